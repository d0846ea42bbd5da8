/*
 * Shows the user's own posted moments as a three-column thumbnail grid, paging them in from the
 * own-blogs endpoint. loadFirstPage runs from onCreate for page 1, and a scroll listener calls
 * loadNextPage when the grid reaches its bottom. The moment list, page cursor, title and selected
 * index are kept in the activity-scoped UserMomentsViewModel, so they are shared with other users
 * of that view model. The observer in onViewCreated feeds each new list to the adapter. Tapping a
 * thumbnail only records its position in that view model.
 */
package fun.privavo.android.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.GridSpacingDecoration;
import fun.privavo.android.moment.ThumbnailAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;

public final class PostedMomentsFragment extends BaseFragment {
    private UserProfile2 viewModel;
    private ThumbnailAdapter mAdapter;
    private UserMomentsViewModel mMomentsViewModel;
    /**
     * Set while a next-page request is pending and cleared in doFinally, so repeated scroll events
     * start one request at a time.
     */
    private volatile boolean loadingNextPage;
    /**
     * Set once a next page comes back empty or null; loading then stops for this fragment
     * instance.
     */
    private boolean reachedLastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        this.viewModel = ViewModelProviders.of(activity).get(UserProfile2.class);
        activity = this.getActivity();
        // Both view models are scoped to the activity, so the page and list kept in
        // UserMomentsViewModel outlive this fragment's view.
        this.mMomentsViewModel = ViewModelProviders.of(activity).get(UserMomentsViewModel.class);
        this.loadFirstPage();
    }

    private final void loadFirstPage() {
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                ApiClient.instance.getRxApi().listOwnBlogs(1)),
                new Function1<ApiService.CommonMomentListWrap, Unit>() {
            @Override
            public Unit invoke(ApiService.CommonMomentListWrap it) {
                String title = it.getTitle();
                if (title != null) {
                    PostedMomentsFragment.this.mMomentsViewModel.setTitle(title);
                }

                List<ApiMoment> blogs = it.getBlogs();
                if (blogs != null) {
                    // The cursor moves to 2 only when page 1 holds moments, so an empty first page
                    // leaves the stored cursor unchanged.
                    if (!blogs.isEmpty()) {
                        PostedMomentsFragment.this.mMomentsViewModel.setPage(2);
                    }

                    List<UiMoment> moments = UiMomentMappersKt.toUiMomentList(blogs);
                    // Replaces the stored list with page 1, dropping any moments the
                    // activity-scoped view model held before.
                    PostedMomentsFragment.this.mMomentsViewModel.getMoments().setValue(moments);
                    // The empty-state image is shown only for an empty page 1; a null blog list
                    // leaves its visibility as it was.
                    if (moments.isEmpty()) {
                        ImageView nothingView = (ImageView) PostedMomentsFragment.this.findCachedView(R.id.self_posted_list_nothing_iv);
                        nothingView.setVisibility(View.VISIBLE);
                    } else {
                        ImageView nothingView = (ImageView) PostedMomentsFragment.this.findCachedView(R.id.self_posted_list_nothing_iv);
                        nothingView.setVisibility(View.GONE);
                    }
                }
                return Unit.INSTANCE;
            }
        }),
                this.getCompositeDisposable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moment_thumbnail_grid_recycler, container, false);
        // One decoration instance goes to both the adapter and the RecyclerView, built with the
        // same column count, 3, as the GridLayoutManager below.
        GridSpacingDecoration spacingDecoration = new GridSpacingDecoration(3.0F, 3);
        List<UiMoment> initialMoments = CollectionsKt.emptyList();
        Function1<UiMoment, Unit> onItemClicked = new Function1<UiMoment, Unit>() {
            @Override
            public Unit invoke(UiMoment moment) {
                PostedMomentsFragment.this.onMomentItemClicked(moment);
                return Unit.INSTANCE;
            }
        };
        this.mAdapter = new ThumbnailAdapter(initialMoments, spacingDecoration, onItemClicked);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.moment_grid_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.setAdapter(this.mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                super.onScrolled(scrolledView, dx, dy);
                // Load the next page once the grid can no longer scroll down.
                if (!scrolledView.canScrollVertically(1)) {
                    List<UiMoment> loaded = (List) PostedMomentsFragment.this.mMomentsViewModel.getMoments().getValue();
                    if (loaded == null) {
                        loaded = CollectionsKt.emptyList();
                    }

                    // Paging starts only once the stored list has moments, so the bottom of an
                    // empty grid requests nothing.
                    if (!loaded.isEmpty()) {
                        PostedMomentsFragment.this.loadNextPage();
                    }
                }

            }
        });
        return view;
    }

    private final void loadNextPage() {
        ApiService api = ApiClient.instance.getRxApi();
        UserMomentsViewModel momentsViewModel = this.mMomentsViewModel;

        // Either flag ends the call: a request is already in flight, or a page has already come
        // back empty or null.
        if (this.loadingNextPage || this.reachedLastPage) {
            return;
        }
        this.loadingNextPage = true;
        // The page number comes from the view model; after a non-empty page 1 it is 2, and each
        // non-empty page adds one, so once pages 2 and 3 have loaded the next request is for page
        // 4.
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.listOwnBlogs(momentsViewModel.getPage()))
                .doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // doFinally runs on success, error or dispose, so a failed request leaves
                        // the cursor unchanged and the same page is tried again on the next scroll
                        // to the bottom.
                        PostedMomentsFragment.this.loadingNextPage = false;
                    }
                }),
                new Function1<ApiService.CommonMomentListWrap, Unit>() {
            @Override
            public Unit invoke(ApiService.CommonMomentListWrap it) {
                List<ApiMoment> blogs = it.getBlogs();
                if (blogs != null && !blogs.isEmpty()) {
                    List<UiMoment> newMoments = UiMomentMappersKt.toUiMomentList(blogs);
                    MutableLiveData<List<UiMoment>> moments = PostedMomentsFragment.this.mMomentsViewModel.getMoments();
                    List<UiMoment> currentMoments = (List) PostedMomentsFragment.this.mMomentsViewModel.getMoments().getValue();
                    List<UiMoment> merged = null;
                    if (currentMoments != null) {
                        // Copies the stored list and appends the new page, so for example 12
                        // thumbnails plus 12 new ones give 24; the cursor is advanced only after
                        // this merge.
                        merged = CollectionsKt.toMutableList(currentMoments);
                        merged.addAll(newMoments);
                    }

                    moments.setValue(merged);
                    UserMomentsViewModel vm = PostedMomentsFragment.this.mMomentsViewModel;
                    vm.setPage(vm.getPage() + 1);
                } else {
                    PostedMomentsFragment.this.reachedLastPage = true;
                }
                return Unit.INSTANCE;
            }
        }),
                this.getCompositeDisposable());
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserMomentsViewModel momentsViewModel = this.mMomentsViewModel;

        MapUtils.observeNonNull(MapUtils.nonNull(momentsViewModel.getMoments()), this.getViewLifecycleOwner(),
                new Function1<List<UiMoment>, Unit>() {
                    @Override
                    public Unit invoke(List<UiMoment> it) {
                        ThumbnailAdapter thumbnailAdapter = PostedMomentsFragment.this.mAdapter;
                        // After the list is submitted, invalidateItemDecorations is posted to the
                        // grid's message queue, so item offsets are computed again on a later pass
                        // rather than inside this callback.
                        thumbnailAdapter.submitMoments(it);
                        ((RecyclerView) view.findViewById(R.id.moment_grid_rv)).post(new Runnable() {
                            @Override
                            public final void run() {
                                ((RecyclerView) view.findViewById(R.id.moment_grid_rv)).invalidateItemDecorations();
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });

    }

    /**
     * Records the tapped moment's position in the current list in postedGtlIndex, for observers of
     * the shared view model.
     */
    private final void onMomentItemClicked(UiMoment uiMoment) {
        UserMomentsViewModel momentsViewModel = this.mMomentsViewModel;

        List<UiMoment> moments = (List) momentsViewModel.getMoments().getValue();
        // With no stored list, nothing is recorded.
        if (moments != null) {
            momentsViewModel = this.mMomentsViewModel;

            MutableLiveData<Integer> postedGtlIndex = momentsViewModel.getPostedGtlIndex();
            int index = moments.indexOf(uiMoment);
            // indexOf gives the position of the first equal element, so the third thumbnail gives
            // 2, while a moment not in the list gives -1, which is stored as 0.
            postedGtlIndex.setValue(Integer.valueOf(index < 0 ? 0 : index));
        }

    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A lookup whose findViewById result was null is cached as null and is searched again on
        // the next call.
        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                // There is no view yet, or no longer one, so null is returned and nothing is
                // cached.
                return null;
            }

            cached = root.findViewById(id);
            this.viewCache.put(id, cached);
        }

        return cached;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that a later view is not handed views from the destroyed one.
        this.clearViewCache();
    }
    private HashMap viewCache;

}
