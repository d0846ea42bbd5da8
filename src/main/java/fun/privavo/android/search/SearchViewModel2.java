package fun.privavo.android.search;

import androidx.lifecycle.p;
import androidx.lifecycle.u;

import c.a.ab;
import c.a.h;
import c.o;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.ImageInfo;
import fun.privavo.android.RxUtils;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;

import java.util.List;
import java.util.Set;

/**
 * Holds search screen state. Hot, latest and group results each carry their own state int, which
 * starts at 1 and is set to 2 once that load delivers.
 */
public final class SearchViewModel2 extends u {
    private final p<Set<String>> history = new p<>();
    private final p<List<UiSearchData>> suggestions = new p<>();
    private final p<List<UiSearchData>> searchResults = new p<>();
    private final p<String> query = new p<>();
    private final p<String> hint = new p<>();
    private final p<Boolean> searching = new p<>();
    private final p<List<UiMoment>> hotItems = new p<>();
    private final p<List<UiMoment>> latestItems = new p<>();
    private final p<List<SearchUser>> groups = new p<>();

    {
        // Only these six fields get starting values. hotItems, latestItems and groups hold nothing
        // until their load delivers.
        history.b(ab.a());
        suggestions.b(h.a());
        searchResults.b(h.a());
        query.b("");
        hint.b("");
        searching.b(Boolean.valueOf(false));
    }

    public final p<String> getQuery() {
        return query;
    }

    public final p<String> getHint() {
        return hint;
    }

    public final p<List<UiMoment>> getHotItems() {
        return hotItems;
    }

    public final p<List<UiMoment>> getLatestItems() {
        return latestItems;
    }

    public final p<List<SearchUser>> getGroups() {
        return groups;
    }

    private int page;

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPage() {
        return this.page;
    }

    private int hotState = 1;

    public final void setHotState(int state) {
        hotState = state;
    }

    public final int getHotState() {
        return hotState;
    }

    /**
     * Searches blogs for the current query in HOT order. A non-null blog list replaces hotItems
     * and then sets hotState to 2. A null list leaves both the items and the state as they were.
     */
    public final b.a.b.c_2 loadHot() {
        final class HotCallback extends c.e.b.l implements c.e.a.b_2 {
            HotCallback() {
                super(1);
            }

            public final void onResult(ApiService.SearchMomentListWrap it) {
                c.e.b.k.b(it, "it");

                List<ApiMoment> list = it.getBlogs();

                if (list != null) {
                    getHotItems().b(UiMomentMappersKt.toUiMomentList(list));
                    setHotState(2);
                }
            }

            /**
             * The result is cast without a check, so anything other than a SearchMomentListWrap
             * throws ClassCastException here.
             */
            @Override
            public Object a(Object result) {
                onResult((ApiService.SearchMomentListWrap) result);
                return o.a;
            }
        }
        return RxUtils.easySubscribe(
                ApiResponses.unwrap(ApiClient.Companion.getInstance()
                        .searchBlogs(query.a(), SearchHotFragment.Companion.SearchOrder.HOT.getValue(), 1)),
                new HotCallback()
        );
    }

    private int latestState = 1;

    public final void setLatestState(int state) {
        latestState = state;
    }

    public final int getLatestState() {
        return latestState;
    }

    /**
     * Same flow as loadHot, but in LATEST order, filling latestItems and latestState.
     */
    public final b.a.b.c_2 loadLatest() {
        final class LatestCallback extends c.e.b.l implements c.e.a.b_2 {
            LatestCallback() {
                super(1);
            }

            public final void onResult(ApiService.SearchMomentListWrap it) {
                c.e.b.k.b(it, "it");

                List<ApiMoment> list = it.getBlogs();

                if (list != null) {
                    getLatestItems().b(UiMomentMappersKt.toUiMomentList(list));
                    setLatestState(2);
                }
            }

            @Override
            public Object a(Object result) {
                onResult((ApiService.SearchMomentListWrap) result);
                return o.a;
            }
        }
        return RxUtils.easySubscribe(
                ApiResponses.unwrap(ApiClient.Companion.getInstance()
                        .searchBlogs(query.a(), SearchHotFragment.Companion.SearchOrder.LATEST.getValue(), 1)),
                new LatestCallback()
        );
    }

    private int groupState = 1;

    public final void setGroupState(int state) {
        groupState = state;
    }

    public final int getGroupState() {
        return groupState;
    }

    /**
     * Searches users for the current query. Unlike the blog loads, groups is set and groupState
     * becomes 2 even when the user list is null.
     */
    public final b.a.b.c_2 loadGroups() {
        final class GroupsCallback extends c.e.b.l implements c.e.a.b_2 {
            GroupsCallback() {
                super(1);
            }

            public final void onResult(ApiService.SearchUsersListWrap it) {
                c.e.b.k.b(it, "it");

                List<SearchUser> list = it.getUsers();

                if (list != null) {
                    // Users are changed in place before the list is handed to groups, so that list
                    // already carries the substituted images.
                    for (SearchUser user : list) {
                        // A null image list stays null. Only a non-null empty list gets the single
                        // avatar image.
                        List<ImageInfo> blogImages = user.getBlogImages();

                        // users without blog images show their avatar instead
                        if (blogImages != null && blogImages.isEmpty()) {
                            user.setBlogImages(h.a(
                                    new ImageInfo(user.getAvatar(), null, null, null, null, 30, null)
                            ));
                        }
                    }
                }

                getGroups().b(it.getUsers());
                setGroupState(2);
            }

            @Override
            public Object a(Object result) {
                onResult((ApiService.SearchUsersListWrap) result);
                return o.a;
            }
        }
        return RxUtils.easySubscribe(
                ApiResponses.unwrap(ApiClient.Companion.getInstance().searchUsers(
                        query.a(), 1
                )),
                new GroupsCallback()
        );
    }
}
