/*
 * Shows user search results in a paged, swipe-refreshable list fed by the shared view model's
 * groups LiveData. onViewCreated asks for the first page through loadGroups on a fresh start and
 * observes groups, passing each new list to SearchUserAdapter and toggling an empty-state image.
 * Reaching the bottom calls loadNextPage, which requests searchUsers with the current query and
 * groupState, advances groupState and appends the returned users to groups, which the observer
 * then renders. hasReachedEnd and isLoadingPage gate paging, and a refresh resets both. Tapping a
 * user opens the own-profile or other-user browse screen.
 */
package fun.privavo.android.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.ImageInfo;
import fun.privavo.android.R;
import fun.privavo.android.MapUtils;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.SearchUsersListWrap;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.databinding.SearchResultUsersBase;
import fun.privavo.android.user.SelfBrowseActivity;
import fun.privavo.android.user.UserBrowseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class SearchResultUserFragment extends BaseSearchFragment {
    private SearchResultUsersBase binding;
    private SearchUserAdapter userAdapter;
    /**
     * Set when a page request returns an empty list; blocks paging until a refresh, a fresh start
     * or the next groups change clears it.
     */
    private boolean hasReachedEnd;
    /**
     * Set while a page request is pending. Cleared when it ends, also with an error, or on refresh.
     */
    private boolean isLoadingPage;
    private HashMap viewCache41;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflated = androidx.databinding.DataBindingUtil.inflate(inflater, R.layout.search_frag_result_user, container, false);
        binding = (SearchResultUsersBase) inflated;
        setupViews(binding);
        return binding.getRoot();
    }

    @SuppressLint("CheckResult")
    private final void setupViews(SearchResultUsersBase binding) {
        // The adapter starts empty; rows arrive only through updateUsers from the groups observer.
        List<SearchUser> groupUsers = kotlin.collections.CollectionsKt.emptyList();
        kotlin.jvm.functions.Function1<SearchUser, kotlin.Unit> clickHandle = user -> {
            onItemClickListener(user);
            return kotlin.Unit.INSTANCE;
        };
        this.userAdapter = new SearchUserAdapter(groupUsers, clickHandle);
        RecyclerView userList = binding.userList;
        userList.setLayoutManager(new BxLinearLayoutManager(this.getActivity()));
        userList.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        userList.setAdapter(this.userAdapter);
        binding.userList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // load the next page once the list cannot scroll further down
                if (!recyclerView.canScrollVertically(1)) {
                    // A null LiveData value counts as empty, and an empty list never starts
                    // paging, so the first page has to come from loadGroups.
                    List<SearchUser> users = SearchResultUserFragment.this.getSearchViewModel().getGroups().getValue();
                    List<SearchUser> current = users == null ? kotlin.collections.CollectionsKt.emptyList() : users;
                    // loadNextPage checks hasReachedEnd and isLoadingPage again itself, so
                    // repeated scroll callbacks at the bottom start at most one request at a time.
                    if (!current.isEmpty() && !SearchResultUserFragment.this.hasReachedEnd) {
                        synchronized (this) {
                            SearchResultUserFragment.this.loadNextPage();
                        }
                    }
                }
            }
        });
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Both flags are cleared so paging can resume on the reloaded list; a page request
                // still in flight will clear isLoadingPage again in its doFinally.
                SearchResultUserFragment.this.getSearchViewModel().loadGroups();
                SearchResultUserFragment.this.hasReachedEnd = false;
                SearchResultUserFragment.this.isLoadingPage = false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // After recreation the shared view model still holds its groups, so no reload is made and
        // the observer below delivers the existing list.
        if (savedInstanceState == null) {
            this.getSearchViewModel().loadGroups();
            this.hasReachedEnd = false;
        }

        // Observed with the view's lifecycle owner, so updates stop when the view is destroyed and
        // resume for a new view.
        MapUtils.observeNonNull(MapUtils.nonNull(this.getSearchViewModel().getGroups()), this.getViewLifecycleOwner(), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                this.onUsersChanged((List<SearchUser>) value);
                return kotlin.Unit.INSTANCE;
            }

            public final void onUsersChanged(List<SearchUser> userList) {
                // Every new list, including one with an appended page, clears the end flag.
                SearchResultUserFragment.this.hasReachedEnd = false;
                if (userList.isEmpty()) {
                    ImageView nothingView = (ImageView) SearchResultUserFragment.this.findCachedView(R.id.search_result_user_list_nothing_iv);
                    nothingView.setVisibility(View.VISIBLE);
                } else {
                    ImageView nothingView = (ImageView) SearchResultUserFragment.this.findCachedView(R.id.search_result_user_list_nothing_iv);
                    nothingView.setVisibility(View.GONE);
                }

                SearchUserAdapter adapter = SearchResultUserFragment.this.userAdapter;
                adapter.updateUsers(userList);
                SwipeRefreshLayout refreshLayout = SearchResultUserFragment.this.binding.refreshLayout;
                // Stops the swipe spinner once a list arrives, whether it came from a refresh or
                // from paging.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private final void onItemClickListener(SearchUser user) {
        Intent intent = new Intent();
        androidx.fragment.app.FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // Ids are compared null-safely with the stored account id: a match opens
            // SelfBrowseActivity with no extras, any other user opens UserBrowseActivity with the
            // id under "userId".
            if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) user.getId(), (Object) DbConfig.INSTANCE.getAccountId())) {
                intent.setClass(activity, UserBrowseActivity.class);
                intent.putExtra("userId", user.getId());
            } else {
                intent.setClass(activity, SelfBrowseActivity.class);
            }

            activity.startActivity(intent);
        }
    }

    private final void loadNextPage() {
        // Either flag stops a new request: the end was reached or a page is still pending.
        if (this.hasReachedEnd || this.isLoadingPage) {
            return;
        }
        // Set before subscribing so a second bottom scroll before the response sees the pending
        // request.
        this.isLoadingPage = true;
        // Sends the current query text and groupState as the page counter; doFinally clears
        // isLoadingPage on success, error or disposal, so paging can resume.
        MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().searchUsers(this.getSearchViewModel().getQuery().getValue(), this.getSearchViewModel().getGroupState())).doFinally(new io.reactivex.functions.Action() {
            @Override
            public void run() {
                SearchResultUserFragment.this.isLoadingPage = false;
            }
        }), new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                this.handleResult((SearchUsersListWrap) value);
                return kotlin.Unit.INSTANCE;
            }

            public final void handleResult(SearchUsersListWrap result) {
                List<SearchUser> users = result.getUsers();
                // An empty list marks the end and leaves groups unchanged; a null list goes to the
                // else branch, where every step checks for null, so nothing changes.
                if (users != null && users.isEmpty()) {
                    SearchResultUserFragment.this.hasReachedEnd = true;
                } else {
                    List<SearchUser> usersToFill = result.getUsers();
                    if (usersToFill != null) {
                        for (SearchUser user : usersToFill) {
                            List<ImageInfo> blogImages = user.getBlogImages();
                            // Only a non-null empty list is replaced; a null image list stays
                            // null.
                            if (blogImages != null && blogImages.isEmpty()) {
                                // users without blog images show their avatar instead
                                user.setBlogImages(kotlin.collections.CollectionsKt.listOf(new ImageInfo(user.getAvatar(), null, null, null, null, 30, null)));
                            }
                        }
                    }

                    List<SearchUser> newUserList = result.getUsers();
                    if (newUserList != null) {
                        SearchViewModel2 viewModel = SearchResultUserFragment.this.getSearchViewModel();
                        // The counter advances only when users arrive, e.g. a request sent with
                        // groupState 2 that returns users leaves it at 3 for the next request.
                        viewModel.setGroupState(viewModel.getGroupState() + 1);
                        androidx.lifecycle.MutableLiveData groups = SearchResultUserFragment.this.getSearchViewModel().getGroups();
                        // A new list of the old users followed by the new ones is published, e.g.
                        // 20 shown plus 10 returned gives 30; the observer then diffs it against
                        // the adapter's current list.
                        List merged = new ArrayList<>();
                        if (SearchResultUserFragment.this.getSearchViewModel().getGroups().getValue() != null) {
                            Object current = SearchResultUserFragment.this.getSearchViewModel().getGroups().getValue();
                            if (current == null) {
                                kotlin.jvm.internal.Intrinsics.throwNpe();
                            }
                            merged.addAll((Collection) current);
                        }

                        merged.addAll(newUserList);
                        groups.setValue(kotlin.collections.CollectionsKt.toMutableList(merged));
                    }
                }
            }
        });
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache41 == null) {
            this.viewCache41 = new HashMap();
        }

        // Same lookup as the base class, with this class's own map: misses query the current root
        // and no root gives null.
        View view = (View) this.viewCache41.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache41.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache41 != null) {
            this.viewCache41.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * SearchUserAdapter.getItemViewType returns MULTI for a user with exactly three blog images
     * and SINGLE otherwise.
     */
    public enum ItemViewType {
        SINGLE(0),
        MULTI(1);

        private int value;

        public final int getValue() {
            return this.value;
        }

        ItemViewType(int value) {
            this.value = value;
        }
    }
}
