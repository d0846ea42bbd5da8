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

import fun.privavo.android.Extensions;
import fun.privavo.android.Ids;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiModels;
import fun.privavo.android.api.ResponseHandler;
import fun.privavo.android.api.RxApiManager;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.home.land.LandsMomentActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Paged list of activity records with pull-to-refresh and load-on-scroll. Records are deduplicated
 * by activity code and held in ActivityViewModel rather than in the fragment.
 */
public final class ActivityListFragment extends BaseFragment {
    private ActivityAdapter activityAdapter;
    private MessageViewModel pageViewModel;
    private ActivityViewModel activityViewModel;
    // Set once a page comes back empty; no further pages are requested until the next refresh.
    private boolean loading;
    /**
     * Views looked up by id through findCachedViewById. Cleared in onDestroyView so a recreated
     * view is never served references from the old one.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Next page for loadNextPage to request. loadFirstPage always asks for page 1 and resets this
     * to 2.
     */
    private int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models come from the host activity, not this fragment. With no activity they
        // stay null, and every later use is null-checked.
        androidx.g.a.e_2 activity = getActivity();
        if (activity != null) {
            pageViewModel = androidx.lifecycle.w.a(activity).a(MessageViewModel.class);
            activityViewModel = androidx.lifecycle.w.a(activity).a(ActivityViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_frag_activity_list, container, false);
        // The 1000 ms window on the back button keeps rapid repeated taps from acting more than
        // once.
        getCompositeDisposable2().a(com.b.a.b.a_2.a((ImageButton) view.findViewById(Ids.id.up_back_ibn))
                .b(1000L, TimeUnit.MILLISECONDS).a((b.a.d.e_2) new b.a.d.e_2<Object>() {
            @Override
            public final void a(Object ignored) {
                androidx.g.a.e_2 activity = getActivity();
                if (activity != null) {
                    androidx.g.a.i fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.b();
                    }
                }
            }
        }));
        ((SwipeRefreshLayout) view.findViewById(Ids.id.activity_list_srl))
                .setOnRefreshListener((SwipeRefreshLayout.b_2) new SwipeRefreshLayout.b_2() {
            @Override
            public final void a() {
                // Pull-to-refresh restarts paging from page 1 and re-enables loading after an
                // empty page.
                loadFirstPage();
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (activityViewModel != null) {
            androidx.lifecycle.p<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
            if (activityList != null) {
                // Replace whatever list the activity-level view model still holds before the first
                // page is requested.
                activityList.b(c.a.h.a());
            }
        }

        c.e.a.b_2<ActivityOpRecord, c.o> onActivityClickListener = record -> {
            openActivity(record);
            return c.o.a;
        };
        // The adapter starts from its own list. The observer below swaps in model data through
        // DiffUtil.
        this.activityAdapter = new ActivityAdapter(c.a.h.a(), onActivityClickListener);
        RecyclerView activityListView = (RecyclerView) findCachedViewById(Ids.id.activity_list_rv);
        activityListView.setAdapter((RecyclerView.a_2) activityAdapter);
        ((RecyclerView) findCachedViewById(Ids.id.activity_list_rv)).a((RecyclerView.n) new RecyclerView.n() {
            @Override
            public void a(RecyclerView recyclerView, int dx, int dy) {
                super.a(recyclerView, dx, dy);
                // Reached the bottom of the list: load the next page if there is anything shown.
                if (!recyclerView.canScrollVertically(1)) {
                    List<ActivityOpRecord> activities = null;
                    if (activityViewModel != null) {
                        androidx.lifecycle.p<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
                        if (activityList != null) {
                            activities = activityList.a();
                        }
                    }
                    // Nothing is requested while the shown list is empty, so no next page is
                    // fetched before page 1 has returned records.
                    if (!(activities == null ? c.a.h.<ActivityOpRecord>a() : activities).isEmpty()) {
                        synchronized (this) {
                            if (!loading) {
                                loadNextPage();
                            }
                        }
                    }
                }
            }
        });
        // Runs after the adapter and scroll listener are attached, so the spinner and the result
        // have a view to land on.
        loadFirstPage();

        if (activityViewModel != null) {
            androidx.lifecycle.p<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
            if (activityList != null) {
                NonNullLiveData nonNullList = Extensions.nonNull((LiveData) activityList);
                if (nonNullList != null) {
                    c.e.a.b_2<List<ActivityOpRecord>, c.o> listObserver = list -> {
                        // Shown whenever the current list is empty and hidden otherwise. The
                        // adapter then diffs against the new list.
                        ImageView emptyView = (ImageView) findCachedViewById(Ids.id.surprise_list_nothing_iv);
                        if (list.isEmpty()) {
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            emptyView.setVisibility(View.GONE);
                        }
                        activityAdapter.updateActivities(list);
                        return c.o.a;
                    };
                    Extensions.observe(nonNullList, (androidx.lifecycle.j) this, (c.e.a.b_2) listObserver);
                }
            }
        }
    }

    private final void loadFirstPage() {
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findCachedViewById(Ids.id.activity_list_srl);
        // The spinner is switched off in onLoaded below.
        refreshLayout.setRefreshing(true);
        // Page 1 is requested here, so paging continues with page 2.
        this.page = 2;
        c.e.a.b_2<ApiModels.ListWrap, c.o> onLoaded = listWrap -> {
            SwipeRefreshLayout layout = (SwipeRefreshLayout) findCachedViewById(Ids.id.activity_list_srl);
            layout.setRefreshing(false);
            // A fresh first page re-enables paging even if an earlier page came back empty.
            loading = false;
            MessageViewModel messageViewModel = pageViewModel;
            if (messageViewModel != null) {
                // Loading page 1 zeroes the unread activity count.
                messageViewModel.setActivityUnreadCount(0);
            }
            List<ActivityOpRecord> records = listWrap.getList();
            // A null list leaves the current data untouched. An empty one is posted and shows the
            // empty-state image.
            if (records != null) {
                // Keep only the first record for each activity code.
                HashSet<String> seen = new HashSet<>();
                ArrayList<ActivityOpRecord> fullList = new ArrayList<>();
                for (ActivityOpRecord record : records) {
                    // Records with a null code also collapse to one, since a HashSet holds a
                    // single null.
                    if (seen.add(record.getActivityCode())) {
                        fullList.add(record);
                    }
                }
                if (activityViewModel != null) {
                    androidx.lifecycle.p<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
                    if (activityList != null) {
                        // Page 1 replaces the whole list rather than merging, so a refresh drops
                        // pages loaded before it.
                        activityList.b(fullList);
                    }
                }
            }
            return c.o.a;
        };
        b.a.i.a_2.a(Extensions.subscribeResult(ResponseHandler.unwrapResponse(RxApiManager.Companion.getRxApi().getActivities(1)),
                (c.e.a.b_2) onLoaded), getCompositeDisposable2());
    }

    private final void loadNextPage() {
        c.e.a.b_2<ApiModels.ListWrap, c.o> onLoaded = listWrap -> {
            List<ActivityOpRecord> records = listWrap.getList();
            if (records != null) {
                if (!records.isEmpty()) {
                    if (activityViewModel != null) {
                        androidx.lifecycle.p<List<ActivityOpRecord>> activityList = activityViewModel.getActivityList();
                        if (activityList != null) {
                            List<ActivityOpRecord> mergedList = null;
                            List<ActivityOpRecord> currentList = activityList.a();
                            if (currentList != null) {
                                // Current records come first, so on a duplicate activity code the
                                // record already shown wins over the new one.
                                List<ActivityOpRecord> fullList = c.a.h.b(currentList);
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
                            activityList.b(mergedList);
                        }
                    }
                    // page advances only when a page had records. After a null list, the same page
                    // is asked for on the next scroll.
                    page = page + 1;
                } else {
                    loading = true;
                }
            }
            return c.o.a;
        };
        // page is read when the request is built, before onLoaded advances it.
        b.a.i.a_2.a(Extensions.subscribeResult(ResponseHandler.unwrapResponse(RxApiManager.Companion.getRxApi().getActivities(page)),
                (c.e.a.b_2) onLoaded), getCompositeDisposable2());
    }

    private final void openActivity(ActivityOpRecord record) {
        androidx.g.a.e_2 activity = getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            intent.setClass((Context) activity, LandsMomentActivity.class);
            // Extra keys must match what LandsMomentActivity reads. The object code goes in as
            // "activityId", and the Integer object type goes in as a Serializable under
            // "activityType".
            intent.putExtra("activityId", record.getObjectCode());
            intent.putExtra("activityType", (Serializable) record.getObjectType());
            activity.startActivity(intent);
        }
    }

    @Override
    public View findCachedViewById(int id) {
        // Created lazily. A lookup before the view exists or after it is gone returns null and
        // caches nothing.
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
            // A missing id stores null, and the next call looks it up again because a null entry
            // reads as a miss.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached child views so the next view instance looks them up afresh.
        clearFindViewByIdCache();
    }

    /**
     * Each row shows only the record's image. Tapping the image hands the record to the click
     * listener.
     */
    public final class ActivityAdapter extends RecyclerView.a_2<ActivityAdapter.ActivityViewHolder> {
        private List<ActivityOpRecord> activities;
        private final c.e.a.b_2<? super ActivityOpRecord, c.o> clickListener;

        public ActivityAdapter(List<ActivityOpRecord> activityList,
                c.e.a.b_2<? super ActivityOpRecord, c.o> onActivityClickListener) {
            super();
            this.activities = activityList;
            this.clickListener = onActivityClickListener;
        }

        @Override
        public ActivityViewHolder a(ViewGroup parent, int viewType) {
            ViewDataBinding binding = androidx.databinding.g_2.a(LayoutInflater.from(parent.getContext()),
                    R.layout.message_list_item_activity, parent, false);
            return new ActivityViewHolder(binding);
        }

        @Override
        public void a(ActivityViewHolder holder, int position) {
            // Rows bind by reading the adapter's current list at their position.
            holder.bindImage();
            holder.bindClickListener();
        }

        @Override
        public int a() {
            return activities.size();
        }

        public final void updateActivities(List<ActivityOpRecord> activities) {
            androidx.recyclerview.widget.f_2.b_2 diffResult = androidx.recyclerview.widget.f_2.a(
                    (androidx.recyclerview.widget.f_2.a_2) new ActivityDiffCallback(this.activities, activities), true);
            // The list is swapped before the diff is dispatched, so rows rebound by the dispatched
            // updates read the new data.
            this.activities = activities;
            diffResult.a((RecyclerView.a_2) this);
        }

        public final class ActivityViewHolder extends RecyclerView.x {
            private ViewDataBinding binding;

            public ActivityViewHolder(ViewDataBinding binding) {
                super(binding.f());
                this.binding = binding;
            }

            public final void bindClickListener() {
                View itemView = a;
                ((SimpleDraweeView) itemView.findViewById(Ids.id.ic_message_activity_sdv))
                        .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        // The record is looked up at click time rather than captured when bound,
                        // so after a diff the tap follows whatever now sits in this row. A null
                        // lookup is ignored.
                        ActivityOpRecord record = (ActivityOpRecord) c.a.h.a(activities, ActivityViewHolder.this.e());
                        if (record != null) {
                            clickListener.a(record);
                        }
                    }
                });
            }

            public final void bindImage() {
                ActivityOpRecord record = (ActivityOpRecord) c.a.h.a(activities, e());
                // getActivityImage must be a URL without a query string, since the processing
                // parameters are appended after a literal '?'.
                if (record != null) {
                    // Requests a resized, quality-reduced copy from the OSS image processing endpoint.
                    com.facebook.imagepipeline.m.a_2 request = com.facebook.imagepipeline.m.b_2.a(Uri.parse(c.k.h.a("\n      "
                            + record.getActivityImage() + "?x-oss-process=image/resize,s_200,l_4096/quality,Q_90/format,src\n    "))).o();
                    com.facebook.drawee.a.a.e_2 controllerBuilder = com.facebook.drawee.a.a.c_2.a();
                    View itemView = a;
                    SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(Ids.id.ic_message_activity_sdv);
                    com.facebook.drawee.c.a_2 controller = ((com.facebook.drawee.a.a.e_2) controllerBuilder.b(imageView.getController()))
                            .b(request).a(true).i();
                    SimpleDraweeView targetView = (SimpleDraweeView) itemView.findViewById(Ids.id.ic_message_activity_sdv);
                    targetView.setController((com.facebook.drawee.h.a_2) controller);
                }
            }
        }
    }

    /**
     * Same item means same activity code. Same contents compares image, object type and object
     * code, the fields a row or its click uses, so a change in objectName alone does not rebind a
     * row.
     */
    public final class ActivityDiffCallback extends androidx.recyclerview.widget.f_2.a_2 {
        private final List<ActivityOpRecord> oldList;
        private final List<ActivityOpRecord> newList;

        public ActivityDiffCallback(List<ActivityOpRecord> old, List<ActivityOpRecord> newActivities) {
            super();
            this.oldList = old;
            this.newList = newActivities;
        }

        @Override
        public boolean a(int oldItemPosition, int newItemPosition) {
            return c.e.b.k.a((Object) oldList.get(oldItemPosition).getActivityCode(),
                    (Object) newList.get(newItemPosition).getActivityCode());
        }

        @Override
        public boolean b(int oldItemPosition, int newItemPosition) {
            ActivityOpRecord oldRecord = oldList.get(oldItemPosition);
            ActivityOpRecord newRecord = newList.get(newItemPosition);
            return c.e.b.k.a((Object) oldRecord.getActivityImage(), (Object) newRecord.getActivityImage())
                    && c.e.b.k.a(oldRecord.getObjectType(), newRecord.getObjectType())
                    && c.e.b.k.a((Object) oldList.get(oldItemPosition).getObjectCode(),
                            (Object) newList.get(newItemPosition).getObjectCode());
        }

        @Override
        public int a() {
            return oldList.size();
        }

        @Override
        public int b() {
            return newList.size();
        }
    }
}
