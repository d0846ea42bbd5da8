/*
 * Shows a pull-to-refresh, endlessly scrolling list of moments fetched with listBlogsByLocation,
 * with the moment passed to newInstance placed in the first row. The list lives in the
 * recommendedUsers LiveData of the activity-scoped SearchViewModel. A first-page load replaces it,
 * next-page loads append to it, and removals made from the adapter copy and shrink it. An observer
 * set in onViewCreated pushes each new value into MomentListAdapter. The page, reachedEnd and
 * loadingNextPage fields gate paging, and a swipe refresh restarts from page 1.
 */
package fun.privavo.android.moment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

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
import fun.privavo.android.search.SearchViewModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MomentFragment extends BaseFragment {
    public static final Companion companion = new Companion(null);
    private MomentListAdapter adapter;
    /**
     * The moment shown in the first row; read from the arguments in onCreate and never null after
     * it.
     */
    private UiMoment topMoment;
    /**
     * Number of the next page the scroll listener will request. It stays 1 until the first page's
     * response sets it to 2, and each non-empty next page adds one.
     */
    private int page = 1;
    private SearchViewModel viewModel;
    /**
     * Set when a next page comes back empty or without blogs, which stops further scroll loads;
     * only loadFirstPage clears it.
     */
    private boolean reachedEnd;
    /**
     * Set while a next-page request is pending; cleared when its response or error arrives or on
     * refresh.
     */
    private boolean loadingNextPage;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Scoped to the activity, so the list and search inputs are shared with the activity's
            // other users of SearchViewModel. Without an activity it stays null, and every read
            // below falls back to an empty default.
            viewModel = ViewModelProviders.of(activity).get(SearchViewModel.class);
        }
        Bundle arguments = getArguments();
        // Missing arguments and a missing "topMoment" key both give null here.
        UiMoment args = arguments == null
                ? null
                : (UiMoment) arguments.getParcelable("topMoment");
        // Falls back to an all-default moment through the Kotlin default-argument constructor
        topMoment = args == null ? new UiMoment(
                )
                : args;
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.moment_common_list_with_app_bar, container, false);
        ImageButton upBackButton = (ImageButton) view.findViewById(R.id.up_back_ibn);
        // The up button pops the back stack. throttledClicks limits repeated taps, and the
        // subscription is held by the fragment's composite disposable.
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.throttledClicks(upBackButton)
                .subscribe((Consumer<Object>) v -> {
                    FragmentActivity activity = getActivity();
                    FragmentManager fragmentManager = activity == null ? null : activity.getSupportFragmentManager();
                    if (fragmentManager !=null) {
                        fragmentManager.popBackStack();
                    }
                }), getCompositeDisposable());

        FragmentActivity activity = getActivity();
        // The adapter is only built when the host is a BaseActivity; otherwise adapter stays null
        // and the observer in onViewCreated skips every update.
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (baseActivity != null){
            // Seeds the adapter with whatever list the shared view model holds now; onViewCreated
            // then replaces it with an empty list.
            List<UiMoment> momentList = viewModel == null
                    || viewModel.getRecommendedUsers() == null
                    || viewModel.getRecommendedUsers().getValue() == null
                    ? Collections.emptyList()
                    : viewModel.getRecommendedUsers().getValue();
            // Wraps removeUiMoment as a Kotlin Function1 for the adapter. getOwner, getName and
            // getSignature describe the target to Kotlin reflection, and invoke casts its argument
            // and forwards it to the fragment passed as receiver.
            class RemoveMomentReference extends FunctionReference implements Function1 {
                RemoveMomentReference(MomentFragment receiver) {
                    super(1, receiver);
                }

                @Override
                public KDeclarationContainer getOwner() {
                    return Reflection.getOrCreateKotlinClass(MomentFragment.class);
                }

                @Override
                public String getName() {
                    return "removeUiMoment";
                }

                @Override
                public String getSignature() {
                    return "removeUiMoment(Lfun/privavo/android/UiMoment;)V";
                }

                @Override
                public Object invoke(Object p) {
                    ((MomentFragment) receiver).removeUiMoment((UiMoment) p);
                    return Unit.INSTANCE;
                }
            }
            MomentListAdapter adapter = new MomentListAdapter(baseActivity, momentList, new RemoveMomentReference(this));
            this.adapter = adapter;
            RecyclerView momentListView = (RecyclerView) view.findViewById(R.id.inside_moment_list_rv);
            momentListView.setAdapter(adapter);

        }
        SwipeRefreshLayout swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.moment_swipe_refresh);
        if (swipe_refresh!=null){
            // Shows the spinner for the initial load; the first-page and next-page callbacks turn
            // it off.
            swipe_refresh.setRefreshing(true);
        }
        // The refresh listener below reuses loadFirstPage, which also clears the paging flags.
        loadFirstPage(view);
        ((SwipeRefreshLayout) view.findViewById(R.id.moment_swipe_refresh)).setOnRefreshListener(() ->
                loadFirstPage(view));
        // Loads the next page once the list can no longer scroll down
        ((RecyclerView) view.findViewById(R.id.inside_moment_list_rv)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!recyclerView.canScrollVertically(1)) {
                    List<UiMoment> momentList = viewModel == null || viewModel.getRecommendedUsers() == null || viewModel.getRecommendedUsers().getValue() == null
                            ? Collections.emptyList()
                            : viewModel.getRecommendedUsers().getValue();


                    // Page 2 onward is only requested after the first page has set page to 2, the
                    // list holds more than the top moment, no empty page has been seen, and no
                    // next-page request is still pending.
                    if (momentList.size() > 1 & page > 1 & !reachedEnd & !loadingNextPage) {
                        // Example: after a first page of the top moment plus 10 others, page is 2,
                        // so page 2 is requested and loadingNextPage blocks repeated scroll events
                        // until it answers. An empty page 3 later sets reachedEnd, and requests
                        // stop until a refresh.
                        loadNextPage(view);
                    }
                }
            }

        });
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears any list left in the shared view model before observing, so the first value
        // delivered to the adapter is the empty list, not an earlier one.
        if (viewModel != null && viewModel.getRecommendedUsers() != null) {
            List<UiMoment> value = Collections.emptyList();
            viewModel.getRecommendedUsers().setValue(value);
        }
        if (viewModel != null && viewModel.getRecommendedUsers() != null) {
            NonNullLiveData<List<UiMoment>> nonNullLiveData = MapUtils.nonNull(viewModel.getRecommendedUsers());
            if (nonNullLiveData != null) {
                class MomentsObserver extends Lambda<Unit> implements Function1<List<UiMoment>, Unit> {
                    public MomentsObserver() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(List<UiMoment> uiMoments) {
                        MomentListAdapter adapter = MomentFragment.this.adapter;
                        if (adapter != null) {
                            adapter.updateMoments(uiMoments);
                        }
                        return Unit.INSTANCE;
                    }
                }
                // The observer is registered with this fragment as owner, and each non-null list
                // replaces the adapter's moments.
                MapUtils.observeNonNull(nonNullLiveData, this, new MomentsObserver());
            }
        }
    }

    /**
     * Called by the adapter through RemoveMomentReference. It copies the current list, removes the
     * first element equal to moment, and publishes the copy instead of changing the list the
     * LiveData holds, so the observer refreshes the adapter.
     */
    private void removeUiMoment(UiMoment moment) {
        if (viewModel != null && viewModel.getRecommendedUsers() != null) {
            List<UiMoment> value = (viewModel == null || viewModel.getRecommendedUsers() == null || viewModel.getRecommendedUsers().getValue() == null ? null : CollectionsKt.toMutableList((Collection<UiMoment>) viewModel.getRecommendedUsers().getValue()));
            if (value != null) {
                value.remove(moment);
            }
            viewModel.getRecommendedUsers().setValue(value);
        }
    }

    /**
     * Requests page 1 and rebuilds the whole list from it. Clearing reachedEnd and loadingNextPage
     * first lets scrolling page again after a refresh. On the initial load, page stays 1 until the
     * response arrives, so the scroll listener cannot ask for a next page before then.
     */
    private void loadFirstPage(View view) {
        reachedEnd = false;
        loadingNextPage = false;
        class ApiService$CommonMomentListWrap$CommentLoadCallback extends Lambda<Unit> implements Function1<ApiService.CommonMomentListWrap, Unit> {
            public ApiService$CommonMomentListWrap$CommentLoadCallback() {
                super(1);
            }

            @Override
            public Unit invoke(ApiService.CommonMomentListWrap commonMomentListWrap) {
                SwipeRefreshLayout swipe_refresh_1 = (SwipeRefreshLayout) view.findViewById(R.id.moment_swipe_refresh);
                if (swipe_refresh_1 != null) {
                    swipe_refresh_1.setRefreshing(false);
                }
                List<UiMoment> momentList = commonMomentListWrap.getBlogs() != null
                        ? UiMomentMappersKt.toUiMomentList(commonMomentListWrap.getBlogs())
                        : null;
                List<UiMoment> momentListExcludeTop = momentList != null ? CollectionsKt.toMutableList((Collection<UiMoment>) momentList) : null;
                // Drops the server's copy of the top moment so it does not appear twice. Only the
                // first match is removed, and the loop breaks right after removing, so the
                // iterator is not used again once the list has changed.
                if (momentListExcludeTop != null) {
                    Iterator<UiMoment> iterator = momentListExcludeTop.iterator();
                    while (iterator.hasNext()) {
                        UiMoment next = iterator.next();
                        // areEqual handles null ids, so two null ids also match. Example: the
                        // server returns [A, T, B] and T has the top moment's id; the list becomes
                        // [A, B], and the rows become [top, A, B].
                        if (Intrinsics.areEqual((Object) next.getId(), (Object) topMoment.getId())){
                            momentListExcludeTop.remove(next);
                            break;
                        }
                    }
                }
                SearchViewModel viewModel = MomentFragment.this.viewModel;
                if (viewModel!=null){
                    MutableLiveData<List<UiMoment>> recommendedUsers = viewModel.getRecommendedUsers();
                    if (recommendedUsers!=null){
                        // The top moment always leads, followed by the server list minus its
                        // duplicate. A response without blogs leaves only the top moment.
                        List<UiMoment> uiMoments = CollectionsKt.mutableListOf(new UiMoment[]{topMoment});
                        if (momentListExcludeTop!=null) {
                            uiMoments.addAll(CollectionsKt.toList((Iterable<UiMoment>) momentListExcludeTop));
                        }
                        recommendedUsers.setValue(uiMoments);
                    }
                }

                TextView title_text_tv = (TextView) view.findViewById(R.id.title_text_tv);
                if (title_text_tv!=null){
                    title_text_tv.setText(commonMomentListWrap.getTitle());
                }

                // This call always fetched page 1, so the next scroll load asks for page 2, even
                // if page had grown higher before a refresh.
                page = 2;
                return Unit.INSTANCE;
            }
        }
        // Request arguments are page 1, then the view model's keyword and last query (empty string
        // when missing), then its timestamp and its own page value (0 without a view model).
        getCompositeDisposable().add(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listBlogsByLocation(1,
                viewModel == null || viewModel.getKeyword() == null ? "" : viewModel.getKeyword(),
                viewModel == null || viewModel.getLastQuery() == null ? "" : viewModel.getLastQuery(),
                viewModel == null ? 0 : viewModel.getTimestamp(),
                viewModel == null ? 0 : viewModel.getPage())),
                new ApiService$CommonMomentListWrap$CommentLoadCallback()
        ));
    }

    private void loadNextPage(View view) {
        // Set before the request so further scroll events are ignored until the response clears it
        // or the doOnError hook below does.
        loadingNextPage = true;
        class ApiService$CommonMomentListWrap$CommentLoadAppendCallback extends Lambda<Unit> implements Function1<ApiService.CommonMomentListWrap, Unit> {
            public ApiService$CommonMomentListWrap$CommentLoadAppendCallback() {
                super(1);
            }

            @Override
            public Unit invoke(ApiService.CommonMomentListWrap commentList) {
                loadingNextPage = false;
                SwipeRefreshLayout swipe_refresh_1 = (SwipeRefreshLayout) view.findViewById(R.id.moment_swipe_refresh);
                if (swipe_refresh_1 != null) {
                    swipe_refresh_1.setRefreshing(false);
                }
                List<UiMoment> momentList = commentList.getBlogs() != null
                        ? UiMomentMappersKt.toUiMomentList(commentList.getBlogs())
                        : null;
                // A null or empty blogs list marks the end and leaves page unchanged, so no
                // further scroll loads happen until a refresh.
                if (momentList == null || ((Collection<?>) momentList).isEmpty()) {
                    reachedEnd = true;
                } else {
                    if (momentList != null && !momentList.isEmpty()) {
                        // Copies the current list, or starts an empty one, and appends the new
                        // moments without removing duplicates, so the top moment stays first.
                        List<UiMoment> orDefault = (viewModel == null || viewModel.getRecommendedUsers() == null || viewModel.getRecommendedUsers().getValue() == null) ? null : CollectionsKt.toMutableList((Collection<UiMoment>) viewModel.getRecommendedUsers().getValue());
                        List<UiMoment> list = orDefault != null ? orDefault : new ArrayList<>();
                        if (viewModel != null && viewModel.getRecommendedUsers() != null) {
                            list.addAll(momentList);
                            viewModel.getRecommendedUsers().setValue(list);

                        }
                    }
                    // Page advances after any non-empty result, even when there was no view model
                    // to receive it.
                    MomentFragment.this.page++;
                }
                return Unit.INSTANCE;
            }
        }
        // The same request as loadFirstPage but with the current page. Clearing loadingNextPage on
        // error lets the next scroll at the bottom retry.
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listBlogsByLocation(page,
                viewModel == null || viewModel.getKeyword() == null ? "" : viewModel.getKeyword(),
                viewModel == null || viewModel.getLastQuery() == null ? "" : viewModel.getLastQuery(),
                viewModel == null ? 0 : viewModel.getTimestamp(),
                viewModel == null ? 0 : viewModel.getPage())).doOnError(e -> loadingNextPage = false),
                new ApiService$CommonMomentListWrap$CommentLoadAppendCallback()
        ), getCompositeDisposable());

    }

    @Nullable
    @Override
    public View findCachedView(int id) {
        // Looks views up by id under the current root and caches them. A null from findViewById is
        // stored too, but it reads back as null, so it is looked up again next time.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) (viewCache.get(id));
        if (view == null) {
            View root = getView();
            // With no fragment view there is nothing to search, and nothing is cached.
            if (root == null)
                return null;
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null)
            viewCache.clear();
    }

    /**
     * Keyed by view id; created lazily by findCachedView and emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Holds the factory method. The public constructor taking a DefaultConstructorMarker only
     * delegates to the private one and is how the static companion field is built.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final MomentFragment newInstance(@NotNull UiMoment topMoment) {
            Intrinsics.checkParameterIsNotNull(topMoment, "topMoment");
            MomentFragment fragment = new MomentFragment();
            Bundle args = new Bundle();
            args.putParcelable("topMoment", topMoment);
            fragment.setArguments(args);
            return fragment;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views from the destroyed hierarchy, so findCachedView looks up fresh ones
        // once a new view is created.
        clearViewCache();
    }
}
