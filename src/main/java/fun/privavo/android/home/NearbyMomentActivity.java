/*
 * Shows a paged, refreshable list of moments around one top moment handed over through the intent,
 * with a shared-element enter transition. onCreate postpones the transition, seeds momentsLiveData
 * with the top moment, builds the adapter and the list listeners, then binds observers; the
 * transition resumes on the list's first pre-draw. Pull-to-refresh and reaching the bottom of the
 * list call fetchPage, which queries the friend or the world endpoint depending on browseWay.
 * Results flow through invokeResult into momentsLiveData, whose observer pushes them to the
 * adapter. The fields page, hasMore and loadingMore are shared by the refresh, scroll and result
 * paths and decide which page is requested next and whether another request may start.
 */
package fun.privavo.android.home;

import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.moment.MomentListAdapter;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class NearbyMomentActivity extends BaseActivity {

    public static final Companion Companion = new Companion(null);

    /**
     * The list shown on screen; every change is published as a new value so MomentsObserver can
     * hand it to the adapter.
     */
    private androidx.lifecycle.MutableLiveData<List<UiMoment>> momentsLiveData = new androidx.lifecycle.MutableLiveData<>();

    private final androidx.lifecycle.MutableLiveData<String> titleLiveData = new androidx.lifecycle.MutableLiveData<>();

    /**
     * FRIEND selects the friend endpoint; any other value, including null after a bad intent
     * extra, selects the world endpoint.
     */
    private MainViewModel.MapScope browseWay = MainViewModel.MapScope.WORLD;

    /**
     * Anchor of every request: its id and coordinates are sent with each page, and when it is null
     * fetchPage never makes a request.
     */
    private UiMoment topMoment;

    /**
     * Read from the intent with a default of 1 and passed unchanged to every page request.
     */
    private float zoomLevel = 1f;

    private MomentListAdapter adapter;

    /**
     * Next page number to request, starting at 1; invokeResult advances it after each non-empty
     * page and reloadFirstPage resets it.
     */
    private int page = 1;

    /**
     * Turns false once a page comes back empty; fetchPage then returns null until a refresh sets
     * it to true again.
     */
    private boolean hasMore = true;

    /**
     * Set while a scroll-triggered page request is running, so repeated onScrolled calls at the
     * bottom do not start another request.
     */
    private boolean loadingMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so the window has its transitions and the
        // enter transition is postponed before any content exists.
        setupSharedElementTransition();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.moment_common_list_with_app_bar);
        // Must come before setupViews, which builds the adapter from the list that
        // readIntentExtras seeds.
        readIntentExtras();
        setupViews();
        bindObservers();
    }

    private void setupSharedElementTransition() {
        // Window shared-element transitions exist only from Lollipop on, so older devices skip
        // setting them and only postpone and resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The Drawee transition animates the image scale with center-crop at both ends, while
            // ChangeBounds and ChangeTransform animate size, position and transform; the same set
            // serves both entering and returning.
            TransitionSet transitionSet = com.facebook.drawee.view.DraweeTransition.createTransitionSet(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP,
                    com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
            transitionSet.addTransition(new ChangeBounds());
            transitionSet.addTransition(new ChangeTransform());
            getWindow().setSharedElementEnterTransition(transitionSet);
            getWindow().setSharedElementReturnTransition(transitionSet);
        }
        // Holds back the enter transition until the list is about to draw, which bindObservers
        // arranges; if the list never draws, the transition stays postponed.
        supportPostponeEnterTransition();
    }

    private void bindObservers() {
        MapUtils.observeNonNull(MapUtils.nonNull(titleLiveData), this, new TitleObserver());
        MapUtils.observeNonNull(MapUtils.nonNull(momentsLiveData), this, new MomentsObserver());
        //进行转场动画
        RecyclerView momentList = (RecyclerView) _$_findCachedViewById(R.id.inside_moment_list_rv);
        momentList.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                RecyclerView list = (RecyclerView) _$_findCachedViewById(R.id.inside_moment_list_rv);
                // The listener removes itself first, so the postponed transition is started only
                // once, on the first frame.
                list.getViewTreeObserver().removeOnPreDrawListener(this);

                supportStartPostponedEnterTransition();

                // Returning true lets that frame draw.
                return true;
            }

        });

    }

    /**
     * Writes a title into the title view only when it is not blank, so the fixed title set in
     * setupViews stays until the server supplies a real one.
     */
    private final class TitleObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

        @Override
        public Object invoke(Object title) {
            setTitleText((String) title);
            return kotlin.Unit.INSTANCE;
        }

        private void setTitleText(String title) {
            CharSequence text = title;
            if (!kotlin.text.StringsKt.isBlank(text)) {
                TextView titleView = (TextView) _$_findCachedViewById(R.id.title_text_tv);
                titleView.setText(text);
            }

        }

        TitleObserver() {
            super(1);
        }
    }

    /**
     * Shows the empty placeholder image when the list is empty and hides it otherwise, then passes
     * the list to the adapter if the adapter has been built.
     */
    private final class MomentsObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        @Override
        public Object invoke(Object moments) {
            this.updateMomentList((List<UiMoment>) moments);
            return kotlin.Unit.INSTANCE;
        }

        private void updateMomentList(List<UiMoment> moments) {
            if (moments.isEmpty()) {
                ImageView emptyView = (ImageView) _$_findCachedViewById(R.id.moment_list_nothing_iv);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                ImageView emptyView = (ImageView) _$_findCachedViewById(R.id.moment_list_nothing_iv);
                emptyView.setVisibility(View.GONE);
            }

            MomentListAdapter momentAdapter = adapter;
            if (momentAdapter != null) {
                momentAdapter.updateMoments(moments);
            }

        }

        MomentsObserver() {
            super(1);
        }
    }

    private void readIntentExtras() {
        // A missing extra gives a null top moment and a zoom level of 1.
        this.topMoment = this.getIntent().getParcelableExtra("top_moment");
        this.zoomLevel = this.getIntent().getFloatExtra("zoomLevel", 1.0F);
        String mapScope = this.getIntent().getStringExtra("browseWay");
        MainViewModel.MapScope scope;
        try {
            // A missing browseWay extra means WORLD. A string that is not a MapScope name throws,
            // is logged and leaves browseWay null, which fetchPage treats like WORLD.
            scope = MainViewModel.MapScope.valueOf(mapScope == null ? MainViewModel.MapScope.WORLD.name() : mapScope);
        } catch (Exception e) {
            logging.Timber.error((Throwable) e);
            scope = null;
        }

        this.browseWay = scope;
        androidx.lifecycle.MutableLiveData<List<UiMoment>> moments = this.momentsLiveData;
        UiMoment top = this.topMoment;
        List initialMoments;
        // Seeds the list with the top moment alone, or with an empty list when there is none; both
        // the adapter and the first-page merge in invokeResult start from this list.
        if (top != null) {
            initialMoments = kotlin.collections.CollectionsKt.mutableListOf(new UiMoment[]{top});
        } else {
            initialMoments = null;
        }

        if (initialMoments == null) {
            initialMoments = new ArrayList<>();
        }

        moments.setValue(initialMoments);
    }

    private void setupViews() {
        TextView titleView = (TextView) _$_findCachedViewById(R.id.title_text_tv);
        titleView.setText("附近动态");
        ImageButton upButton = (ImageButton) _$_findCachedViewById(R.id.up_back_ibn);
        io.reactivex.disposables.Disposable upClicks = MapUtils.throttledClicks(upButton).subscribe(new UpClicked());
        io.reactivex.rxkotlin.DisposableKt.addTo(upClicks, this.getCompositeDisposable());
        BaseActivity owner = this;
        List<UiMoment> current = momentsLiveData.getValue();
        // The adapter starts with the seeded list, and its remove callback routes removals back to
        // removeUiMoment2 through RemoveMomentRef.
        List moments = current == null ? kotlin.collections.CollectionsKt.emptyList() : current;

        kotlin.jvm.functions.Function1 removeMoment = new RemoveMomentRef(this);
        adapter = new MomentListAdapter(owner, moments, removeMoment);
        ((SwipeRefreshLayout) _$_findCachedViewById(R.id.moment_swipe_refresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public final void onRefresh() {
                // A refresh restarts at page 1. When no request is made because there is no top
                // moment, the spinner is stopped at once; otherwise StopRefresh runs when the
                // request ends, however it ends.
                io.reactivex.disposables.Disposable refresh = reloadFirstPage(new StopRefresh());
                if (refresh != null) {
                    io.reactivex.rxkotlin.DisposableKt.addTo(refresh, getCompositeDisposable());
                } else {
                    new StopRefresh().invoke();
                }

            }


            private final class StopRefresh extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
                @Override
                public Object invoke() {
                    this.stopRefreshing();
                    return kotlin.Unit.INSTANCE;
                }

                private void stopRefreshing() {
                    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.moment_swipe_refresh);
                    refreshLayout.setRefreshing(false);
                }

                StopRefresh() {
                    super(0);
                }
            }
        });
        RecyclerView momentList = (RecyclerView) _$_findCachedViewById(R.id.inside_moment_list_rv);
        momentList.setLayoutManager(new BxLinearLayoutManager(momentList.getContext()));
        momentList.setAdapter(adapter);
        momentList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the list cannot scroll down any further and no page
                // request is pending.
                if (!recyclerView.canScrollVertically(1) && hasMore && !loadingMore) {
                    // Set before the request so later scroll events are ignored. The callback
                    // clears it when the request ends, and it is cleared directly when fetchPage
                    // makes no request.
                    loadingMore = true;
                    io.reactivex.disposables.Disposable nextPage = fetchPage(new kotlin.jvm.functions.Function0<kotlin.Unit>() {
                        @Override
                        public kotlin.Unit invoke() {
                            loadingMore = false;
                            return kotlin.Unit.INSTANCE;
                        }
                    });
                    if (nextPage != null) {
                        io.reactivex.rxkotlin.DisposableKt.addTo(nextPage, getCompositeDisposable());
                    } else {
                        loadingMore = false;
                    }
                }

            }
        });
    }

    /**
     * Works on a copy of the current list, removes the first element equal to the given moment and
     * publishes the copy as the new value; a null current list is published as null.
     */
    private void removeUiMoment2(UiMoment it) {
        androidx.lifecycle.MutableLiveData<List<UiMoment>> moments = this.momentsLiveData;
        List<UiMoment> current = moments.getValue();
        List updated;
        if (current != null) {
            updated = kotlin.collections.CollectionsKt.toMutableList((Collection) current);
            if (updated != null) {
                updated.remove(it);
            } else {
                updated = null;
            }
        } else {
            updated = null;
        }

        moments.setValue(updated);
    }

    /**
     * Requests the current page for the top moment's id, longitude and latitude at zoomLevel, then
     * applies the common response processing. Returns null without calling finalWork when hasMore
     * is false or there is no top moment, so callers must then do their own cleanup. doFinally
     * runs finalWork after success, error or disposal, and each successful result goes to
     * invokeResult.
     */
    private io.reactivex.disposables.Disposable fetchPage(kotlin.jvm.functions.Function0<kotlin.Unit> finalWork) {
        if (!this.hasMore) {
            return null;
        } else {
            io.reactivex.disposables.Disposable request;
            UiMoment top;
            if ((top = this.topMoment) != null) {
                ApiService api;
                String id;
                int currentPage;
                io.reactivex.Single observable;
                // FRIEND uses the friend endpoint; WORLD, null or any other scope uses the world
                // endpoint, with the same arguments.
                if (this.browseWay == MainViewModel.MapScope.FRIEND) {
                    api = ApiClient.instance.getRxApi();
                    id = top.getId();
                    currentPage = this.page;
                    observable = ApiResponses.apiResponseCommonProcessing(api.listFriendBlogsByLocation(id, top.getStrLng(), top.getStrLat(), currentPage, this.zoomLevel)).doFinally(new FriendFinalWork(finalWork));
                    request = MapUtils.easySubscribe(observable, new FriendResultRef(this));
                } else {
                    api = ApiClient.instance.getRxApi();
                    id = top.getId();
                    currentPage = this.page;
                    observable = ApiResponses.apiResponseCommonProcessing(api.listWorldBlogsByLocation(id, top.getStrLng(), top.getStrLat(), currentPage, this.zoomLevel)).doFinally(new WorldFinalWork(finalWork));
                    request = MapUtils.easySubscribe(observable, new WorldResultRef(this));
                }
            } else {
                request = null;
            }

            return request;
        }
    }

    /**
     * Resets paging so the request fetches page 1, even after an earlier empty page had stopped
     * further loading.
     */
    private final io.reactivex.disposables.Disposable reloadFirstPage(kotlin.jvm.functions.Function0<kotlin.Unit> refreshCallback) {
        this.page = 1;
        this.hasMore = true;
        return this.fetchPage(refreshCallback);
    }

    /**
     * Merges one page into the list, and only while a top moment exists. A non-null title replaces
     * the shown title. On page 1 the current list is cut to its first element, or filled with the
     * top moment when it is empty and the moment's id is not blank, before the fetched moments are
     * appended; later pages append to the whole list. Duplicates by id are then dropped, keeping
     * the earliest. Example: page 1, list [top, a, b], fetched [x, y] where x has top's id:
     * trimmed to [top], appended to [top, x, y], deduplicated to [top, y], and page becomes 2.
     */
    private void invokeResult(ApiService.CommonMomentListWrap wrap) {
        UiMoment top = this.topMoment;
        if (top != null) {
            String title;
            if ((title = wrap.getTitle()) != null) {
                this.titleLiveData.setValue(title);
            }

            List<ApiMoment> blogs;
            if ((blogs = wrap.getBlogs()) != null) {
                List<UiMoment> newMoments;
                if ((newMoments = UiMomentMappersKt.toUiMomentList(blogs)) != null) {
                    List<UiMoment> current = this.momentsLiveData.getValue();
                    List origUiList = kotlin.collections.CollectionsKt.toMutableList((Collection) (current == null ? kotlin.collections.CollectionsKt.emptyList() : current));

                    // On the first page only the top moment is kept before appending.
                    if (this.page < 2) {
                        if (origUiList.size() > 1) {
                            origUiList = kotlin.collections.CollectionsKt.toMutableList((Collection) kotlin.collections.CollectionsKt.take((Iterable) origUiList, 1));
                        }

                        if (origUiList.size() == 0 && !kotlin.text.StringsKt.isBlank(top.getId())) {
                            origUiList.add(0, top);
                        }
                    }

                    Collection<UiMoment> fetched = newMoments;
                    origUiList.addAll(fetched);
                    androidx.lifecycle.MutableLiveData<List<UiMoment>> moments = this.momentsLiveData;
                    // Keep only the first moment for each id.
                    HashSet<String> seenIds = new HashSet<>();
                    ArrayList<UiMoment> distinct = new ArrayList<>();

                    for (Object element : (Iterable) origUiList) {
                        if (seenIds.add(((UiMoment) element).getId())) {
                            distinct.add((UiMoment) element);
                        }
                    }

                    moments.setValue(distinct);
                    // An empty page ends paging and leaves page unchanged; a non-empty page moves
                    // on to the next page number.
                    this.hasMore = !fetched.isEmpty();
                    if (this.hasMore) {
                        ++this.page;
                    }
                }
            }
        }

    }

    @Override
    public void _$_clearFindViewByIdCache() {
        // Drops all cached views so the next lookups go back to findViewById.
        HashMap cache = this.viewIdCache;
        if (cache != null) {
            cache.clear();
        }

    }

    @Override
    public View _$_findCachedViewById(int id) {
        // Each view is looked up once per id and kept in a map created on first use. A null result
        // is stored too, but it is looked up again next time because get returns null in both
        // cases.
        if (this.viewIdCache == null) {
            this.viewIdCache = new HashMap<>();
        }

        View view = (View) this.viewIdCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewIdCache.put(id, view);
        }


        return view;
    }

    /**
     * Connects the adapter's remove callback to removeUiMoment2 on the activity passed as
     * receiver; getOwner, getName and getSignature only describe the referenced function for
     * Kotlin reflection.
     */
    private final class RemoveMomentRef extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
        @Override
        public Object invoke(Object moment) {
            invokeRemove((UiMoment) moment);
            return kotlin.Unit.INSTANCE;
        }

        public final void invokeRemove(UiMoment moment) {
            NearbyMomentActivity.dispatchRemoveMoment((NearbyMomentActivity) receiver, moment);
        }

        RemoveMomentRef(NearbyMomentActivity activity) {
            super(1, activity);
        }

        @Override
        public final kotlin.reflect.KDeclarationContainer getOwner() {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NearbyMomentActivity.class);
        }

        @Override
        public final String getName() {
            return "removeUiMoment";
        }

        @Override
        public final String getSignature() {
            return "removeUiMoment(Lfun/privavo/android/UiMoment;)V";
        }
    }

    /**
     * Routes each successful friend-endpoint result to invokeResult; WorldResultRef does the same
     * for the world endpoint.
     */
    private final class FriendResultRef extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
        @Override
        public Object invoke(Object result) {
            onResult((ApiService.CommonMomentListWrap) result);
            return kotlin.Unit.INSTANCE;
        }

        public final void onResult(ApiService.CommonMomentListWrap result) {
            NearbyMomentActivity.dispatchCommonResult((NearbyMomentActivity) receiver, result);
        }

        FriendResultRef(NearbyMomentActivity activity) {
            super(1, activity);
        }

        @Override
        public final kotlin.reflect.KDeclarationContainer getOwner() {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NearbyMomentActivity.class);
        }

        @Override
        public final String getName() {
            return "commonResultProcessing";
        }

        @Override
        public final String getSignature() {
            return "commonResultProcessing(Lfun/privavo/android/api/ApiService$CommonMomentListWrap;)V";
        }
    }

    private final class WorldResultRef extends kotlin.jvm.internal.FunctionReference implements kotlin.jvm.functions.Function1 {
        @Override
        public Object invoke(Object result) {
            onResult((ApiService.CommonMomentListWrap) result);
            return kotlin.Unit.INSTANCE;
        }

        public final void onResult(ApiService.CommonMomentListWrap result) {
            NearbyMomentActivity.dispatchCommonResult((NearbyMomentActivity) receiver, result);
        }

        WorldResultRef(NearbyMomentActivity activity) {
            super(1, activity);
        }

        @Override
        public final kotlin.reflect.KDeclarationContainer getOwner() {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(NearbyMomentActivity.class);
        }

        @Override
        public final String getName() {
            return "commonResultProcessing";
        }

        @Override
        public final String getSignature() {
            return "commonResultProcessing(Lfun/privavo/android/api/ApiService$CommonMomentListWrap;)V";
        }
    }

    /**
     * Each throttled tap on the up button finishes the activity with the shared-element return
     * transition.
     */
    private final class UpClicked implements io.reactivex.functions.Consumer<Object> {

        @Override
        public final void accept(Object it) {
            supportFinishAfterTransition();
        }

    }

    /**
     * Rx Action form of the optional finalWork callback used by doFinally; a null callback is
     * skipped. FriendFinalWork behaves the same way.
     */
    private static final class WorldFinalWork implements io.reactivex.functions.Action {
        final kotlin.jvm.functions.Function0<kotlin.Unit> finalWork;

        WorldFinalWork(kotlin.jvm.functions.Function0<kotlin.Unit> finalWork) {
            this.finalWork = finalWork;
        }

        @Override
        public final void run() {
            kotlin.jvm.functions.Function0<kotlin.Unit> work = this.finalWork;
            if (work != null) {
                work.invoke();
            }

        }
    }

    private static final class FriendFinalWork implements io.reactivex.functions.Action {
        final kotlin.jvm.functions.Function0<kotlin.Unit> finalWork;

        FriendFinalWork(kotlin.jvm.functions.Function0<kotlin.Unit> finalWork) {
            this.finalWork = finalWork;
        }

        @Override
        public final void run() {
            kotlin.jvm.functions.Function0<kotlin.Unit> work = this.finalWork;
            if (work != null) {
                work.invoke();
            }

        }
    }

    public static final class Companion {
        private Companion() {

        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

    }

    /**
     * Static accessors that let other code reach this activity's private paging, adapter and
     * result handling.
     */
    public static final io.reactivex.disposables.Disposable refreshMoments(NearbyMomentActivity nearbyMomentActivity, kotlin.jvm.functions.Function0 refreshCallBack) {
        return nearbyMomentActivity.reloadFirstPage(refreshCallBack);
    }

    public static final MomentListAdapter getAdapter(NearbyMomentActivity nearbyMomentActivity) {
        return nearbyMomentActivity.adapter;
    }

    public static final void dispatchCommonResult(NearbyMomentActivity nearbyMomentActivity, ApiService.CommonMomentListWrap result) {
        nearbyMomentActivity.invokeResult(result);
    }

    public static final void dispatchRemoveMoment(NearbyMomentActivity nearbyMomentActivity, UiMoment uiMoment) {
        nearbyMomentActivity.removeUiMoment2(uiMoment);
    }

    public static final boolean isHasMore(NearbyMomentActivity nearbyMomentActivity) {
        return nearbyMomentActivity.hasMore;
    }

    private HashMap viewIdCache;

}
