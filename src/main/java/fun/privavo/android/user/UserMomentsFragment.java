/*
 * Shows a paged, pull-to-refresh list of moments held in an activity-scoped UserMomentsViewModel,
 * and keeps the RecyclerView adapter in step by observing the model's moments LiveData. Refresh
 * and scroll-to-bottom both branch on accountId: an empty one uses listOwnBlogs, and any other
 * uses listBlogsByAccount. First-page callbacks replace the list, set page to 2, store the title
 * and toggle the empty-state image, while next-page callbacks append and advance page by one.
 * Removing a moment publishes a copy of the list without it. onCreate must run before the view
 * methods, since they all read the viewModel set there.
 */
package fun.privavo.android.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.MapUtils;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.moment.MomentListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 用户的动态列表fragment
 */
public final class UserMomentsFragment extends BaseFragment {
    /**
     * Created in onCreateView only when the host is a BaseActivity; otherwise it stays null, the
     * RecyclerView gets a null adapter, and the moments observer skips every update.
     */
    private MomentListAdapter momentAdapter;

    private UserMomentsViewModel viewModel;

    /**
     * Per-view cache for findCachedView, keyed by view id; onDestroyView clears it so views from a
     * destroyed layout are not handed out for the next one.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Disposable of the latest next-page request; loadMoreMoments sends nothing while it reports
     * not disposed, so repeated bottom-of-list scroll events do not start overlapping page
     * requests.
     */
    private io.reactivex.disposables.Disposable pendingPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        if (activity != null) {
            // The model is scoped to the host activity, so accountId, page, title and list outlive
            // this fragment's view and are shared with anything else in that activity that asks
            // for it. Without an activity, viewModel stays null and every later step does nothing.
            UserMomentsViewModel model = ViewModelProviders.of(activity).get(UserMomentsViewModel.class);
            viewModel = model;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, because the fragment framework adds the
        // returned view to container itself.
        View view = inflater.inflate(R.layout.moment_common_list_with_app_bar, container, false);

        io.reactivex.disposables.CompositeDisposable disposables = getCompositeDisposable();
        ImageButton backButton = (ImageButton) view.findViewById(R.id.up_back_ibn);
        // Clicks on the back button are throttled through MapUtils and pop the activity's fragment
        // back stack; the subscription is kept in the fragment's composite disposable.
        disposables.add(MapUtils.throttledClicks(backButton).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        supportFragmentManager.popBackStack();
                    }
                }
            }
        }));

        // Uses the title already stored in the model, such as one set by an earlier first-page
        // response, so a recreated view shows it before any new request.
        UserMomentsViewModel titleSource = viewModel;
        if (titleSource != null) {
            String title = titleSource.getTitle();
            if (title != null) {
                TextView titleView = (TextView) view.findViewById(R.id.title_text_tv);
                titleView.setText(title);
            }
        }

        // The adapter needs a BaseActivity; it starts with whatever list the model already holds,
        // or an empty list when there is none, so a recreated view shows the earlier items at
        // once.
        FragmentActivity activity = getActivity();
        boolean isBaseActivity = activity instanceof BaseActivity;
        List<UiMoment> currentMoments = null;
        BaseActivity baseActivity = (BaseActivity) (!isBaseActivity ? null : activity);
        if (baseActivity != null) {
            UserMomentsViewModel model = viewModel;
            if (model != null) {
                MutableLiveData<List<UiMoment>> moments = model.getMoments();
                if (moments != null) {
                    currentMoments = moments.getValue();
                }
            }
            List<UiMoment> initialMoments = currentMoments == null ? Collections.<UiMoment>emptyList() : currentMoments;

            // Lets the adapter ask for a moment's removal; the change goes through the model, and
            // the observer registered in onViewCreated then pushes the shortened list back to the
            // adapter.
            final class RemoveMomentCallback implements Function1<UiMoment, Unit> {
                @Override
                public Unit invoke(UiMoment moment) {
                    removeUiMoment(moment);
                    return Unit.INSTANCE;
                }
            }

            Function1<UiMoment, Unit> onRemove = new RemoveMomentCallback();
            momentAdapter = new MomentListAdapter(baseActivity, initialMoments, onRemove);
        }

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.inside_moment_list_rv);
        listView.setLayoutManager(new BxLinearLayoutManager(listView.getContext()));
        listView.setAdapter(momentAdapter);
        // In this fragment the first page is requested only by pull-to-refresh, and later pages
        // only from this listener.
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reached the bottom: load the next page if there is already something listed
                if (!recyclerView.canScrollVertically(1)) {
                    UserMomentsViewModel model = viewModel;
                    MutableLiveData<List<UiMoment>> moments;
                    List<UiMoment> list;
                    if (model != null && (moments = model.getMoments()) != null) {
                        list = moments.getValue();
                    } else {
                        list = null;
                    }
                    // A null or empty list means no first page is shown yet, so no next page is
                    // requested; page keeps its default of 1 until a first-page response sets it
                    // to 2.
                    if (!(list == null ? Collections.<UiMoment>emptyList() : list).isEmpty()) {
                        loadMoreMoments();
                    }
                }
            }
        });
        ((SwipeRefreshLayout) view.findViewById(R.id.moment_swipe_refresh))
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public final void onRefresh() {
                        reloadMoments();
                    }
                });
        return view;
    }

    /**
     * Publishes a new list object instead of changing the published one in place. List.remove
     * drops only the first element equal to moment. If the model holds no list, null is published.
     */
    private final void removeUiMoment(UiMoment moment) {
        UserMomentsViewModel model = viewModel;
        if (model != null) {
            MutableLiveData<List<UiMoment>> moments = model.getMoments();
            if (moments != null) {
                UserMomentsViewModel current = viewModel;
                MutableLiveData<List<UiMoment>> currentMoments;
                List<UiMoment> list;
                List<UiMoment> updated;
                if (current != null && (currentMoments = current.getMoments()) != null
                        && (list = currentMoments.getValue()) != null) {
                    // Copying leaves the list that is already published untouched.
                    updated = new ArrayList<>(list);
                    updated.remove(moment);
                } else {
                    updated = null;
                }
                moments.setValue(updated);
            }
        }
    }

    /**
     * Pull-to-refresh always restarts from page 1; a null accountId sends no request.
     */
    private final void reloadMoments() {
        UserMomentsViewModel model = viewModel;
        if (model != null) {
            String accountId = model.getAccountId();
            if (accountId != null) {
                // An empty accountId uses the plain list, otherwise the list for that account
                if (accountId.equals("")) {
                    fetchFirstPage();
                } else {
                    fetchFirstSearchPage();
                }
            }
        }
    }

    /**
     * Paging follows the same accountId rule as reloadMoments, so later pages come from the same
     * source as the first.
     */
    private final void loadMoreMoments() {
        // Returns early while the previous next-page request has not been disposed; first-page
        // fetches do not set pendingPage.
        if (pendingPage != null && !pendingPage.isDisposed()) {
            return;
        }
        UserMomentsViewModel model = viewModel;
        if (model != null) {
            String accountId = model.getAccountId();
            if (accountId != null) {
                if (accountId.equals("")) {
                    fetchNextPage();
                } else {
                    fetchNextSearchPage();
                }
            }
        }
    }

    /**
     * Requests page 1 of the plain list; this subscription goes into the composite disposable only
     * and is not tracked by pendingPage.
     */
    private final void fetchFirstPage() {
        final class RefreshFirstPageCallback implements Function1<ApiService.CommonMomentListWrap, Unit> {
            @Override
            public Unit invoke(ApiService.CommonMomentListWrap it) {
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(R.id.moment_swipe_refresh);
                // The spinner is turned off before anything else, even when the response carries
                // no blogs.
                refreshLayout.setRefreshing(false);
                // A null title keeps the previous one. The new title is only stored in the model;
                // the title view is set in onCreateView, so it shows the new title the next time
                // the view is created.
                String title = it.getTitle();
                if (title != null) {
                    UserMomentsViewModel model = viewModel;
                    if (model != null) {
                        model.setTitle(title);
                    }
                }
                // A null blogs list leaves page, list and empty-state image unchanged.
                List<ApiMoment> list = it.getBlogs();
                if (list != null) {
                    UserMomentsViewModel model = viewModel;
                    if (model != null) {
                        // Page 1 has just been loaded, so the next bottom scroll asks for page 2;
                        // for example, after a refresh page is 2, and a non-empty next page then
                        // makes it 3.
                        model.setPage(2);
                    }
                    List<UiMoment> uiMoments = UiMomentMappersKt.toUiMomentList(list);
                    UserMomentsViewModel target = viewModel;
                    if (target != null) {
                        MutableLiveData<List<UiMoment>> moments = target.getMoments();
                        if (moments != null) {
                            // Replaces the whole list, dropping any pages that were appended
                            // before the refresh.
                            moments.setValue(uiMoments);
                        }
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE, so the empty-state image appears only
                    // when page 1 came back with no moments.
                    if (uiMoments.isEmpty()) {
                        ImageView nothingView = (ImageView) findCachedView(R.id.moment_list_nothing_iv);
                        nothingView.setVisibility(0);
                    } else {
                        ImageView nothingView = (ImageView) findCachedView(R.id.moment_list_nothing_iv);
                        nothingView.setVisibility(8);
                    }
                }
                return Unit.INSTANCE;
            }
        }

        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listOwnBlogs(1)),
                new RefreshFirstPageCallback()), getCompositeDisposable());
    }

    /**
     * Requests the page number stored in the model, or 0 when there is no model, and appends the
     * result to the current list.
     */
    private final void fetchNextPage() {
        ApiService api = ApiClient.instance.getRxApi();
        UserMomentsViewModel pageSource = viewModel;
        final class AppendNextPageCallback implements Function1<ApiService.CommonMomentListWrap, Unit> {
            @Override
            public Unit invoke(ApiService.CommonMomentListWrap it) {
                List<ApiMoment> list = it.getBlogs();
                // An empty or null page changes nothing: page is not advanced, so the next bottom
                // scroll requests the same page again.
                if (list != null && !list.isEmpty()) {
                    List<UiMoment> uiMoments = UiMomentMappersKt.toUiMomentList(list);
                    UserMomentsViewModel model = viewModel;
                    if (model != null) {
                        MutableLiveData<List<UiMoment>> moments = model.getMoments();
                        if (moments != null) {
                            UserMomentsViewModel current = viewModel;
                            MutableLiveData<List<UiMoment>> currentMoments;
                            List<UiMoment> oldMoments;
                            List<UiMoment> merged;
                            // The old list is copied and the new items are added at its end; if
                            // the model holds no list yet, null is published instead of just the
                            // new page.
                            if (current != null && (currentMoments = current.getMoments()) != null
                                    && (oldMoments = currentMoments.getValue()) != null) {
                                merged = new ArrayList<>(oldMoments);
                                merged.addAll(uiMoments);
                            } else {
                                merged = null;
                            }
                            moments.setValue(merged);
                        }
                    }
                    UserMomentsViewModel pageModel = viewModel;
                    if (pageModel != null) {
                        UserMomentsViewModel current = viewModel;
                        // Advances from the model's current page; for example, a request for page
                        // 2 that returns items sets page to 3. The fallback of 1 applies only when
                        // there is no model.
                        pageModel.setPage((current != null ? current.getPage() : 1) + 1);
                    }
                }
                return Unit.INSTANCE;
            }
        }

        // Stored in pendingPage so that loadMoreMoments can check whether this request has been
        // disposed yet.
        pendingPage = io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.listOwnBlogs(pageSource != null ? pageSource.getPage() : 0)),
                new AppendNextPageCallback()), getCompositeDisposable());
    }

    /**
     * Same flow as fetchFirstPage, but for the account named by accountId.
     */
    private final void fetchFirstSearchPage() {
        ApiService api = ApiClient.instance.getRxApi();
        UserMomentsViewModel accountSource = viewModel;
        String accountId;
        // The accountId is captured when the request is built; a null accountId falls back to the
        // empty string.
        if (accountSource == null || (accountId = accountSource.getAccountId()) == null) {
            accountId = "";
        }
        // Handles the response exactly like RefreshFirstPageCallback: it stops the spinner, stores
        // a non-null title, sets page to 2, replaces the list and toggles the empty-state image.
        final class RefreshSearchPageCallback implements Function1<ApiService.CommonMomentListWrap, Unit> {
            @Override
            public Unit invoke(ApiService.CommonMomentListWrap it) {
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(R.id.moment_swipe_refresh);
                refreshLayout.setRefreshing(false);
                String title = it.getTitle();
                if (title != null) {
                    UserMomentsViewModel model = viewModel;
                    if (model != null) {
                        model.setTitle(title);
                    }
                }
                List<ApiMoment> list = it.getBlogs();
                if (list != null) {
                    UserMomentsViewModel model = viewModel;
                    if (model != null) {
                        model.setPage(2);
                    }
                    List<UiMoment> uiMoments = UiMomentMappersKt.toUiMomentList(list);
                    UserMomentsViewModel target = viewModel;
                    if (target != null) {
                        MutableLiveData<List<UiMoment>> moments = target.getMoments();
                        if (moments != null) {
                            moments.setValue(uiMoments);
                        }
                    }
                    if (uiMoments.isEmpty()) {
                        ImageView nothingView = (ImageView) findCachedView(R.id.moment_list_nothing_iv);
                        nothingView.setVisibility(0);
                    } else {
                        ImageView nothingView = (ImageView) findCachedView(R.id.moment_list_nothing_iv);
                        nothingView.setVisibility(8);
                    }
                }
                return Unit.INSTANCE;
            }
        }

        // reloadMoments calls this only when accountId is non-empty, so the empty-string fallback
        // above does not apply on that path.
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.listBlogsByAccount(accountId, 1)),
                new RefreshSearchPageCallback()), getCompositeDisposable());
    }

    /**
     * Same flow as fetchNextPage for that account; accountId and page are both read at
     * request time.
     */
    private final void fetchNextSearchPage() {
        ApiService api = ApiClient.instance.getRxApi();
        UserMomentsViewModel accountSource = viewModel;
        String accountId;
        // Same null fallback as in fetchFirstSearchPage.
        if (accountSource == null || (accountId = accountSource.getAccountId()) == null) {
            accountId = "";
        }
        UserMomentsViewModel pageSource = viewModel;
        final class AppendSearchPageCallback implements Function1<ApiService.CommonMomentListWrap, Unit> {
            @Override
            public Unit invoke(ApiService.CommonMomentListWrap it) {
                List<ApiMoment> list = it.getBlogs();
                // As in fetchNextPage, an empty or null page neither changes the list nor advances
                // page.
                if (list != null && !list.isEmpty()) {
                    List<UiMoment> uiMoments = UiMomentMappersKt.toUiMomentList(list);
                    UserMomentsViewModel model = viewModel;
                    if (model != null) {
                        MutableLiveData<List<UiMoment>> moments = model.getMoments();
                        if (moments != null) {
                            UserMomentsViewModel current = viewModel;
                            MutableLiveData<List<UiMoment>> currentMoments;
                            List<UiMoment> oldMoments;
                            List<UiMoment> merged;
                            if (current != null && (currentMoments = current.getMoments()) != null
                                    && (oldMoments = currentMoments.getValue()) != null) {
                                merged = new ArrayList<>(oldMoments);
                                merged.addAll(uiMoments);
                            } else {
                                merged = null;
                            }
                            moments.setValue(merged);
                        }
                    }
                    UserMomentsViewModel pageModel = viewModel;
                    if (pageModel != null) {
                        UserMomentsViewModel current = viewModel;
                        // Advances page by one from the model's current value, the same way as in
                        // fetchNextPage.
                        pageModel.setPage((current != null ? current.getPage() : 1) + 1);
                    }
                }
                return Unit.INSTANCE;
            }
        }

        // Shares pendingPage with fetchNextPage, so a next-page request of either kind blocks the
        // other until it is disposed.
        pendingPage = io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.listBlogsByAccount(accountId, pageSource != null ? pageSource.getPage() : 0)),
                new AppendSearchPageCallback()), getCompositeDisposable());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the list position from postedGtlIndex, or the top when no index was posted.
        // This runs before the observer is attached, against the items the adapter was created
        // with.
        UserMomentsViewModel indexSource = viewModel;
        MutableLiveData<Integer> indexData;
        Integer index;
        if (indexSource == null || (indexData = indexSource.getPostedGtlIndex()) == null || (index = indexData.getValue()) == null) {
            index = 0;
        }
        int position = index;
        ((RecyclerView) view.findViewById(R.id.inside_moment_list_rv)).scrollToPosition(position);

        UserMomentsViewModel model = viewModel;
        if (model != null) {
            MutableLiveData<List<UiMoment>> moments = model.getMoments();
            if (moments != null) {
                NonNullLiveData nonNullMoments = MapUtils.nonNull(moments);
                if (nonNullMoments != null) {
                    final class MomentsObserver implements Function1<List<UiMoment>, Unit> {
                        @Override
                        public Unit invoke(List<UiMoment> list) {
                            MomentListAdapter adapter = momentAdapter;
                            if (adapter != null) {
                                // Reads the field on each change, so updates are dropped while
                                // momentAdapter is null.
                                adapter.updateMoments(list);
                            }
                            return Unit.INSTANCE;
                        }
                    }

                    // Registered with this fragment's view as owner, so every list the model publishes,
                    // including those from removeUiMoment and the fetch callbacks, replaces what
                    // the adapter shows.
                    MapUtils.observeNonNull(nonNullMoments, getViewLifecycleOwner(), new MomentsObserver());
                }
            }
        }
    }

    /**
     * Looks a view up in the fragment's root once and keeps it for later calls.
     */
    @Override
    public View findCachedView(int id) {
        // The map is created lazily on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Without a root view, null is returned and nothing is cached, so a call made after
            // the view exists looks the id up again.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // When the id is not found, null is stored, and the next call treats that entry as
            // uncached and searches again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops views cached from the destroyed layout from being returned for the
        // layout that the next onCreateView inflates.
        clearViewCache();
    }
}
