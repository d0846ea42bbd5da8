/*
 * Shows the comments returned by listReceivedComments as a paged list with pull-to-refresh.
 * onViewCreated clears the activity-scoped comment LiveData, attaches an empty adapter and a
 * bottom-of-list scroll listener, requests page 1, and observes the LiveData so each new list is
 * diffed into the adapter. loadFirstPage replaces the list and sets page to 2. loadNextPage
 * appends a page and advances page, or sets noMore when a page comes back empty. Taps on a row,
 * its avatar or its moment image go through small handler classes to open a profile, a moment
 * detail screen or a MomentListFragment.
 */
package fun.privavo.android.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.ApiMomentComment;
import fun.privavo.android.MapUtils;
import fun.privavo.android.MomentComment;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.UiListMappersKt;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.moment.MomentDetailActivity;
import fun.privavo.android.user.SelfBrowseActivity;
import fun.privavo.android.user.UserBrowseActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class CommentListFragment extends BaseFragment {
    /**
     * Scoped to the host activity, so the list it holds outlives this fragment's view. It stays
     * null if onCreate ran without an activity, and every use below checks for that.
     */
    private CommentListViewModel viewModel;
    /**
     * Activity-scoped model that receives the moment id before MomentListFragment is added, and
     * the comment count reset after page 1 loads.
     */
    private MessageViewModel sharedViewModel;
    /**
     * Next page number to request. Example: page 1 loads and sets it to 2; a non-empty page 2
     * raises it to 3; an empty page 3 leaves it at 3 and sets noMore.
     */
    private int page = 1;
    /**
     * Set only when a next page returns an empty list. Cleared only when page 1 returns a non-null
     * list, so a refresh resumes paging.
     */
    private boolean noMore;
    /** The latest next-page request; while it is not disposed, no further page is requested. */
    private Disposable nextPageRequest;
    /**
     * Created in onViewCreated; the LiveData observer reads this field to push each new list into
     * the adapter.
     */
    private CommentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both view models are fetched here so they exist before onViewCreated reads them.
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();

        if (activity != null) {
            CommentListViewModel vm = ViewModelProviders.of(activity).get(CommentListViewModel.class);
            viewModel = vm;
            MessageViewModel vm2 = ViewModelProviders.of(activity).get(MessageViewModel.class);
            sharedViewModel = vm2;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.message_frag_comment_list, container, false);
        // Throttled back button; the subscription is kept in the fragment's composite disposable,
        // and each click pops the activity's fragment back stack.
        getCompositeDisposable().add(
                MapUtils.throttledClicks((ImageButton) view.findViewById(R.id.up_back_ibn))
                        .subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object it) {
                                FragmentActivity activity = getActivity();
                                if (activity != null) {
                                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                    if (supportFragmentManager != null) supportFragmentManager.popBackStack();
                                }
                            }
                        })
        );

        ((SwipeRefreshLayout) view.findViewById(R.id.comment_list_srl)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1, which replaces the whole list
                // rather than appending to it.
                loadFirstPage();
            }
        });
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        CommentListViewModel vm = viewModel;
        if (vm != null) {
            MutableLiveData<List<MomentComment>> liveData = vm.getComments();
            // The activity-scoped list may still hold a previous view's comments. Emptying it
            // makes it match the adapter's empty start, and keeps the scroll listener from paging
            // until page 1 arrives.
            if (liveData != null) liveData.setValue(Collections.<MomentComment>emptyList());
        }

        // The adapter starts empty and is filled only through updateComments. Each handler routes
        // one kind of tap back to this fragment.
        CommentAdapter adapter = new CommentAdapter(
                Collections.<MomentComment>emptyList(),
                new AvatarClickHandler(this),
                new ItemClickHandler(this),
                new MomentImageClickHandler(this)
        ) ;
        this.adapter = adapter;

        ((RecyclerView) view.findViewById(R.id.comment_list_rv)).setAdapter(this.adapter);
        ((RecyclerView) view.findViewById(R.id.comment_list_rv)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reached the bottom of the list: load the next page if there is more
                if (!recyclerView.canScrollVertically(1)) {
                    CommentListViewModel vm = viewModel;
                    List<MomentComment> commentList = null;
                    if (vm != null) {
                        MutableLiveData<List<MomentComment>> data = vm.getComments();
                        if (data != null) commentList = data.getValue();
                    }

                    // A null or empty list means page 1 has not arrived or was empty, so there is
                    // nothing to page after.
                    if (!(commentList == null ? Collections.<MomentComment>emptyList() : commentList).isEmpty()) {
                        synchronized (this) {
                            // Bottom-of-list scrolling fires repeatedly: noMore stops requests once
                            // the server has returned an empty page, and a pending page stops more.
                            if (!noMore && (nextPageRequest == null || nextPageRequest.isDisposed())) loadNextPage();
                        }
                    }
                }
            }
        });

        // Runs after the adapter and listener are set up; loadFirstPage reaches the refresh layout
        // through findCachedView, which needs getView() to be non-null.
        loadFirstPage();

        vm = this.viewModel;
        if (vm != null) {
            MutableLiveData<List<MomentComment>> liveCommentList = vm.getComments();
            if (liveCommentList != null) {
                NonNullLiveData nonNullData = MapUtils.nonNull(liveCommentList);
                if (nonNullData != null) {
                    // Every non-null list the LiveData emits is diffed against the adapter's
                    // current list, not simply swapped in.
                    MapUtils.observeNonNull(nonNullData, this, new Function1<List<MomentComment>, Unit>() {
                        @Override
                        public Unit invoke(List<MomentComment> it) {
                            CommentAdapter adapter = CommentListFragment.this.adapter;
                            adapter.updateComments(it);
                            return Unit.INSTANCE;
                        }
                    });
                }
            }
        }

    }

    /**
     * A null item or a detached fragment does nothing. The own account (author id equal to
     * DbConfig's account id) opens SelfBrowseActivity; any other author opens UserBrowseActivity
     * with the id under "userId".
     */
    private void openUserProfile(@Nullable MomentComment item) {
        FragmentActivity activity = getActivity();
        if (activity != null && item!= null) {

            if (!Objects.equals(item.getAuthorId(), DbConfig.INSTANCE.getAccountId()) ) {
                Intent intent = new Intent((Context)activity, UserBrowseActivity.class);
                intent.putExtra("userId", item.getAuthorId());
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent((Context)activity, SelfBrowseActivity.class));
            }

        }
    }

    private void openMomentDetail(@NonNull MomentComment item) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent((Context)activity, MomentDetailActivity.class);
            // The cast requires MomentComment to implement Parcelable; otherwise it throws
            // ClassCastException here.
            intent.putExtra("comment", (Parcelable)item);
            activity.startActivity(intent);
        }
    }

    private void openDetailFragment(@NonNull MomentComment item) {
        MessageViewModel vm = this.sharedViewModel;
        // The moment id is stored on the shared model before the fragment is added, so it is
        // already set when MomentListFragment is created.
        if (vm != null) vm.setMomentId(item.getMomentId());

        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                if (transaction != null) {
                    // Added over android.R.id.content rather than replacing this fragment. Because
                    // it is on the back stack, the back button removes it and shows this list
                    // again.
                    FragmentTransaction addTransaction = transaction.add(android.R.id.content, new MomentListFragment());
                    if (addTransaction != null) {
                        FragmentTransaction backStackTransaction = addTransaction.addToBackStack((String) null);
                        if (backStackTransaction != null) backStackTransaction.commit();
                    }
                }
            }
        }
    }

    /**
     * Shows the refresh spinner and always requests page 1. On a successful response it hides the
     * spinner, replaces the list, shows or hides the empty-state image, resets the comment count
     * and sets page to 2.
     */
    private void loadFirstPage() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(R.id.comment_list_srl);
        refreshLayout.setRefreshing(true);

        DisposableKt.addTo(
                MapUtils.easySubscribe(
                        ApiResponses.apiResponseCommonProcessing(
                                ApiClient.instance.getRxApi()
                                        .listReceivedComments(1)
                        ), new Function1<ApiService.CommentList, Unit>() {
                    @Override
                    public Unit invoke(ApiService.CommentList listWrap) {
                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(R.id.comment_list_srl);
                        // The spinner is hidden on every successful response, including one whose
                        // comment list is null.
                        refreshLayout.setRefreshing(false);

                        List<ApiMomentComment> list = listWrap.getComments();
                        if (list != null) {
                            // A fresh first page allows paging again even after an earlier next
                            // page came back empty.
                            noMore = false;
                            List<MomentComment> commentList = UiListMappersKt.toUiCommentList(list);

                            CommentListViewModel vm = viewModel;
                            if (vm != null) {
                                MutableLiveData<List<MomentComment>> liveData = vm.getComments();
                                // Replaces rather than appends, so after a refresh the adapter
                                // diffs the old list against page 1 alone.
                                if (liveData != null) liveData.setValue(commentList);
                            }

                            ImageView nothingView = (ImageView) findCachedView(R.id.comment_list_nothing_iv);
                            // The empty-state image is shown only when page 1 itself is empty;
                            // next pages never change it.
                            if (list.isEmpty()) nothingView.setVisibility(View.VISIBLE);
                            else nothingView.setVisibility(View.GONE);
                        }

                        MessageViewModel vm = sharedViewModel;
                        // The shared comment count is reset to 0 on every successful first-page
                        // response.
                        if (vm != null)
                            vm.setCommentCount(0);
                        // Set even when the list was null, so the next scroll at the bottom asks
                        // for page 2.
                        page = 2;
                        return Unit.INSTANCE;
                    }
                }),
                getCompositeDisposable()
        );

    }

    private void loadNextPage() {
        // The returned disposable is stored so the scroll listener can see whether this request is
        // still pending.
        nextPageRequest = DisposableKt.addTo(
                MapUtils.easySubscribe(
                        ApiResponses.apiResponseCommonProcessing(
                                ApiClient.instance.getRxApi()
                                        .listReceivedComments(this.page)
                        ), new Function1<ApiService.CommentList, Unit>() {
                    @Override
                    public Unit invoke(ApiService.CommentList listWrap) {
                        // A null list changes neither page nor noMore, so the next scroll at the
                        // bottom asks for the same page again. An empty list sets noMore, which
                        // stops further requests until a refresh.
                        List<ApiMomentComment> list = listWrap.getComments();
                        if (list != null) {
                            if (!list.isEmpty()) {

                                List<MomentComment> commentList = UiListMappersKt.toUiCommentList(list);
                                CommentListViewModel vm = viewModel;
                                if (vm != null) {
                                    MutableLiveData<List<MomentComment>> liveData = vm.getComments();
                                    if (liveData != null) {
                                        // Append the new page to the comments already shown
                                        List<MomentComment> mergedList = null;
                                        CommentListViewModel currentVm = viewModel;
                                        if (currentVm != null) {
                                            MutableLiveData<List<MomentComment>> currentData = currentVm.getComments();
                                            if (currentData != null) {
                                                List<MomentComment> currentList = currentData.getValue();
                                                if (currentList != null) {
                                                    // Copies the current list before appending, so the
                                                    // old list the adapter holds is not changed and the
                                                    // diff can compare old against new. Example: 20
                                                    // shown plus 20 received gives 40 items, with
                                                    // positions 20 to 39 reported as inserts.
                                                    List<MomentComment> combined = new ArrayList<>(currentList);
                                                    combined.addAll(commentList);
                                                    mergedList = kotlin.collections.CollectionsKt.toMutableList(combined);
                                                }
                                            }
                                        }
                                        liveData.setValue(mergedList);
                                    }
                                }

                                // Advanced only after a non-empty page, so the page number always
                                // follows the last page that had data.
                                page += 1;
                            }
                            else noMore = true;
                        }
                        return Unit.INSTANCE;
                    }
                }),
                getCompositeDisposable()
        );

    }

    /**
     * Looks up each id once from getView() and reuses the result afterwards. It returns null
     * without caching anything when the fragment has no view.
     */
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap<>();
        View cachedView = viewCache.get(id);
        if (cachedView == null) {
            View view = getView();
            if (view == null) return null;
            cachedView = view.findViewById(id);
            viewCache.put(id, cachedView);
        }
        return cachedView;
    }

    @Override
    public void clearViewCache() {
        // Dropping the cached views is needed because they belong to a destroyed hierarchy;
        // without this, a recreated view would still be reached through the old widgets.
        if (viewCache != null) viewCache.clear();
    }

    private HashMap<Integer, View> viewCache;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Holds the list being shown. updateComments is its only way to change that list, and it
     * always reports the change as a diff.
     */
    public final class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
        private List<MomentComment> comments;
        private final Function1<? super MomentComment, Unit> onAvatarClickListener;
        private final Function1<? super MomentComment, Unit> onItemClickListener;
        private final Function1<? super MomentComment, Unit> onMomentImageClickListener;

        @NonNull
        @Override
        public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.message_list_item_comment, parent, false);
            CommentViewHolder commentViewHolder = new CommentViewHolder(viewDataBinding);

            return commentViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
            // Click listeners are set again on every bind. Each listener reads the position when
            // clicked, so recycled holders still act on their current row.
            holder.bind(this.comments.get(position));
            holder.bindClickListeners();
        }

        @Override
        public int getItemCount() {
            return this.comments.size();
        }

        public final void updateComments(@NonNull List<MomentComment> list) {
            // The diff is calculated against the old list first. The field is then replaced before
            // dispatch, so getItemCount already returns the new size when the insert, remove and
            // move callbacks run. Moves are detected because detectMoves is true.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new CommentDiffCallback(this.comments, list), true);
            this.comments = list;

            diffResult.dispatchUpdatesTo(this);
        }

        /**
         * The list is kept as passed, not copied; callers must not change it afterwards.
         */
        public CommentAdapter(@NonNull List<MomentComment> commentList,
                              @NonNull Function1<? super MomentComment, Unit> onAvatarClickListener,
                              @NonNull Function1<? super MomentComment, Unit> onItemClickListener,
                              @NonNull Function1<? super MomentComment, Unit> onMomentImageClickListener) {
            super();
            this.comments = commentList;
            this.onAvatarClickListener = onAvatarClickListener;
            this.onItemClickListener = onItemClickListener;
            this.onMomentImageClickListener = onMomentImageClickListener;
        }

        public final class CommentViewHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding binding;

            public CommentViewHolder(@NonNull ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;

            }

            public final void bindClickListeners() {
                ((AvatarDraweeView) itemView.findViewById(R.id.user_avatar_sdv)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        List<MomentComment> comments = CommentAdapter.this.comments;
                        // getAdapterPosition returns -1 while a layout change is pending, and the
                        // bounds check turns that, or any stale position, into a click that is
                        // ignored.
                        MomentComment item = position >= 0 && position < comments.size() ? comments.get(position) : null;
                        if (item != null) {
                            CommentAdapter.this.onAvatarClickListener.invoke(item);
                        }
                    }
                });

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        List<MomentComment> comments = CommentAdapter.this.comments;
                        MomentComment item = position >= 0 && position < comments.size() ? comments.get(position) : null;
                        if (item != null) {
                            CommentAdapter.this.onItemClickListener.invoke(item);
                        }
                    }
                });

                ((SimpleDraweeView) itemView.findViewById(R.id.comment_moment_sdw)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        List<MomentComment> comments = CommentAdapter.this.comments;
                        MomentComment item = position >= 0 && position < comments.size() ? comments.get(position) : null;
                        if (item != null) {
                            CommentAdapter.this.onMomentImageClickListener.invoke(item);
                        }
                    }
                });
            }

            public final void bind(@NonNull MomentComment uiMomentComment) {
                // 39 is the generated binding variable id for the comment
                this.binding.setVariable(39, uiMomentComment);
                // Applies the binding immediately, so a recycled row shows the new comment in this
                // frame instead of briefly showing the old one.
                this.binding.executePendingBindings();
            }
        }

    }

    /**
     * Treats comments as the same item when their comment ids are equal. It treats their contents
     * as unchanged when avatar, name, text and create time are all equal; a change in any other
     * field does not rebind the row.
     */
    public final class CommentDiffCallback extends DiffUtil.Callback {
        private final List<MomentComment> oldList;
        private final List<MomentComment> newList;

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Objects.equals makes two null comment ids count as the same item.
            return Objects.equals(this.oldList.get(oldItemPosition).getCommentId(), this.newList.get(newItemPosition).getCommentId());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            MomentComment oldComment = this.oldList.get(oldItemPosition);
            MomentComment newComment = this.newList.get(newItemPosition);
            return (Objects.equals(oldComment.getAuthorAvatar(), newComment.getAuthorAvatar()) &&
                    Objects.equals(oldComment.getAuthorName(), newComment.getAuthorName())) &&
                    (Objects.equals(oldComment.getTextContent(), newComment.getTextContent()) &&
                     Objects.equals(oldComment.getCreateTime(), newComment.getCreateTime()));
        }

        @Override
        public int getOldListSize() {
            return this.oldList.size();
        }

        @Override
        public int getNewListSize() {
            return this.newList.size();
        }

        public CommentDiffCallback(@NonNull List<MomentComment> old, @NonNull List<MomentComment> list) {
            super();

            this.oldList = old;
            this.newList = list;
        }
    }

    /**
     * Each handler holds the fragment and forwards a tap to one of its private methods. Being
     * static classes, they reach the fragment only through this field.
     */
    private static final class AvatarClickHandler implements Function1<MomentComment, Unit> {
        private final CommentListFragment fragment;

        @Override
        public Unit invoke(MomentComment comment) {
            // openUserProfile accepts null, so this forwards the comment without any check.
            fragment.openUserProfile(comment);
            return Unit.INSTANCE;
        }

        AvatarClickHandler(CommentListFragment fragment) {
            this.fragment = fragment;
        }
    }

    private static final class ItemClickHandler implements Function1<MomentComment, Unit> {
        private final CommentListFragment fragment;

        @Override
        public Unit invoke(@NonNull MomentComment comment) {
            fragment.openMomentDetail(comment);
            return Unit.INSTANCE;
        }

        ItemClickHandler(CommentListFragment fragment) {
            this.fragment = fragment;
        }
    }

    private static final class MomentImageClickHandler implements Function1<MomentComment, Unit> {
        private final CommentListFragment fragment;

        @Override
        public Unit invoke(@NonNull MomentComment comment) {
            fragment.openDetailFragment(comment);
            return Unit.INSTANCE;
        }

        MomentImageClickHandler(CommentListFragment fragment) {
            this.fragment = fragment;
        }
    }
}
