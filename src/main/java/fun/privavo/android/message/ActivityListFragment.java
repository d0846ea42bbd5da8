/*
 * Shows a paged, pull-to-refresh list of activity records held in an activity-scoped view model,
 * and opens a detail screen when a record's image is tapped. loadFirstPage requests page 1 and
 * replaces the list, and reaching the bottom of the list calls loadNextPage, which appends the
 * next page; both drop records whose activity code is already listed. Every list change goes
 * through the view model's LiveData to one observer, which toggles the empty-state image and hands
 * the list to ActivityAdapter, where ActivityDiffCallback decides which rows to rebind. The fields
 * page, loading and nextPageLoading are shared by the two loaders and the scroll listener to keep
 * pages requested in order.
 */
package fun.privavo.android.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.home.land.LandsMomentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ActivityListFragment extends BaseFragment {
    /**
     * Created in onViewCreated; the list observer feeds it and its rows report clicks back to
     * openActivity.
     */
    private ActivityAdapter activityAdapter;
    /**
     * Only used to zero the unread activity count after a first-page load; stays null if there was
     * no activity in onCreate, and each use checks for that.
     */
    private MessageViewModel pageViewModel;
    /**
     * Holder of the displayed list; like pageViewModel it stays null without an activity, and each
     * use checks for that.
     */
    private ActivityViewModel activityViewModel;
    // Set once a page comes back empty; no further pages are requested until the next refresh.
    private boolean loading;
    /**
     * Maps view ids to views found under the fragment's root view; built lazily by findCachedView
     * and emptied in onDestroyView.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Number of the next page loadNextPage will request; each first-page load resets it to 2, and
     * it rises by one only when a page brings records.
     */
    private int page = 1;
    // True while a next-page request is in flight; cleared when it returns or fails, or on the next refresh.
    private boolean nextPageLoading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            // Both models come from the host activity's provider, so other fragments of the same
            // activity get the same instances and see the same list.
            pageViewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(MessageViewModel.class);
            activityViewModel = androidx.lifecycle.ViewModelProviders.of(activity).get(ActivityViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_frag_activity_list, container, false);
        // Back clicks are throttled to one per 1000 ms so a quick double tap pops only one
        // back-stack entry; the subscription joins the composite disposable.
        getCompositeDisposable().add(com.jakewharton.rxbinding2.view.RxView.clicks((ImageButton) view.findViewById(R.id.up_back_ibn))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object ignored) {
                androidx.fragment.app.FragmentActivity activity = getActivity();
                if (activity != null) {
                    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }
            }
        }));
        ((SwipeRefreshLayout) view.findViewById(R.id.activity_list_srl))
                .setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener) new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Pull-to-refresh restarts from page 1, which also resets page and both loading
                // flags.
                loadFirstPage();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activityViewModel != null) {
            androidx.lifecycle.MutableLiveData<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
            if (activityList != null) {
                // The shared list is cleared before anything else, so a list left by an earlier
                // view is not shown first and the scroll listener cannot page from it before page
                // 1 arrives.
                activityList.setValue(kotlin.collections.CollectionsKt.emptyList());
            }
        }

        kotlin.jvm.functions.Function1<ActivityOpRecord, kotlin.Unit> onActivityClickListener = record -> {
            openActivity(record);
            return kotlin.Unit.INSTANCE;
        };
        // Starts empty; rows only arrive through updateActivities, called by the observer below.
        this.activityAdapter = new ActivityAdapter(kotlin.collections.CollectionsKt.emptyList(), onActivityClickListener);
        RecyclerView activityListView = (RecyclerView) findCachedView(R.id.activity_list_rv);
        activityListView.setAdapter((RecyclerView.Adapter) activityAdapter);
        ((RecyclerView) findCachedView(R.id.activity_list_rv)).addOnScrollListener((RecyclerView.OnScrollListener) new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Reached the bottom of the list: load the next page if there is anything shown.
                if (!recyclerView.canScrollVertically(1)) {
                    List<ActivityOpRecord> activities = null;
                    if (activityViewModel != null) {
                        androidx.lifecycle.MutableLiveData<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
                        if (activityList != null) {
                            activities = activityList.getValue();
                        }
                    }
                    // An empty or missing list means page 1 has not arrived or returned nothing,
                    // so bottom-of-list events are ignored then.
                    if (!(activities == null ? kotlin.collections.CollectionsKt.<ActivityOpRecord>emptyList() : activities).isEmpty()) {
                        synchronized (this) {
                            // Both flags must be clear: nextPageLoading prevents a second request
                            // while one is pending, and loading prevents requests after an empty
                            // page.
                            if (!loading && !nextPageLoading) {
                                loadNextPage();
                            }
                        }
                    }
                }
            }
        });
        loadFirstPage();

        if (activityViewModel != null) {
            androidx.lifecycle.MutableLiveData<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
            if (activityList != null) {
                NonNullLiveData nonNullList = MapUtils.nonNull((LiveData) activityList);
                if (nonNullList != null) {
                    kotlin.jvm.functions.Function1<List<ActivityOpRecord>, kotlin.Unit> listObserver = list -> {
                        // Shows the placeholder image only while the list is empty, then passes
                        // the list to the adapter, which diffs it against the one it showed
                        // before.
                        ImageView emptyView = (ImageView) findCachedView(R.id.surprise_list_nothing_iv);
                        if (list.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        activityAdapter.updateActivities(list);
                        return kotlin.Unit.INSTANCE;
                    };
                    // Tied to the view lifecycle owner rather than the fragment, matching the
                    // view-bound lookups made through findCachedView inside the observer.
                    MapUtils.observeNonNull(nonNullList, getViewLifecycleOwner(), (kotlin.jvm.functions.Function1) listObserver);
                }
            }
        }
    }

    /**
     * Requests page 1 with the refresh spinner showing; on success it hides the spinner,
     * re-enables paging, zeroes the unread activity count and replaces the whole list with the
     * deduplicated records.
     */
    private final void loadFirstPage() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedView(R.id.activity_list_srl);
        refreshLayout.setRefreshing(true);
        // Page 1 is requested here, so paging continues with page 2.
        this.page = 2;
        // Clearing this lets the scroll listener page again even if a next-page request was still
        // pending when the refresh began.
        nextPageLoading = false;
        kotlin.jvm.functions.Function1<ApiService.ActivityListWrap, kotlin.Unit> onLoaded = listWrap -> {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) findCachedView(R.id.activity_list_srl);
            layout.setRefreshing(false);
            // An earlier empty page had stopped paging; a fresh first page starts it again.
            loading = false;
            MessageViewModel messageViewModel = pageViewModel;
            if (messageViewModel != null) {
                messageViewModel.setActivityUnreadCount(0);
            }
            List<ActivityOpRecord> records = listWrap.getActivities();
            // A null record list leaves the shown list unchanged, though the spinner is still
            // hidden above.
            if (records != null) {
                // Keep only the first record for each activity code.
                HashSet<String> seen = new HashSet<>();
                ArrayList<ActivityOpRecord> fullList = new ArrayList<>();
                for (ActivityOpRecord record : records) {
                    // Example: codes A, B, A, C give A, B, C, keeping the first A.
                    if (seen.add(record.getActivityCode())) {
                        fullList.add(record);
                    }
                }
                if (activityViewModel != null) {
                    androidx.lifecycle.MutableLiveData<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
                    if (activityList != null) {
                        activityList.setValue(fullList);
                    }
                }
            }
            return kotlin.Unit.INSTANCE;
        };
        // Page 1 is always requested here regardless of page; the subscription goes into the same
        // composite disposable as the back-button one.
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listActivities(1)),
                (kotlin.jvm.functions.Function1) onLoaded), getCompositeDisposable());
    }

    /**
     * Requests the page held in page and appends its records after the shown ones. Example: after
     * a refresh page is 2; a non-empty reply appends page 2 and sets page to 3, while an empty
     * reply leaves page at 2 and sets loading, so no more pages are requested until the next
     * refresh.
     */
    private final void loadNextPage() {
        nextPageLoading = true;
        kotlin.jvm.functions.Function1<ApiService.ActivityListWrap, kotlin.Unit> onLoaded = listWrap -> {
            nextPageLoading = false;
            List<ActivityOpRecord> records = listWrap.getActivities();
            // A null record list changes nothing: page stays the same and paging is not stopped,
            // so the next scroll to the bottom requests the same page again.
            if (records != null) {
                if (!records.isEmpty()) {
                    if (activityViewModel != null) {
                        androidx.lifecycle.MutableLiveData<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
                        if (activityList != null) {
                            List<ActivityOpRecord> mergedList = null;
                            List<ActivityOpRecord> currentList = activityList.getValue();
                            if (currentList != null) {
                                // New records go after the current ones, so when a code repeats,
                                // the entry already shown is kept and the new duplicate is
                                // dropped.
                                List<ActivityOpRecord> fullList = kotlin.collections.CollectionsKt.toMutableList(currentList);
                                fullList.addAll(records);
                                // Keep only the first record for each activity code.
                                HashSet<String> seen = new HashSet<>();
                                ArrayList<ActivityOpRecord> distinctList = new ArrayList<>();
                                for (ActivityOpRecord record : fullList) {
                                    if (seen.add(record.getActivityCode())) {
                                        distinctList.add(record);
                                    }
                                }
                                mergedList = distinctList;
                            }
                            activityList.setValue(mergedList);
                        }
                    }
                    // Advanced only when records arrived, so no page is skipped.
                    page = page + 1;
                } else {
                    loading = true;
                }
            }
            return kotlin.Unit.INSTANCE;
        };
        // On error the in-flight flag is cleared but page is not advanced, so the next scroll to
        // the bottom retries the same page.
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listActivities(page)).doOnError(e -> nextPageLoading = false),
                (kotlin.jvm.functions.Function1) onLoaded), getCompositeDisposable());
    }

    /**
     * Opens LandsMomentActivity for the tapped record, passing its object code as activityId and
     * its object type as activityType; does nothing when the fragment has no activity.
     */
    private final void openActivity(ActivityOpRecord record) {
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass((Context) activity, LandsMomentActivity.class);
            intent.putExtra("activityId", record.getObjectCode());
            intent.putExtra("activityType", (Serializable) record.getObjectType());
            activity.startActivity(intent);
        }
    }

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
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
        // The cache is emptied with the view, so lookups for a later view find that view's widgets
        // rather than those of the destroyed layout.
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Holds the list it displays and replaces it only in updateActivities; taps on a row's image
     * are reported through clickListener.
     */
    public final class ActivityAdapter extends RecyclerView.Adapter<ActivityAdapter.ActivityViewHolder> {
        private List<ActivityOpRecord> activities;
        private final kotlin.jvm.functions.Function1<? super ActivityOpRecord, kotlin.Unit> clickListener;

        public ActivityAdapter(List<ActivityOpRecord> activityList,
                kotlin.jvm.functions.Function1<? super ActivityOpRecord, kotlin.Unit> onActivityClickListener) {
            super();
            this.activities = activityList;
            this.clickListener = onActivityClickListener;
        }

        @Override
        public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding binding = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.message_list_item_activity, parent, false);
            return new ActivityViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ActivityViewHolder holder, int position) {
            // position is not used; the holder looks up its own record by adapter position, and
            // binds nothing if that lookup finds no record.
            holder.bindImage();
            // The listener is set again on each bind and resolves its record only when tapped.
            holder.bindClickListener();
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }

        public final void updateActivities(List<ActivityOpRecord> activities) {
            // The diff is computed against the old list before it is replaced, with move detection
            // on; the new list must be in place before dispatch because the resulting
            // notifications can rebind rows, which read activities.
            androidx.recyclerview.widget.DiffUtil.DiffResult diffResult = androidx.recyclerview.widget.DiffUtil.calculateDiff(
                    (androidx.recyclerview.widget.DiffUtil.Callback) new ActivityDiffCallback(this.activities, activities), true);
            this.activities = activities;
            diffResult.dispatchUpdatesTo((RecyclerView.Adapter) this);
        }

        public final class ActivityViewHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding binding;

            public ActivityViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }

            /**
             * Attaches the handler to the image view only, not to the whole row.
             */
            public final void bindClickListener() {
                View itemView = this.itemView;
                ((SimpleDraweeView) itemView.findViewById(R.id.ic_message_activity_sdv))
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // getOrNull returns null for any out-of-range index, including the -1
                        // reported when the holder has no adapter position, so such taps are
                        // ignored.
                        ActivityOpRecord record = kotlin.collections.CollectionsKt.getOrNull(activities, ActivityViewHolder.this.getAdapterPosition());
                        if (record != null) {
                            clickListener.invoke(record);
                        }
                    }
                });
            }

            /**
             * Loads the record's image into the row's drawee view; when the holder's position
             * finds no record nothing is loaded and the previous image stays.
             */
            public final void bindImage() {
                ActivityOpRecord record = kotlin.collections.CollectionsKt.getOrNull(activities, getAdapterPosition());
                if (record != null) {
                    // Requests a resized, quality-reduced copy from the OSS image processing endpoint.
                    com.facebook.imagepipeline.request.ImageRequest request = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(Uri.parse(kotlin.text.StringsKt.trimIndent("\n      "
                            + record.getActivityImage() + "?x-oss-process=image/resize,s_200,l_4096/quality,Q_90/format,src\n    "))).build();
                    com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder();
                    View itemView = this.itemView;
                    SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.ic_message_activity_sdv);
                    // Passing the view's current controller lets Fresco reuse it when a recycled
                    // row is rebound; animated images start playing on their own.
                    com.facebook.drawee.controller.AbstractDraweeController controller = controllerBuilder.setOldController(imageView.getController())
                            .setImageRequest(request).setAutoPlayAnimations(true).build();
                    SimpleDraweeView targetView = (SimpleDraweeView) itemView.findViewById(R.id.ic_message_activity_sdv);
                    targetView.setController((com.facebook.drawee.interfaces.DraweeController) controller);
                }
            }
        }
    }

    /**
     * Compares the adapter's old and new lists for DiffUtil: rows match by activity code, and a
     * matched row is redrawn only when its image, object type or object code differ; the object
     * name is not compared.
     */
    public final class ActivityDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
        private final List<ActivityOpRecord> oldList;
        private final List<ActivityOpRecord> newList;

        public ActivityDiffCallback(List<ActivityOpRecord> old, List<ActivityOpRecord> newActivities) {
            super();
            this.oldList = old;
            this.newList = newActivities;
        }

        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return kotlin.jvm.internal.Intrinsics.areEqual((Object) oldList.get(oldItemPosition).getActivityCode(),
                    (Object) newList.get(newItemPosition).getActivityCode());
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            ActivityOpRecord oldRecord = oldList.get(oldItemPosition);
            ActivityOpRecord newRecord = newList.get(newItemPosition);
            return kotlin.jvm.internal.Intrinsics.areEqual((Object) oldRecord.getActivityImage(), (Object) newRecord.getActivityImage())
                    && kotlin.jvm.internal.Intrinsics.areEqual(oldRecord.getObjectType(), newRecord.getObjectType())
                    && kotlin.jvm.internal.Intrinsics.areEqual((Object) oldList.get(oldItemPosition).getObjectCode(),
                            (Object) newList.get(newItemPosition).getObjectCode());
        }

        @Override
        public int getOldListSize() {
            return oldList.size();
        }

        @Override
        public int getNewListSize() {
            return newList.size();
        }
    }
}
