/*
 * Captures the generic type List<? extends String> so that Gson can parse a JSON array into a list
 * of strings despite erasure.
 */
package fun.privavo.android.search;

import java.util.List;

public final class HistoryListType extends com.google.gson.reflect.TypeToken<List<? extends String>> {
    HistoryListType() {
    }
}
