/*
 * Shows another user's friend list as a paged RecyclerView, fetched from the API for the userId
 * argument. onViewCreated builds the adapter, loads page 1 through loadFriends, and wires
 * pull-to-refresh to that same load and a bottom-of-list scroll to loadNextPage. The friends list
 * and the page counter are shared state: a full load replaces the list and resets page to 2, while
 * each non-empty next page is appended to a copy and advances page by one. Every change goes to
 * FriendAdapter, which diffs the old and new lists by user id and sends avatar and contact taps to
 * the profile or private-letter screens.
 */
package fun.privavo.android.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.CommonFriendListWrap;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.message.PrivateLetterActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class FriendListFragment2 extends BaseFragment {
    @Override
    public View findCachedView(int id) {
        // The map is created lazily on the first lookup, and clearViewCache empties it rather than
        // discarding it.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(Integer.valueOf(id));
        // A cached null counts as a miss, so an id that was not found earlier is searched again on
        // the next call.
        if (view == null) {
            View root = getView();
            // Before onCreateView returns, or after the view is destroyed, there is no root view;
            // null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
    
    @Override
    public void clearViewCache() {
        if (viewCache != null) viewCache.clear();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared here so that a view hierarchy created later does not receive views
        // that belong to the destroyed one.
        clearViewCache();
    }
    
    /**
     * These static accessors let the anonymous listeners and callbacks below read and write the
     * fragment's private state.
     */
    public static final List<UserProfile3> getFriends(FriendListFragment2 fragment) {
        return fragment.friends;
    }
    
    public static final void setFriends(FriendListFragment2 fragment, List<UserProfile3> friends) {
        fragment.friends = friends;
    }
    
    public static final FriendListFragment2.FriendAdapter getFriendAdapter(FriendListFragment2 fragment) {
        // friendAdapter is set only in onViewCreated, so calling this earlier throws
        // UninitializedPropertyAccessException instead of returning null.
        FriendAdapter adapter = fragment.friendAdapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("friendAdapter");
        }
        return adapter;
    }
    
    public static final int getPage(FriendListFragment2 fragment) {
        return fragment.page;
    }
    
    public static final void setPage(FriendListFragment2 fragment, int page) {
        fragment.page = page;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // The view is inflated with attachToRoot false because the fragment manager adds the
        // returned view to the container itself.
        Intrinsics.checkExpressionValueIsNotNull(view = inflater.inflate(R.layout.fragment_user_friend_list, container, false), "view");
        // throttleFirst passes the first tap and drops any further taps for 1000 ms, so a double
        // tap does not commit the removal twice.
        Disposable backClicks = RxView.clicks((ImageButton) view.findViewById(R.id.up_back_ibn)).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object click) {
                FragmentActivity activity = FriendListFragment2.this.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (transaction != null) {
                            // Back removes only this fragment from the activity's fragment
                            // manager; the hosting activity keeps running.
                            FragmentTransaction removal = transaction.remove(FriendListFragment2.this);
                            if (removal != null) {
                                removal.commit();
                            }
                        }
                    }
                }
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(backClicks, "RxView.clicks(view.up_ba\u2026this)?.commit()\n        }");
        // The click subscription is added to the shared composite so it can be disposed together
        // with the network subscriptions below.
        DisposableKt.addTo(backClicks, ((BaseFragment) this).getCompositeDisposable());
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The adapter starts empty, and rows appear only after loadFriends delivers page 1.
        List<UserProfile3> initialFriends = CollectionsKt.emptyList();
        Function1<UserProfile3, Unit> friendClickListener = new Function1<UserProfile3, Unit>() {
            @Override
            public Unit invoke(UserProfile3 user) {
                onFriendItemClicked(user);
                return Unit.INSTANCE;
            }
        };
        final Function1<UserProfile3, Unit> contactClickListener = new Function1<UserProfile3, Unit>() {
            @Override
            public Unit invoke(UserProfile3 user) {
                onContactClickListener(user);
                return Unit.INSTANCE;
            }
        };
        // Each listener receives the UserProfile3 behind the tapped row and forwards it to
        // onFriendItemClicked or onContactClickListener.
        this.friendAdapter = new FriendAdapter(initialFriends, friendClickListener, contactClickListener);
        RecyclerView friendListView = (RecyclerView) findCachedView(R.id.friend_list_rv);
        Intrinsics.checkExpressionValueIsNotNull(friendListView, "friend_list_rv");
        friendListView.setAdapter(friendAdapter);
        friendListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
                super.onScrolled(recyclerView, dx, dy);
                // Reached the bottom of a non-empty list: fetch the next page.
                if (!recyclerView.canScrollVertically(1) && !getFriends(FriendListFragment2.this).isEmpty()) {
                    // onScrolled can fire many times while the list sits at the bottom; the
                    // loadingNextPage flag in loadNextPage drops those calls while a request is
                    // outstanding.
                    FriendListFragment2.this.loadNextPage();
                }
            }
        });
        ((SwipeRefreshLayout) findCachedView(R.id.user_friend_list_srl)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Pull-to-refresh reloads from page 1 and discards any pages appended since the
                // last full load.
                FriendListFragment2.this.loadFriends();
            }
        });
        loadFriends();
    }
    
    private final void loadFriends() {
        // FriendsLoadCallback replaces the list instead of appending to it, and it sets page to 2
        // for the next scroll.
        final Function1<CommonFriendListWrap, Unit> callback = new FriendsLoadCallback();
        CompositeDisposable disposables = getCompositeDisposable();
        Bundle arguments = getArguments();
        String userId = arguments == null ? null : arguments.getString("userId");
        // A missing arguments bundle or key sends an empty userId to the API; the request is still
        // made.
        if (userId == null) userId = "";
        // This always requests page 1, whatever the page field holds.
        io.reactivex.Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listOtherFriends(userId, 1));
        disposables.add(MapUtils.easySubscribe(request, callback));
    }
    
    private final void loadNextPage() {
        // This guards against overlapping requests: the flag is set before the request is built
        // and is cleared only in doFinally.
        if (loadingNextPage) return;
        loadingNextPage = true;
        CompositeDisposable disposables = getCompositeDisposable();
        Bundle arguments = getArguments();
        String userId = arguments == null ? null : arguments.getString("userId");
        if (userId == null) userId = "";
        // The request uses the current page field. Example: after the first load page is 2; a
        // non-empty reply is appended and page becomes 3, while an empty reply leaves page at 2,
        // so the next bottom scroll asks for page 2 again.
        io.reactivex.Single request = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listOtherFriends(userId, this.page)).doOnSuccess(new Consumer<CommonFriendListWrap>() {
            @Override
            public final void accept(CommonFriendListWrap listWrap) {
                // A null reply, null users or a null conversion leaves both the list and the page
                // untouched.
                if (listWrap != null) {
                    List<UserProfile> users = listWrap.getUsers();
                    if (users == null) {
                        return;
                    }
                    List<UserProfile3> uiUsers = UiUserKt.toUiUserList(users);
                    if (uiUsers == null) {
                        return;
                    }
                    if (!((Collection<UserProfile3>) uiUsers).isEmpty()) {
                        // The copy matters because the adapter holds the current friends list as
                        // its old items; appending in place would make the diff compare a list
                        // with itself and find no insertions.
                        List<UserProfile3> merged = CollectionsKt.toMutableList((Collection<UserProfile3>) FriendListFragment2.getFriends(FriendListFragment2.this));
                        merged.addAll((Collection<UserProfile3>) uiUsers);
                        FriendListFragment2.setFriends(FriendListFragment2.this, merged);
                        FriendListFragment2.getFriendAdapter(FriendListFragment2.this).updateFriends(FriendListFragment2.getFriends(FriendListFragment2.this));
                        FriendListFragment2.setPage(FriendListFragment2.this, FriendListFragment2.getPage(FriendListFragment2.this) + 1);
                    }
                }
            }
        }).doFinally(new Action() {
            @Override
            public final void run() {
                // doFinally runs after success, after error or on disposal, so the flag does not
                // stay set after a failed request.
                loadingNextPage = false;
            }
        });
        Intrinsics.checkExpressionValueIsNotNull(request, "ApiNetServer.rxRequests\n\u2026 }\n\n          }\n        }");
        // No callback is passed here because the reply is handled in doOnSuccess above.
        disposables.add(MapUtils.easySubscribe(request));
    }
    
    /**
     * Success handler for a full reload, shared by the initial load and pull-to-refresh.
     */
    final class FriendsLoadCallback extends Lambda<Unit> implements Function1<CommonFriendListWrap, Unit> {
        @Override
        public Unit invoke(CommonFriendListWrap listWrap) {
            Intrinsics.checkParameterIsNotNull(listWrap, "listWrap");
            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) FriendListFragment2.this.findCachedView(R.id.user_friend_list_srl);
            Intrinsics.checkExpressionValueIsNotNull(refreshLayout, "user_friend_list_srl");
            // The spinner is stopped before the null checks, so it also stops when the reply has
            // no users.
            refreshLayout.setRefreshing(false);
            List<UserProfile> users = listWrap.getUsers();
            if (users == null) return Unit.INSTANCE;
            List<UserProfile3> uiUsers = UiUserKt.toUiUserList(users);
            if (uiUsers == null) return Unit.INSTANCE;
            // The new list is stored first and then handed to the adapter, so friends and the
            // adapter's items are the same object afterwards.
            FriendListFragment2.setFriends(FriendListFragment2.this, uiUsers);
            FriendListFragment2.getFriendAdapter(FriendListFragment2.this).updateFriends(FriendListFragment2.getFriends(FriendListFragment2.this));
            // Page 1 has just been loaded, so the next scroll asks for page 2.
            FriendListFragment2.setPage(FriendListFragment2.this, 2);
            return Unit.INSTANCE;
        }
        
        FriendsLoadCallback() {
            // super(1) declares the lambda's arity as one parameter.
            super(1);
        }
    }

    private final void onFriendItemClicked(UserProfile3 user) {
        // Tapping your own entry opens SelfBrowseActivity with no extras; any other id opens
        // UserBrowseActivity with a userId extra.
        if (!Intrinsics.areEqual((Object) user.getId(), (Object) DbConfig.INSTANCE.getAccountId())) {
            Intent intent = new Intent(getActivity(), UserBrowseActivity.class);
            intent.putExtra("userId", user.getId());
            startActivity(intent);
        } else {
            startActivity(new Intent(getActivity(), SelfBrowseActivity.class));
        }
    }

    private final void onContactClickListener(UserProfile3 user) {
        // The private-letter screen opens for any tapped user, whatever their friend status.
        Intent intent = new Intent(getActivity(), PrivateLetterActivity.class);
        intent.putExtra("targetUserId", user.getId());
        startActivity(intent);
    }

    /**
     * The int values double as RecyclerView view types: RRIEND is 1 and STRANGER is 2.
     */
    public enum FriendType {
        RRIEND(1), STRANGER(2);
  
        private final int value;

        FriendType(int type) {
            value = type;
        }
        
        public int value() {
            return value;
        }
    }
    
    public final class FriendAdapter extends RecyclerView.Adapter<FriendAdapter.FriendViewHolder> {
        /**
         * updateFriends replaces this list, and the click handlers read it when a tap happens
         * rather than when the row is bound.
         */
        private List<UserProfile3> items;
        private final Function1<? super UserProfile3, Unit> onItemClickListener;
        private final Function1<? super UserProfile3, Unit> onContactClickListener;
        
        public FriendAdapter(List<UserProfile3> users,
                Function1<? super UserProfile3, Unit> itemClickListener, Function1<? super UserProfile3, Unit> contactClickListener) {
            Intrinsics.checkParameterIsNotNull(users, "friends");
            Intrinsics.checkParameterIsNotNull(itemClickListener, "onItemClickListener");
            Intrinsics.checkParameterIsNotNull(contactClickListener, "onContactClickListener");
            items = users;
            onItemClickListener = itemClickListener;
            onContactClickListener = contactClickListener;
        }
        
        @Override
        public FriendViewHolder onCreateViewHolder(final ViewGroup parent, final int type) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            LayoutInflater in = LayoutInflater.from(parent.getContext());
            FriendViewHolder holder;
            // Friends get the list_item_self_friend layout. Every other view type falls
            // through to list_item_user_friend.
            if (type == FriendType.RRIEND.value()) {
                ViewDataBinding binding = DataBindingUtil.inflate(in, R.layout.list_item_self_friend, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026lf_friend, parent, false)");
                holder = new FriendViewHolder(binding);
            } else {
                ViewDataBinding binding = DataBindingUtil.inflate(in, R.layout.list_item_user_friend, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(binding, "DataBindingUtil.inflate(\u2026er_friend, parent, false)");
                holder = new FriendViewHolder(binding);
            }
            
            return holder;
        }
        
        @Override
        public void onBindViewHolder(final FriendViewHolder holder, final int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            // Click listeners are set again on every bind. Each one looks up its item by adapter
            // position at tap time, so a row moved by a diff still reports the right user.
            holder.bind(items.get(position));
            holder.setupClickListeners();
        }
        
        @Override
        public int getItemCount() {
            return items.size();
        }
        
        public final void updateFriends(final List<UserProfile3> friends) {
            Intrinsics.checkParameterIsNotNull(friends, "friends");
            // The diff is computed while items still holds the old list, with move detection on.
            // Example: old [A, B] and new [A, B, C], where A and B keep their ids, gives one
            // insertion at position 2.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new FriendDiffCallback(items, friends), true);
            Intrinsics.checkExpressionValueIsNotNull(diffResult, "DiffUtil.calculateDiff(diffCallback, true)");
            // items is swapped before dispatching, so the item count and rows that the
            // RecyclerView asks for during the update come from the new list.
            items = friends;
            diffResult.dispatchUpdatesTo(this);
        }
        
        @Override
        public int getItemViewType(int position) {
            // The view type is chosen only by isFriend().
            return items.get(position).isFriend() ? FriendType.RRIEND.value() : FriendType.STRANGER.value();
        }
        
        public final class FriendViewHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding binding;
            
            public FriendViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                Intrinsics.checkParameterIsNotNull(binding, "binding");
                this.binding = binding;
            }
            
            public final void setupClickListeners() {
                // Either view may be missing from a layout, and a null lookup just skips that
                // listener.
                AvatarDraweeView avatarView = (AvatarDraweeView) this.itemView.findViewById(R.id.friend_avatar_sdv);
                if (avatarView != null) {
                    avatarView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // getAdapterPosition returns -1 (NO_POSITION) for a row that is being
                            // removed or is not yet laid out; getOrNull turns that, or any stale
                            // index, into null, so the tap is ignored.
                            UserProfile3 item = CollectionsKt.getOrNull(items, FriendViewHolder.this.getAdapterPosition());
                            if (item != null) onItemClickListener.invoke(item);
                        }
                    });
                }
                
                ImageButton contactButton = (ImageButton) this.itemView.findViewById(R.id.go_to_contact_it_ibn);
                if (contactButton != null) {
                    contactButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            UserProfile3 item = CollectionsKt.getOrNull(items, FriendViewHolder.this.getAdapterPosition());
                            if (item != null) onContactClickListener.invoke(item);
                        }
                    });
                }
                
            }
            
            public final void bind(UserProfile3 target) {
                Intrinsics.checkParameterIsNotNull(target, "uiUser");
                this.binding.setVariable(90, target);
                // executePendingBindings applies the variable right away, so the row shows the new
                // user during this bind pass instead of on a later frame.
                this.binding.executePendingBindings();
            }
        }
    }
    
    /**
     * Users are matched by id for identity, and by display name and avatar for content.
     */
    public final class FriendDiffCallback extends DiffUtil.Callback {
        private final List<UserProfile3> oldList;
        private final List<UserProfile3> newList;
        
        public FriendDiffCallback(List<UserProfile3> oldItems, List<UserProfile3> newItems) {
            Intrinsics.checkParameterIsNotNull(oldItems, "old");
            Intrinsics.checkParameterIsNotNull(newItems, "new");
            oldList = oldItems;
            newList = newItems;
        }
        
        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }
        
        @Override
        public int getNewListSize() {
            return this.newList.size();
        }
        
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Identity is the user id alone, so a user who moves or comes back in a reload is
            // treated as the same row.
            boolean isEqual = Intrinsics.areEqual((Object) oldList.get(oldItemPosition).getId(), (Object) newList.get(newItemPosition).getId());
            return isEqual;
        }
        
        // Same user when both the name and the avatar are unchanged.
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            UserProfile3 old = oldList.get(oldItemPosition);
            UserProfile3 cur = newList.get(newItemPosition);
            // A change in any other field counts as unchanged content, so that row is not rebound.
            boolean isEqual = (Intrinsics.areEqual((Object) old.getShowName(), (Object) cur.getShowName()) && Intrinsics.areEqual((Object) old.getAvatar(), (Object) cur.getAvatar()));
            return isEqual;
        }
    }
    
    /**
     * Maps view ids to the views found for them; findCachedView fills it.
     */
    private HashMap viewCache;
    private FriendAdapter friendAdapter;
    
    /**
     * The list starts empty so the scroll check and the copy in loadNextPage work before any reply
     * arrives.
     */
    private List<UserProfile3> friends = CollectionsKt.emptyList();
    
    /**
     * The next page that loadNextPage requests; each full load resets it to 2.
     */
    private int page = 1;
    
    /**
     * True while a next-page request is outstanding, so further bottom scrolls do not repeat it.
     */
    private boolean loadingNextPage;
    
}
