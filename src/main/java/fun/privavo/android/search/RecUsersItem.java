/*
 * Explore-list item for the recommended-users row. It holds the user entries the row shows.
 */
package fun.privavo.android.search;

import java.util.List;

public final class RecUsersItem extends ExploreItemBase {
    private List<SearchStateObservable> recUsers;

    public final void setRecUsers(List<SearchStateObservable> list) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(list, "<set-?>");
        this.recUsers = list;
    }

    public final List<SearchStateObservable> getRecUsers() {
        return this.recUsers;
    }

    /**
     * The mode is fixed to REC_USERS. The list starts empty, never null, and the setter rejects
     * null.
     */
    public RecUsersItem() {
        setMode(ExploreActivity.ViewType.REC_USERS);
        this.recUsers = kotlin.collections.CollectionsKt.emptyList();
    }
}
