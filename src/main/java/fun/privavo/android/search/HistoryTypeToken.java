package fun.privavo.android.search;

import java.util.List;

/**
 * Gson type token for a list of strings.
 */
public final class HistoryTypeToken extends com.google.gson.reflect.TypeToken<List<? extends String>> {
  /**
   * Instantiated only so its generic List<String> type can be read at runtime.
   */
  HistoryTypeToken() {}
}
