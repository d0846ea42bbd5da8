/*
 * Shows a paged list of moment operation records fetched with listFavourSpreadsPage, refreshed by
 * swipe and extended by scrolling to the bottom. onCreate takes two view models from the activity,
 * so their state is shared with other fragments of the same activity. onViewCreated clears the
 * shared list, attaches the adapter and scroll listener, requests page 1 and observes the list,
 * and the adapter diffs each new list. Page 1 replaces the list and sets page to 2, and each
 * non-empty next page is appended and advances page. Row clicks open a user screen or a
 * MomentListFragment, and views are found through a cache that is emptied when the view is
 * destroyed.
 */
package fun.privavo.android.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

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

import io.reactivex.rxkotlin.DisposableKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import fun.privavo.android.ApiMomentOpRecord;
import fun.privavo.android.MapUtils;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.UiListMappersKt;
import fun.privavo.android.MomentOpRecord;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.SpreadLikeList;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.SelfBrowseActivity;
import fun.privavo.android.user.UserBrowseActivity;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SpreadLikeFragment extends BaseFragment {
    private SpreadLikeAdapter adapter;
    private MessageViewModel opViewModel;
    private SpreadLikeViewModel spreadLikeViewModel;
    /**
     * True while a next-page request is in flight and once one returns an empty page. It blocks
     * further load-more until a non-empty or failed next page or the page-1 handler in
     * loadFirstPage sets it back to false.
     */
    private boolean loading;
    /**
     * Maps a view id to the view found under getView(); it is created on first use by
     * findCachedView and cleared in onDestroyView, so it never outlives one view hierarchy.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Number of the next page loadNextPage will request: page 1 loaded sets it to 2, a non-empty
     * page 2 moves it to 3, and an empty or failed page leaves it unchanged.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity; with no activity the fields stay null,
        // which is why every later use checks them for null.
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            opViewModel = ViewModelProviders.of(activity).get(MessageViewModel.class);
            spreadLikeViewModel = ViewModelProviders.of(activity).get(SpreadLikeViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.message_frag_like_spread_list,
                container, false);

        // throttleFirst lets the first click in each 1000 ms window through, so a quick double tap
        // on the back button pops the back stack only once.
        DisposableKt.addTo(
                MapUtils.throttledClicks((ImageButton) view.findViewById(R.id.up_back_ibn))
                        .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(ignored -> {
                            final FragmentActivity activity = getActivity();
                            if (activity != null) {
                                final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                if (supportFragmentManager != null) {
                                    supportFragmentManager.popBackStack();
                                }
                            }
                        }),
                getCompositeDisposable());

        ((SwipeRefreshLayout) view.findViewById(R.id.spread_like_list_srl)).setOnRefreshListener(this::loadFirstPage);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list lives in an activity-scoped view model and survives this view, so it is emptied
        // here to keep an old list from showing before page 1 returns.
        if (spreadLikeViewModel != null) {
            MutableLiveData<List<MomentOpRecord>> likeList = spreadLikeViewModel.getLikeList();
            if (likeList != null) likeList.setValue(CollectionsKt.emptyList());
        }
        List<MomentOpRecord> spreadLikeList = CollectionsKt.emptyList();
        // These Function1 wrappers adapt the private click methods to the Kotlin callback type the
        // adapter takes, returning Unit.INSTANCE as Kotlin expects.
        Function1<MomentOpRecord, Unit> onAvatarClickListener = uiMomentOpRecord -> {
            onAvatarClickListener(uiMomentOpRecord);
            return Unit.INSTANCE;
        };
        Function1<MomentOpRecord, Unit> onItemClickListener = uiMomentOpRecord -> {
            onItemClickListener(uiMomentOpRecord);
            return Unit.INSTANCE;
        };
        // The adapter starts empty and only gets data through the observer registered at the end
        // of this method.
        adapter = new SpreadLikeAdapter(spreadLikeList,
                onAvatarClickListener,
                onItemClickListener);

        ((RecyclerView) view.findViewById(R.id.spread_like_list_rv)).setAdapter(adapter);
        ((RecyclerView) view.findViewById(R.id.spread_like_list_rv)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the list cannot scroll further down, that
                // is, at the bottom.
                if (!recyclerView.canScrollVertically(1)) {
                    List<MomentOpRecord> likeList = CollectionsKt.emptyList();
                    if (spreadLikeViewModel != null) {
                        final MutableLiveData<List<MomentOpRecord>> likeList1 =
                                spreadLikeViewModel.getLikeList();
                        if (likeList1 != null) {
                            likeList = likeList1.getValue();
                        }
                        if (likeList == null) likeList = CollectionsKt.emptyList();
                    }
                    // An empty list means page 1 has not arrived or was empty, so no next page is
                    // requested then.
                    if (!likeList.isEmpty()) {
                        // Locks on the scroll listener object; together with the loading flag this
                        // allows one next-page request at a time.
                        synchronized (this) {
                            if (!loading) loadNextPage();
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                }
            }
        });

        loadFirstPage();

        if (spreadLikeViewModel != null) {
            final MutableLiveData<List<MomentOpRecord>> likeList = spreadLikeViewModel.getLikeList();
            if (likeList != null) {
                final NonNullLiveData<List<MomentOpRecord>> nonNullList = MapUtils.nonNull(likeList);
                if (nonNullList != null) {
                    // Every list change, whether page 1 or a merged next page, reaches the adapter
                    // through this observer, with this fragment's view as lifecycle owner.
                    MapUtils.observeNonNull(nonNullList,
                            getViewLifecycleOwner(),
                            it -> {
                                adapter.submitList(it);
                                return Unit.INSTANCE;
                            });
                }
            }
        }
    }

    private void onAvatarClickListener(MomentOpRecord uiMomentOpRecord) {
        final FragmentActivity activity = getActivity();
        // The records' user id is compared, null-safe, with the signed-in account id: a match
        // opens SelfBrowseActivity with no extras, anything else opens UserBrowseActivity with the
        // id under the "userId" extra.
        if (activity != null && uiMomentOpRecord != null) {
            if (!Intrinsics.areEqual(uiMomentOpRecord.getUserId(), DbConfig.INSTANCE.getAccountId())) {
                final Intent intent = new Intent(activity,
                        UserBrowseActivity.class);
                intent.putExtra("userId",
                        uiMomentOpRecord.getUserId());
                activity.startActivity(intent);
            } else {
                activity.startActivity(new Intent(activity,
                        SelfBrowseActivity.class));
            }
        }
    }

    private void onItemClickListener(MomentOpRecord uiMomentOpRecord) {
        // The moment id goes into the activity-scoped view model before the transaction, so it is
        // already set when the new fragment is created.
        if (opViewModel != null) opViewModel.setMomentId(
                (uiMomentOpRecord.getMomentId()));
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                if (transaction != null) {
                    // Replacing android.R.id.content swaps the whole screen, and addToBackStack
                    // lets the back button or this fragment's popBackStack return here.
                    final FragmentTransaction replace =
                            transaction.replace(android.R.id.content,
                            new MomentListFragment());
                    if (replace != null) {
                        final FragmentTransaction addToBackStack = replace.addToBackStack((String) null);
                        if (addToBackStack != null) {
                            addToBackStack.commit();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the refresh spinner, then requests page 1; the handler below runs on a successful
     * response.
     */
    private void loadFirstPage() {
        ((SwipeRefreshLayout) findCachedView(R.id.spread_like_list_srl)).setRefreshing(true);
        Function1<SpreadLikeList, Unit> firstPageHandler = listWrap -> {
            // Clearing loading here lets paging resume after a refresh even if an earlier empty
            // next page had left it true.
            loading = false;
            ((SwipeRefreshLayout) findCachedView(R.id.spread_like_list_srl)).setRefreshing(false);
            List<ApiMomentOpRecord> spreadLikes = listWrap.getSpreadLikes();
            // With a null page only the spinner is hidden; the list, page number and count stay as
            // they were.
            if (spreadLikes != null) {
                final List<MomentOpRecord> uiSpreadLikeList =
                        UiListMappersKt.toUiMomentOpRecordList(spreadLikes);

                if (spreadLikeViewModel != null) {
                    final MutableLiveData<List<MomentOpRecord>> likeList =
                            spreadLikeViewModel.getLikeList();
                    if (likeList != null) {
                        // Setting the whole list triggers the observer, whose adapter diff turns
                        // the change into row updates.
                        likeList.setValue(uiSpreadLikeList);
                    }
                }
                if (opViewModel != null) {
                    // The like count in the shared MessageViewModel is set to 0 each time page 1
                    // loads.
                    opViewModel.setLikeCount(0);
                }
                page = 2;
                // The empty placeholder image is shown only when page 1 holds no records and
                // hidden otherwise.
                if (spreadLikes.isEmpty()) {
                    ((ImageView) findCachedView(R.id.spread_like_list_nothing_iv)).setVisibility(View.VISIBLE);
                } else {
                    ((ImageView) findCachedView(R.id.spread_like_list_nothing_iv)).setVisibility(View.GONE);
                }
            }
            return Unit.INSTANCE;
        };
        DisposableKt.addTo(
                MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                        ApiClient.instance
                                .getRxApi()
                                .listFavourSpreadsPage(1)),
                        firstPageHandler),
                getCompositeDisposable());
    }

    /**
     * Sets loading before the request so scroll events arriving while it is in flight do not start
     * a second one.
     */
    private void loadNextPage() {
        loading = true;
        Function1<SpreadLikeList, Unit> loadMoreHandler = listWrap -> {
            final List<ApiMomentOpRecord> spreadLikes = listWrap.getSpreadLikes();
            // For a null page, loading is cleared here and nothing else changes, so the next
            // bottom scroll requests the same page again.
            loading = false;
            if (spreadLikes != null) {
                if (!spreadLikes.isEmpty()) {
                    final List<MomentOpRecord> uiSpreadLikeList = UiListMappersKt.toUiMomentOpRecordList(spreadLikes);

                    if (spreadLikeViewModel != null) {
                        final MutableLiveData<List<MomentOpRecord>> likeList = spreadLikeViewModel.getLikeList();
                        if (likeList != null) {
                            // current list with the new page appended
                            List<MomentOpRecord> mergedList = null;
                            final SpreadLikeViewModel viewModel = spreadLikeViewModel;
                            if (viewModel != null) {
                                final MutableLiveData<List<MomentOpRecord>> currentLikeList = viewModel.getLikeList();
                                if (currentLikeList != null) {
                                    final List<MomentOpRecord> oldList = currentLikeList.getValue();
                                    if (oldList != null) {
                                        // A new list object is built from a copy of the current
                                        // one instead of mutating it, because the adapter still
                                        // holds the old list as the diff's old side; for example
                                        // 20 records plus a page of 20 give 40, diffed as 20
                                        // insertions at the end.
                                        final List<MomentOpRecord> newList =
                                                CollectionsKt.toMutableList((Collection<MomentOpRecord>) oldList);
                                        newList.addAll(uiSpreadLikeList);
                                        mergedList = CollectionsKt.toList(newList);
                                    }
                                }
                            }
                            likeList.setValue(mergedList);
                        }
                    }

                    // Advances only after a non-empty page, so the next request asks for the
                    // following page.
                    page = page + 1;
                } else {
                    // An empty page is treated as the end of the data: loading stays true and
                    // blocks load-more until loadFirstPage clears it.
                    loading = true;
                }
            }
            return Unit.INSTANCE;
        };
        DisposableKt.addTo(
                MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                        ApiClient.instance
                                .getRxApi()
                                .listFavourSpreadsPage(page)).doOnError(e -> loading = false),
                        loadMoreHandler),
                getCompositeDisposable());
    }

    @Override
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(viewId);
        if (view == null) {
            final View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared so a later view hierarchy does not get views from this destroyed
        // one.
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Keeps the current list in items; submitList is the only way it changes after construction,
     * and the rows are data-bound from it.
     */
    public final class SpreadLikeAdapter
            extends RecyclerView.Adapter<SpreadLikeAdapter.SpreadLikeViewHolder> {

        private List<MomentOpRecord> items;
        private final Function1<? super MomentOpRecord, Unit> onAvatarClickListener;

        private final Function1<? super MomentOpRecord, Unit> onItemClickListener;

        public SpreadLikeAdapter(List<MomentOpRecord> spreadLikeList,
                                 Function1<? super MomentOpRecord, Unit> onAvatarClickListener,
                                 Function1<? super MomentOpRecord, Unit> onItemClickListener) {
            super();
            items = spreadLikeList;
            this.onAvatarClickListener = onAvatarClickListener;
            this.onItemClickListener = onItemClickListener;
        }

        @Override
        public SpreadLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding =
                    DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.message_list_item_spread_like,
                            parent,
                            false);

            return new SpreadLikeViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(SpreadLikeViewHolder holder,
                                     int position) {
            // Click listeners are set on every bind; they read the record at click time by
            // getAdapterPosition instead of capturing it, so a row that moved reports its current
            // record.
            holder.bind(items.get(position));
            holder.bindClickListeners();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * calculateDiff runs with move detection on, comparing the old and new lists through
         * SpreadLikeDiffCallback.
         */
        public final void submitList(List<MomentOpRecord> list) {
            final DiffUtil.DiffResult diffResult =
                    DiffUtil.calculateDiff(new SpreadLikeDiffCallback(items, list), true);
            // items is swapped before dispatching because the dispatched updates cause binds that
            // read items at the new positions.
            items = list;
            diffResult.dispatchUpdatesTo(this);
        }

        public final class SpreadLikeViewHolder extends RecyclerView.ViewHolder {
            private final ViewDataBinding binding;

            public SpreadLikeViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            public final void bindClickListeners() {
                ((AvatarDraweeView) itemView.findViewById(R.id.user_avatar_sdv)).setOnClickListener(v -> {
                    final MomentOpRecord uiMomentOpRecord =
                            CollectionsKt.getOrNull(items, getAdapterPosition());
                    if (uiMomentOpRecord != null) {
                        onAvatarClickListener.invoke(uiMomentOpRecord);
                    }
                });

                itemView.setOnClickListener(v -> {
                    final MomentOpRecord uiMomentOpRecord =
                            CollectionsKt.getOrNull(items, getAdapterPosition());
                    if (uiMomentOpRecord != null) {
                        onItemClickListener.invoke(uiMomentOpRecord);
                    }
                });
            }

            public final void bind(MomentOpRecord uiMomentOpRecord) {
                // 9 is the generated binding variable id of the record in the item layout
                binding.setVariable(9,
                        uiMomentOpRecord);
                // Applies the binding now rather than on the next frame, so a recycled row never
                // briefly shows its previous record.
                binding.executePendingBindings();
            }
        }
    }

    /**
     * A record counts as the same item only when operation time, moment id, user id and type info
     * are all equal; contents compare moment id, user id and type info.
     */
    public final class SpreadLikeDiffCallback extends DiffUtil.Callback {

        private final List<MomentOpRecord> oldList;
        private final List<MomentOpRecord> newList;

        public SpreadLikeDiffCallback(List<MomentOpRecord> old,
                                      List<MomentOpRecord> newList) {
            super();
            oldList = old;
            this.newList = newList;
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Intrinsics.areEqual is null-safe, so two null fields count as equal.
            return Intrinsics.areEqual(oldList.get(oldItemPosition)
                            .getOperationTime(),
                    newList.get(newItemPosition)
                            .getOperationTime())
                    && Intrinsics.areEqual(oldList.get(oldItemPosition)
                            .getMomentId(),
                    newList.get(newItemPosition)
                            .getMomentId())
                    && Intrinsics.areEqual(oldList.get(oldItemPosition)
                            .getUserId(),
                    newList.get(newItemPosition)
                            .getUserId())
                    && Intrinsics.areEqual(oldList.get(oldItemPosition)
                            .getTypeInfo(),
                    newList.get(newItemPosition)
                            .getTypeInfo());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            final MomentOpRecord oldItem =
                    oldList.get(oldItemPosition);
            final MomentOpRecord newItem =
                    newList.get(newItemPosition);
            return Intrinsics.areEqual(oldItem.getMomentId(),
                    newItem.getMomentId())
                    && Intrinsics.areEqual(oldItem.getUserId(),
                    newItem.getUserId())
                    && Intrinsics.areEqual(oldItem.getTypeInfo(),
                    newItem.getTypeInfo());
        }
    }
}
