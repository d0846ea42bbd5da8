/*
 * Flattens each ApiRecUsers entry's toRecUserItems output into one list, keeping the input order,
 * and returns a copy made with toList; empty input gives an empty list.
 */
package fun.privavo.android.search;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchUiMapper {
  public static final List<SearchStateObservable> toUiRecUserList(List<ApiRecUsers> list) {
    List items = (List) new ArrayList();
    for (ApiRecUsers it : list) {
      items.addAll((Collection) it.toRecUserItems());
    }
    return kotlin.collections.CollectionsKt.toList((Iterable) items);
  }
}
