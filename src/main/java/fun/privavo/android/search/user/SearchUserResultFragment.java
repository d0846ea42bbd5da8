/*
 * Shows the user search results as a list that can be refreshed by pulling down and that loads
 * more when scrolled to the bottom. The search criteria (introduction, sex code, school id and
 * year) are read from a UserProfile2 view model shared with the host activity, and each request
 * sends them with a page number. Both loaders write into one LiveData list that the view observes
 * and pushes into the adapter. The page number, the end-of-list flag and the pending next-page
 * request tie the first-page and next-page loads together. Tapping a row opens either the user's
 * own page or another user's page.
 */
package fun.privavo.android.search.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.ImageInfo;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.databinding.SwipeListBindingBase;
import fun.privavo.android.search.SearchUser;
import fun.privavo.android.search.SearchUserAdapter;
import fun.privavo.android.user.SelfBrowseActivity;
import fun.privavo.android.user.UserBrowseActivity;
import fun.privavo.android.user.UserProfile2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 搜索用户的结果列表，支持下拉刷新和滑到底部加载下一页
 */
public final class SearchUserResultFragment extends BaseFragment {

    private SwipeListBindingBase binding;
    private UserProfile2 viewModel;
    private SearchUserAdapter adapter;
    /**
     * Single source of the list contents: loaders write here and the observer created in
     * onCreateView forwards each non-null value to the adapter.
     */
    private final MutableLiveData<List<SearchUser>> results;
    /**
     * Page number that the next loadNextPage call will request; the first page is always fetched
     * as page 1.
     */
    private int page;
    /**
     * Set once a next-page response comes back with an empty user list; it blocks further
     * scroll-triggered loads until loadFirstPage clears it.
     */
    private boolean reachedEnd;
    /**
     * Lazily created id-to-view lookup used by findCachedView, emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Latest next-page subscription, used to stop a new page request while this one has not been
     * disposed.
     */
    private Disposable nextPageRequest;

