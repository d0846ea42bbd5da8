/*
 * Shows the user's favoured moments in a vertical list, paging them in from the favourites
 * endpoint. loadFirstPage runs from onCreate and requests page 1. A scroll listener calls
 * loadNextPage once the list reaches its bottom, and each page is appended to the suggestions
 * LiveData held by the activity-scoped UserProfile2. The view observes that LiveData and hands
 * each new list to the adapter, so loading and item removal both change the list only by setting a
 * new LiveData value. The page counter and the two paging flags are shared between the loaders and
 * the scroll callback.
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
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.ApiMoment;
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
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.moment.MomentListAdapter;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;

/**
 * The list itself lives in a view model shared with the host activity, while the paging cursor and
 * flags are fields of this fragment and start from their initial values in every new instance.
 */
public final class LikedMomentsFragment extends BaseFragment {
    private UserProfile2 viewModel;
    private MomentListAdapter adapter;
    /**
     * Next page number to request. loadFirstPage sets it to 2 when page 1 arrives with a blog
     * list, and each non-empty later page adds one, so once pages 1, 2 and 3 have loaded it holds
     * 4.
     */
    private int page = 1;
    /**
     * Set before a next-page request and cleared in doFinally, so scroll events that fire while a
     * request is pending do not start a second one.
     */
    private volatile boolean loadingNextPage;
    /**
     * Once true, no further page is requested for the life of this fragment instance.
     */
    private boolean reachedLastPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            // The view model is scoped to the activity, so other fragments of the same activity
            // see the same placeholder and suggestions; with no activity it stays null and every
            // later use of it is skipped.
            this.viewModel = ViewModelProviders.of(activity).get(UserProfile2.class);
        }

        // Loading starts here, before any view exists, and the response handler reaches the
        // empty-state image through findCachedView.
        this.loadFirstPage();
    }

    private final void loadFirstPage() {
        // The subscription is added to the composite disposable from BaseFragment so it can be
        // disposed together with the others held there.
        io.reactivex.rxkotlin.DisposableKt.addTo(
                MapUtils.easySubscribe(
                        ApiResponses.apiResponseCommonProcessing(
                                ApiClient.instance.getRxApi().listOwnFavourBlogs(1)),
                                new Function1<ApiService.CommonMomentListWrap, Unit>() {
                                    @Override
                                    public Unit invoke(ApiService.CommonMomentListWrap it) {
                                        String title = it.getTitle();
                                        if (title != null) {
                                            UserProfile2 profile = LikedMomentsFragment.this.viewModel;
                                            if (profile != null) {
                                                profile.setPlaceholder(title);
                                            }
                                        }

                                        List<ApiMoment> blogs = it.getBlogs();
                                        if (blogs != null) {
                                            // Page 1 is always the one requested here, so the
                                            // cursor moves to 2 whenever the response carries a
                                            // blog list, even an empty one.
                                            LikedMomentsFragment.this.page = 2;
                                            List<UiMoment> moments = UiMomentMappersKt.toUiMomentList(blogs);
                                            UserProfile2 profile = LikedMomentsFragment.this.viewModel;
                                            if (profile != null) {
                                                MutableLiveData<List<UiMoment>> suggestions = profile.getSuggestions();
                                                if (suggestions != null) {
                                                    // This replaces any list already in the LiveData;
                                                    // the observer set up in onViewCreated passes the
                                                    // new value on to the adapter.
                                                    suggestions.setValue(moments);
                                                }
                                            }

                                            // The empty-state image is shown only when page 1 has
                                            // no moments; a null blog list leaves its visibility
                                            // as it was.
                                            if (moments.isEmpty()) {
                                                ImageView nothingView = (ImageView) LikedMomentsFragment.this.findCachedView(R.id.self_Liked_list_nothing_iv);
                                                nothingView.setVisibility(View.VISIBLE);
                                            } else {
                                                ImageView nothingView = (ImageView) LikedMomentsFragment.this.findCachedView(R.id.self_Liked_list_nothing_iv);
                                                nothingView.setVisibility(View.GONE);
                                            }
                                        }
                                        return Unit.INSTANCE;
                                    }
                                    }), this.getCompositeDisposable());
    }

    /**
     * Appends the requested page to the current list. Nothing is asked while a page is pending,
     * and an empty or null page ends paging.
     */
    private final void loadNextPage() {
        if (this.loadingNextPage || this.reachedLastPage) {
            return;
        }
        // Set before subscribing, so a scroll event during the request returns at the check above.
        this.loadingNextPage = true;
        // The request uses the current cursor, so after a first load that set it to 2 the first
        // call asks for page 2.
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(
                ApiClient.instance.getRxApi().listOwnFavourBlogs(page)).doFinally(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        // doFinally runs on success, error and dispose, so a failed request leaves
                        // both the cursor and reachedLastPage unchanged and the same page is asked
                        // for again on the next scroll to the bottom.
                        LikedMomentsFragment.this.loadingNextPage = false;
                    }
                }),
                new Function1<ApiService.CommonMomentListWrap, Unit>() {
            @Override
            public Unit invoke(ApiService.CommonMomentListWrap it) {
                String title = it.getTitle();
                if (title != null) {
                    UserProfile2 profile = LikedMomentsFragment.this.viewModel;
                    if (profile != null) {
                        profile.setPlaceholder(title);
                    }
                }

                List<ApiMoment> blogs = it.getBlogs();
                // A non-empty page is merged into the list; an empty or null one marks the end of
                // paging.
                if (blogs != null && !blogs.isEmpty()) {
                    List<UiMoment> newMoments = UiMomentMappersKt.toUiMomentList(blogs);
                    UserProfile2 profile = LikedMomentsFragment.this.viewModel;
                    if (profile != null) {
                        MutableLiveData<List<UiMoment>> suggestions = profile.getSuggestions();
                        if (suggestions != null) {
                            UserProfile2 currentProfile = LikedMomentsFragment.this.viewModel;
                            MutableLiveData<List<UiMoment>> currentSuggestions;
                            List<UiMoment> currentMoments;
                            List<UiMoment> merged = null;
                            if (currentProfile != null && (currentSuggestions = currentProfile.getSuggestions()) != null
                                    && (currentMoments = currentSuggestions.getValue()) != null) {
                                // Copies the list held by the LiveData before appending, so the
                                // value set below is a new list object; for example 10 loaded
                                // moments plus 10 new ones give a 20-item list.
                                merged = CollectionsKt.toMutableList(currentMoments);
                                merged.addAll(newMoments);
                            }
                            suggestions.setValue(merged);
                        }
                    }

                    // Advances only once a response has been handled.
                    ++LikedMomentsFragment.this.page;
                } else {
                    LikedMomentsFragment.this.reachedLastPage = true;
                }
                return Unit.INSTANCE;
            }
        }),
                this.getCompositeDisposable());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.moment_common_list_recycler, container, false);
        FragmentActivity activity = this.getActivity();
        // The adapter is only built when the host is a BaseActivity, since MomentListAdapter takes
        // one; otherwise it stays null and the RecyclerView is given no adapter.
        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        if (baseActivity != null) {
            List<UiMoment> moments = CollectionsKt.emptyList();
            Function1<UiMoment, Unit> onRemove = new Function1<UiMoment, Unit>() {
                @Override
                public Unit invoke(UiMoment moment) {
                    // Removal goes through the view model rather than the adapter, so the observer
                    // redraws from the updated list.
                    LikedMomentsFragment.this.removeUiMoment(moment);
                    return Unit.INSTANCE;
                }
            };
            this.adapter = new MomentListAdapter(baseActivity, moments, onRemove);
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.inside_moment_list_rv);
        recyclerView.setLayoutManager(new BxLinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
                super.onScrolled(scrolledView, dx, dy);
                // Load the next page once the list can no longer scroll down.
                if (!scrolledView.canScrollVertically(1)) {
                    List<UiMoment> moments1 = null;
                    UserProfile2 profile = LikedMomentsFragment.this.viewModel;
                    if (profile != null) {
                        MutableLiveData<List<UiMoment>> suggestions = profile.getSuggestions();
                        if (suggestions != null) {
                            moments1 = suggestions.getValue();
                        }
                    }

                    List<UiMoment> loaded = moments1;
                    if (loaded == null) {
                        loaded = CollectionsKt.emptyList();
                    }

                    // Paging waits for a non-empty list, so reaching the bottom of an empty or not
                    // yet loaded list asks for nothing.
                    if (!loaded.isEmpty()) {
                        LikedMomentsFragment.this.loadNextPage();
                    }
                }

            }
        });
        return view;
    }

    /**
     * Rebuilds the suggestions list without the given moment and sets it back on the LiveData,
     * which the observer then passes to the adapter.
     */
    private final void removeUiMoment(UiMoment uiMoment) {
        UserProfile2 profile = this.viewModel;
        if (profile != null) {
            MutableLiveData<List<UiMoment>> suggestions = profile.getSuggestions();
            if (suggestions != null) {
                UserProfile2 currentProfile = this.viewModel;
                MutableLiveData<List<UiMoment>> currentSuggestions;
                List<UiMoment> currentMoments;
                List<UiMoment> remaining = null;
                if (currentProfile != null && (currentSuggestions = currentProfile.getSuggestions()) != null
                        && (currentMoments = currentSuggestions.getValue()) != null) {
                    remaining = CollectionsKt.toMutableList(currentMoments);
                    // List.remove(Object) drops only the first element equal to uiMoment; if none
                    // matches, the unchanged copy is set back.
                    remaining.remove(uiMoment);
                }
                suggestions.setValue(remaining);
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        UserProfile2 profile = this.viewModel;
        if (profile != null) {
            MutableLiveData<List<UiMoment>> suggestions = profile.getSuggestions();
            if (suggestions != null) {
                NonNullLiveData nonNullSuggestions = MapUtils.nonNull(suggestions);
                if (nonNullSuggestions != null) {
                    // Observing with the view lifecycle owner ties updates to the current view,
                    // and the adapter null check covers hosts that are not a BaseActivity.
                    MapUtils.observeNonNull(nonNullSuggestions, this.getViewLifecycleOwner(), new Function1<List<UiMoment>, Unit>() {
                        @Override
                        public Unit invoke(List<UiMoment> it) {
                            MomentListAdapter momentAdapter = LikedMomentsFragment.this.adapter;
                            if (momentAdapter != null) {
                                momentAdapter.updateMoments(it);
                            }
                            return Unit.INSTANCE;
                        }
                    });
                }
            }
        }

    }

    @Override
    public View findCachedView(int id) {
        // The cache map is created on first use.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A lookup whose findViewById result was null is stored as null, so it falls through to
        // findViewById again on the next call.
        View cached = (View) this.viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                // Before onCreateView has returned, or after the view is gone, there is no root,
                // so null is returned and nothing is cached.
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
        // Clearing the cache here keeps views of the destroyed hierarchy from being returned once
        // the view is created again.
        this.clearViewCache();
    }
    private HashMap viewCache;

}
