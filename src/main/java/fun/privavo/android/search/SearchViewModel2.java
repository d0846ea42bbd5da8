/*
 * Holds the state of a search screen as LiveData and loads three kinds of results for the current
 * query: hot moments, latest moments and matching users. The instance initializer seeds history,
 * suggestions, results, query, hint and searching with empty values, while the three loaded lists
 * stay null until a load fills them. Each loader reads query at call time, requests page 1, and on
 * success publishes into its LiveData and moves its state from 1 to 2. Each returns the
 * subscription's Disposable, so the caller owns cancelling it, and query should be set before a
 * loader is called.
 */
package fun.privavo.android.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.ImageInfo;
import fun.privavo.android.MapUtils;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;

import java.util.List;
import java.util.Set;

public final class SearchViewModel2 extends ViewModel {
    private final MutableLiveData<Set<String>> history = new MutableLiveData<>();
    private final MutableLiveData<List<UiSearchData>> suggestions = new MutableLiveData<>();
    private final MutableLiveData<List<UiSearchData>> searchResults = new MutableLiveData<>();
    private final MutableLiveData<String> query = new MutableLiveData<>();
    private final MutableLiveData<String> hint = new MutableLiveData<>();
    private final MutableLiveData<Boolean> searching = new MutableLiveData<>();
    private final MutableLiveData<List<UiMoment>> hotItems = new MutableLiveData<>();
    private final MutableLiveData<List<UiMoment>> latestItems = new MutableLiveData<>();
    private final MutableLiveData<List<SearchUser>> groups = new MutableLiveData<>();

    {
        // Runs after the field initializers above and before any constructor body, so observers
        // attached later see an empty set, empty lists, an empty query and false rather than null;
        // hotItems, latestItems and groups are not seeded.
        history.setValue(SetsKt.emptySet());
        suggestions.setValue(CollectionsKt.emptyList());
        searchResults.setValue(CollectionsKt.emptyList());
        query.setValue("");
        hint.setValue("");
        searching.setValue(Boolean.valueOf(false));
    }

    public final MutableLiveData<String> getQuery() {
        return query;
    }

    public final MutableLiveData<String> getHint() {
        return hint;
    }

    public final MutableLiveData<List<UiMoment>> getHotItems() {
        return hotItems;
    }

    public final MutableLiveData<List<UiMoment>> getLatestItems() {
        return latestItems;
    }

    public final MutableLiveData<List<SearchUser>> getGroups() {
        return groups;
    }

    private int page;

    public final void setPage(int page) {
        this.page = page;
    }

    public final int getPage() {
        return this.page;
    }

    /**
     * 1 until loadHot's callback receives a non-null blog list, then 2; only setHotState can move
     * it back.
     */
    private int hotState = 1;

    public final void setHotState(int state) {
        hotState = state;
    }

    public final int getHotState() {
        return hotState;
    }

    public final io.reactivex.disposables.Disposable loadHot() {
        // Implements Function1 so it can be passed as the success callback; invoke casts the
        // result to the response wrapper and returns Unit.
        final class HotCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            HotCallback() {
                super(1);
            }

            public final void onResult(ApiService.SearchMomentListWrap it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");

                List<ApiMoment> list = it.getBlogs();

                // A null blog list leaves hotItems and hotState untouched, so the state stays 1;
                // an empty list still counts as loaded and sets state 2.
                if (list != null) {
                    getHotItems().setValue(UiMomentMappersKt.toUiMomentList(list));
                    setHotState(2);
                }
            }

            @Override
            public Object invoke(Object result) {
                onResult((ApiService.SearchMomentListWrap) result);
                return Unit.INSTANCE;
            }
        }
        // The request sends the query value as it is now, the HOT order value and page 1, and the
        // response goes through the common processing before HotCallback sees it.
        return MapUtils.easySubscribe(
                ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
                        .searchBlogs(query.getValue(), SearchHotFragment.Companion.SearchOrder.HOT.getValue(), 1)),
                new HotCallback()
        );
    }

    /**
     * Same 1-to-2 progression as hotState, driven by loadLatest.
     */
    private int latestState = 1;

    public final void setLatestState(int state) {
        latestState = state;
    }

    public final int getLatestState() {
        return latestState;
    }

    public final io.reactivex.disposables.Disposable loadLatest() {
        final class LatestCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            LatestCallback() {
                super(1);
            }

            public final void onResult(ApiService.SearchMomentListWrap it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");

                List<ApiMoment> list = it.getBlogs();

                // As in loadHot, only a non-null list publishes and advances the state.
                if (list != null) {
                    getLatestItems().setValue(UiMomentMappersKt.toUiMomentList(list));
                    setLatestState(2);
                }
            }

            @Override
            public Object invoke(Object result) {
                onResult((ApiService.SearchMomentListWrap) result);
                return Unit.INSTANCE;
            }
        }
        // Identical to loadHot except for the LATEST order value, so both lists come from the same
        // query and page.
        return MapUtils.easySubscribe(
                ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi()
                        .searchBlogs(query.getValue(), SearchHotFragment.Companion.SearchOrder.LATEST.getValue(), 1)),
                new LatestCallback()
        );
    }

    /**
     * Starts at 1 and becomes 2 after every successful users response, even an empty or null one.
     */
    private int groupState = 1;

    public final void setGroupState(int state) {
        groupState = state;
    }

    public final int getGroupState() {
        return groupState;
    }

    public final io.reactivex.disposables.Disposable loadGroups() {
        final class GroupsCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
            GroupsCallback() {
                super(1);
            }

            public final void onResult(ApiService.SearchUsersListWrap it) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");

                List<SearchUser> list = it.getUsers();

                if (list != null) {
                    // Each user is changed in place before the list is published, so observers
                    // never see a user with an empty image list.
                    for (SearchUser user : list) {
                        List<ImageInfo> blogImages = user.getBlogImages();

                        // users without blog images show their avatar instead
                        if (blogImages != null && blogImages.isEmpty()) {
                            // A null blogImages list is left null; only an empty list is replaced,
                            // by a one-element list built from the avatar.
                            user.setBlogImages(CollectionsKt.listOf(
                                    new ImageInfo(user.getAvatar(), null, null, null, null, 30, null)
                            ));
                        }
                    }
                }

                // Unlike the moment loaders, this publishes and sets state 2 even when users is
                // null, so groups can hold null after a load.
                getGroups().setValue(it.getUsers());
                setGroupState(2);
            }

            @Override
            public Object invoke(Object result) {
                onResult((ApiService.SearchUsersListWrap) result);
                return Unit.INSTANCE;
            }
        }
        // Requests page 1 of users matching the current query; there is no order argument here.
        return MapUtils.easySubscribe(
                ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().searchUsers(
                        query.getValue(), 1
                )),
                new GroupsCallback()
        );
    }
}