    public SearchUserResultFragment() {
        this.results = new MutableLiveData<>();
        this.page = 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_search_user_result,
                group, false);
        this.binding = (SwipeListBindingBase) inflated;
        this.initViews(this.binding);
        Function1<List<SearchUser>, Unit> onResults = new Function1<List<SearchUser>, Unit>() {
            @Override
            public Unit invoke(List<SearchUser> users) {
                adapter.updateUsers(users);
                return Unit.INSTANCE;
            }
        };
        // Observing with the view lifecycle owner ties updates to the current view, and LiveData
        // hands the latest value to the new observer, so results loaded before this line still
        // reach the adapter.
        MapUtils.observeNonNull(MapUtils.nonNull(results), getViewLifecycleOwner(), onResults);
        return this.binding.getRoot();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = this.getActivity();
        // Scoping the provider to the activity gives this fragment the same UserProfile2 instance
        // as the other screens of that activity, which is where the search criteria come from.
        ViewModel model = ViewModelProviders.of(activity).get(UserProfile2.class);
        this.viewModel = (UserProfile2) model;
    }

    @Override
    public View findCachedView(int id) {
        // The map is only built on first lookup, so a fragment that never looks up views allocates
        // nothing.
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Without a view hierarchy the lookup returns null and caches nothing, so a later call
            // after the view exists still searches it.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // The result of findViewById is stored even when it is null.
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the view hierarchy being destroyed; clearing keeps a recreated
        // view from being served stale references.
        this.clearViewCache();
    }

    private final void initViews(SwipeListBindingBase viewBinding) {
        Disposable backClicks = MapUtils.throttledClicks(viewBinding.backButton).subscribe(
                new Consumer<Object>() {
                    @Override
                    public final void accept(Object ignored) {
                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            if (fragmentManager != null) {
                                fragmentManager.popBackStack();
                            }
                        }
                    }
                });
        // Adding the subscription to the fragment's composite disposable lets it be disposed
        // together with the fragment's other subscriptions.
        io.reactivex.rxkotlin.DisposableKt.addTo(backClicks, getCompositeDisposable());

        this.loadFirstPage();

        viewBinding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public final void onRefresh() {
                // A pull-to-refresh reloads from page 1, which also resets the page counter and
                // the end flag.
                loadFirstPage();
            }
        });

        List<SearchUser> initialUsers = Collections.emptyList();
        Function1<SearchUser, Unit> onItemClick = new Function1<SearchUser, Unit>() {
            @Override
            public Unit invoke(SearchUser user) {
                openUserBrowse(user);
                return Unit.INSTANCE;
            }
        };

        this.adapter = new SearchUserAdapter(initialUsers, onItemClick);

        RecyclerView recycler = viewBinding.listRecycler;
        recycler.setLayoutManager(new BxLinearLayoutManager(this.getActivity()));
        recycler.setItemAnimator(new DefaultItemAnimator());
        recycler.setAdapter(this.adapter);
        recycler.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // 滑到底部且还有数据时加载下一页
                        if (!recyclerView.canScrollVertically(1)) {
                            List<SearchUser> current = results.getValue();
                            // A missing or empty list skips paging, so an empty search never asks
                            // for page 2, and reachedEnd stops requests after the server ran out
                            // of users.
                            if (!(current == null ? Collections.<SearchUser>emptyList() : current).isEmpty()
                                    && !reachedEnd) {
                                loadNextPage();
                            }
                        }
                    }
                });
    }

    private final void loadFirstPage() {
        ApiService api = ApiClient.instance.getRxApi();
        String introduction = this.viewModel.getIntroduction();
        Integer sexCode = this.viewModel.getSexCode();
        Long schoolId = this.viewModel.getSchoolId();
        Function1<ApiService.SearchUsersListWrap, Unit> onLoaded =
                new Function1<ApiService.SearchUsersListWrap, Unit>() {
                    @Override
                    public Unit invoke(ApiService.SearchUsersListWrap response) {
                        // A first-page load restarts paging: page 1 was just fetched, so the next
                        // page is 2, and more pages are allowed again.
                        reachedEnd = false;
                        page = 2;
                        List<SearchUser> users = response.getUsers();
                        if (users != null) {
                            for (SearchUser user : users) {
                                // 没有博客图片时用头像代替
                                List<ImageInfo> images = user.getBlogImages();
                                // Only an empty list is replaced; a null image list is left
                                // unchanged.
                                if (images != null && images.isEmpty()) {
                                    user.setBlogImages(Collections.singletonList(
                                            new ImageInfo(user.getAvatar(), null, null, null, null, 0x1E, null)));
                                }
                            }
                        }

                        MutableLiveData<List<SearchUser>> liveResults = results;
                        List<SearchUser> loaded = response.getUsers();
                        // A null user list becomes an empty list, so the check below shows the
                        // empty-state image instead of leaving old rows.
                        liveResults.setValue(loaded == null ? Collections.<SearchUser>emptyList() : loaded);
                        List<SearchUser> shown = results.getValue();
                        if ((shown == null ? Collections.<SearchUser>emptyList() : shown).isEmpty()) {
                            ImageView nothingView = ((ImageView) findCachedView(R.id.search_result_user_list_nothing_iv));
                            // 0 is View.VISIBLE: the empty-state image appears when there are no
                            // results.
                            nothingView.setVisibility(0);
                        } else {
                            ImageView nothingView = ((ImageView) findCachedView(R.id.search_result_user_list_nothing_iv));
                            // 8 is View.GONE: the image is removed from layout while results
                            // exist.
                            nothingView.setVisibility(8);
                        }

                        SwipeRefreshLayout refreshLayout = binding.refreshLayout;
                        // Ends the refresh spinner whether the load came from pull-to-refresh or
                        // from the initial call in initViews.
                        refreshLayout.setRefreshing(false);
                        return Unit.INSTANCE;
                    }
                };

        Disposable subscription = MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                api.searchAddFriends(introduction, sexCode, schoolId, Integer.valueOf(this.viewModel.getYear()), 1)), onLoaded);
        io.reactivex.rxkotlin.DisposableKt.addTo(subscription, this.getCompositeDisposable());
    }

    private final void loadNextPage() {
        // onScrolled fires many times while at the bottom; returning early while the previous
        // request has not been disposed keeps the same page from being requested several times.
        if (nextPageRequest != null && !nextPageRequest.isDisposed()) {
            return;
        }
        ApiService api = ApiClient.instance.getRxApi();
        // The page is captured now, and page is only advanced in the callback after a non-empty
        // response. Example: after the first load page is 2, so page 2 is requested; if it returns
        // users, page becomes 3.
        int currentPage = page;
        String introduction = this.viewModel.getIntroduction();
        Integer sexCode = this.viewModel.getSexCode();
        Long schoolId = this.viewModel.getSchoolId();
        Function1<ApiService.SearchUsersListWrap, Unit> onLoaded =
                new Function1<ApiService.SearchUsersListWrap, Unit>() {
                    @Override
                    public Unit invoke(ApiService.SearchUsersListWrap list) {
                        List<SearchUser> users = list.getUsers();
                        if (users != null) {
                            // A non-empty page is appended; an empty one marks the end. A null
                            // user list changes neither the list, the page nor the end flag.
                            if (!users.isEmpty()) {
                                for (SearchUser user : users) {
                                    // 没有博客图片时用头像代替
                                    List<ImageInfo> images = user.getBlogImages();
                                    if (images != null && images.isEmpty()) {
                                        user.setBlogImages(Collections.singletonList(new ImageInfo(user.getAvatar(),
                                                null, null, null, null, 0x1E, null)));
                                    }
                                }

                                List<SearchUser> current = results.getValue();
                                MutableLiveData<List<SearchUser>> liveResults = results;
                                List<SearchUser> merged;
                                if (current != null) {
                                    // A new list is built rather than changing the current one, so
                                    // LiveData observers get a fresh list holding the old rows
                                    // followed by the new ones.
                                    merged = new ArrayList<>(current);
                                    merged.addAll(users);
                                } else {
                                    merged = null;
                                }

                                liveResults.setValue(merged);
                                page = page + 1;
                            } else {
                                reachedEnd = true;
                            }
                        }
                        return Unit.INSTANCE;
                    }
                };

        Disposable subscription = MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                api.searchAddFriends(introduction, sexCode, schoolId, Integer.valueOf(this.viewModel.getYear()), currentPage)), onLoaded);
        // Kept so the next loadNextPage call can check whether this request has been disposed.
        this.nextPageRequest = subscription;
        io.reactivex.rxkotlin.DisposableKt.addTo(subscription, this.getCompositeDisposable());
    }

    private final void openUserBrowse(SearchUser user) {
        Intent intent = new Intent();
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Objects.equals also handles a null id; the signed-in account's own row opens
            // SelfBrowseActivity without extras, and any other row opens UserBrowseActivity with
            // the id under "userId".
            if (!Objects.equals(user.getId(), DbConfig.INSTANCE.getAccountId())) {
                intent.setClass(((Context) activity), UserBrowseActivity.class);
                intent.putExtra("userId", user.getId());
            } else {
                intent.setClass(((Context) activity), SelfBrowseActivity.class);
            }

            // Nothing is started when the fragment is not attached to an activity.
            activity.startActivity(intent);
        }
    }
}
