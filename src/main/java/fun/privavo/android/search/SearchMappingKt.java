/*
 * Converts each ApiSearchData to UiSearchData with toSearchRequest, keeping input order; an empty
 * input gives an empty list.
 */
package fun.privavo.android.search;

import java.util.ArrayList;
import java.util.List;

public final class SearchMappingKt {
    public static final List<UiSearchData> toUiSearchDataList(List<ApiSearchData> searchDataList) {
        List<UiSearchData> uiList = new ArrayList<>();
        for (ApiSearchData searchData : searchDataList) {
            uiList.add(searchData.toSearchRequest());
        }

        return kotlin.collections.CollectionsKt.toList(uiList);
    }
}
