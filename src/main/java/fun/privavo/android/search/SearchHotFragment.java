/*
 * Shows a paged list of search results in hot order and keeps that list in an activity-scoped
 * SearchViewModel2, so the fragment view only mirrors what the view model holds. The view model's
 * loadHot supplies the first page on first creation. When the list is scrolled to its bottom,
 * loadMoments fetches later pages, appends them to hotItems and counts them in hotState. An
 * observer on hotItems pushes each new list into the adapter, stops the refresh spinner and
 * toggles the empty-state image, so removals and pull-to-refresh reach the screen through the same
 * list value.
 */
package fun.privavo.android.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.reactivex.rxkotlin.DisposableKt;
import fun.privavo.android.ApiMoment;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.moment.MomentListAdapter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchHotFragment extends BaseSearchFragment {
  /**
   * Stays null when the host activity is not a BaseActivity; the observer checks for that before
   * updating it.
   */
  private MomentListAdapter adapter;
  /**
   * Set once a page request returns an empty blog list; while true, loadMoments returns at once.
   * First creation, pull-to-refresh and every observed list clear it again.
   */
  private boolean reachedEnd;

  /**
   * Publishes a copy of hotItems without the first element equal to momentItem, so the previous
   * list value is left unchanged; when there is no list yet, null is published.
   */
  private void removeItem(final UiMoment momentItem) {
    MutableLiveData<List<UiMoment>> items = getSearchViewModel().getHotItems();
    List<UiMoment> list = getSearchViewModel().getHotItems().getValue();
    List<UiMoment> copy;
    if (list != null && (copy = CollectionsKt.toMutableList(list)) != null) {
      copy.remove(momentItem);
    } else {
      copy = null;
    }
    items.setValue(copy);
  }

  /**
   * Requests the page whose index is the current hotState, for the current query in hot order, and
   * ties the subscription to the composite disposable. Example: hotState is 2 at request time and
   * still 2 when a non-empty page arrives, so it becomes 3 and the new moments are appended after
   * the current ones. A null blog list changes nothing.
   */
  private void loadMoments() {
    if (reachedEnd) {
      return;
    }

    ApiService api = ApiClient.instance.getRxApi();
    String query = getSearchViewModel().getQuery().getValue();
    int hotState = getSearchViewModel().getHotState();
    DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.searchBlogs(query, Companion.SearchOrder.HOT.getValue(), hotState)),
        new Function1<ApiService.SearchMomentListWrap, Unit>() {
          public Unit invoke(ApiService.SearchMomentListWrap it) {
            List<ApiMoment> blogs = it.getBlogs();
            if (blogs != null && blogs.isEmpty()) {
              // An empty page means there is nothing more to load
              setReachedEnd(SearchHotFragment.this, true);
            } else {
              List<ApiMoment> newBlogs = it.getBlogs();
              // A page already applied by an earlier response for the same index is skipped.
              if (newBlogs != null && getSearchViewModel().getHotState() == hotState) {
                SearchViewModel2 viewModel = getSearchViewModel();
                viewModel.setHotState(viewModel.getHotState() + 1);
                MutableLiveData<List<UiMoment>> items = getSearchViewModel().getHotItems();
                // A fresh list is built instead of adding to the current value, so the old list
                // object is never changed in place.
                List<UiMoment> merged = new ArrayList<>();
                if (getSearchViewModel().getHotItems().getValue() != null) {
                  List<UiMoment> current = getSearchViewModel().getHotItems().getValue();
                  merged.addAll(current);
                }
                merged.addAll(UiMomentMappersKt.toUiMomentList(newBlogs));
                items.setValue(CollectionsKt.toMutableList(merged));
              }
            }
            return Unit.INSTANCE;
          }
        }), getCompositeDisposable());
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_frag_result_hot, container, false);
    // The adapter needs a BaseActivity; with any other host the adapter stays null and the
    // RecyclerView is given no adapter.
    final BaseActivity baseActivity = (BaseActivity)(getActivity() instanceof BaseActivity ? getActivity() : (BaseActivity)null);
    if (baseActivity != null) {
      // Seeds the adapter with whatever the view model already holds, so a recreated view shows
      // earlier results at once.
      List<UiMoment> source = getSearchViewModel().getHotItems().getValue();
      if (source == null) {
        source = CollectionsKt.emptyList();
      }

      adapter = new MomentListAdapter(baseActivity, source, new Function1<UiMoment, Unit>() {
        public Unit invoke(UiMoment moment) {
          removeItemFrom(SearchHotFragment.this, moment);
          return Unit.INSTANCE;
        }
      });
    }

    RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.inside_moment_list_rv);
    recyclerView.setAdapter(adapter);
    ((RecyclerView)view.findViewById(R.id.inside_moment_list_rv)).addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Load the next page once the list cannot scroll further down
        if (!recyclerView.canScrollVertically(1)) {
          List<UiMoment> momentItems = getSearchViewModel().getHotItems().getValue();
          if (momentItems == null) {
            momentItems = CollectionsKt.emptyList();
          }

          // An empty list never triggers paging, so the first page has to come from loadHot.
          if (!momentItems.isEmpty()) {
            if (!isReachedEnd(SearchHotFragment.this)) {
              synchronized(this) {
                reloadMoments(SearchHotFragment.this);
              }
            }
          }
        }

      }
    });
    ((SwipeRefreshLayout)view.findViewById(R.id.search_result_hot_moments_srl))
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public final void onRefresh() {
            // Reloads the first page through the view model and lets paging resume; the observer
            // stops the spinner when the new list arrives.
            getSearchViewModel().loadHot();
            setReachedEnd(SearchHotFragment.this, false);
          }
        });
    return view;
  }

  public void onViewCreated(final View view, Bundle savedInstanceState) {
    // A null bundle means first creation, and only then is the first page requested; after a
    // restore the activity-scoped view model still holds the list.
    if (savedInstanceState == null) {
      DisposableKt.addTo(getSearchViewModel().loadHot(), getCompositeDisposable());
      reachedEnd = false;
    }

    // Uses the fragment itself as lifecycle owner. Any new list, including one produced by
    // removing an item, clears reachedEnd so paging can resume.
    MapUtils.observeNonNull(MapUtils.nonNull((LiveData)getSearchViewModel().getHotItems()), (LifecycleOwner)this, new Function1<List<UiMoment>, Unit>() {
      public Unit invoke(List<UiMoment> it) {
        onLoaded(it);
        return Unit.INSTANCE;
      }

      public final void onLoaded(List<UiMoment> it) {
        setReachedEnd(SearchHotFragment.this, false);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.search_result_hot_moments_srl);
        refreshLayout.setRefreshing(false);
        MomentListAdapter momentListAdapter = getAdapter(SearchHotFragment.this);
        if (momentListAdapter != null) {
          momentListAdapter.updateMoments(it);
        }

        // Hides the empty-state image (8 is View.GONE) and shows it again (0 is View.VISIBLE) only
        // when the list is empty.
        ImageView nothingView = (ImageView)view.findViewById(R.id.search_result_hot_list_nothing_iv);
        nothingView.setVisibility(8);
        if (it.isEmpty()) {
          nothingView = (ImageView)view.findViewById(R.id.search_result_hot_list_nothing_iv);
          nothingView.setVisibility(0);
        }

      }
    });
  }

  // Looks a view up by id once and caches it until the cache is cleared
  @Override
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View cachedView = (View)viewCache.get(id);
    if (cachedView == null) {
      View rootView = this.getView();
      // With no view there is nothing to search and nothing is cached, so a later call made once
      // the view exists searches again.
      if (rootView == null) {
        return null;
      }

      cachedView = rootView.findViewById(id);
      // A null result is stored too, but it reads as a miss, so such ids are looked up again on
      // each call.
      viewCache.put(id, cachedView);
    }

    return cachedView;
  }

  @Override
  public void clearViewCache() {
    HashMap cache = this.viewCache;
    if (cache != null) {
      cache.clear();
    }

  }

  /**
   * Clearing the cache here stops views of the destroyed hierarchy from being returned after a new
   * view is created.
   */
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public  SearchHotFragment() {
  }

  /**
   * These static helpers let the anonymous listeners reach private members through an explicit
   * fragment reference.
   */
  public static final void removeItemFrom(SearchHotFragment fragment, UiMoment momentItem) {
    fragment.removeItem(momentItem);
  }

  public static final void setReachedEnd(SearchHotFragment fragment, boolean reachedEnd) {
    fragment.reachedEnd = reachedEnd;
  }

  public static final boolean isReachedEnd(SearchHotFragment fragment) {
    return fragment.reachedEnd;
  }

  public static final void reloadMoments(SearchHotFragment fragment) {
    fragment.loadMoments();
  }

  public static final MomentListAdapter getAdapter(SearchHotFragment fragment) {
    return fragment.adapter;
  }

  /**
   * Takes SearchViewModel2 from the host activity's ViewModel store, so it outlives this
   * fragment's view and is the instance any other lookup for that activity returns. With no
   * activity attached, no view model is set here.
   */
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FragmentActivity activity = this.getActivity();
    if (activity != null) {
      ViewModel viewModel = ViewModelProviders.of(activity).get(SearchViewModel2.class);
      this.setSearchViewModel((SearchViewModel2)viewModel);
    }

  }

  private HashMap viewCache;
  public static final SearchHotFragment.Companion companion = new SearchHotFragment.Companion((DefaultConstructorMarker)null);

  /**
   * Holds SearchOrder; the public constructor only delegates to the private one and ignores its
   * argument.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker constructorMarker) {
      this();
    }

    /**
     * Sort orders for searchBlogs; getValue is the number sent with the request, 1 for hot and 2
     * for latest.
     */
    public static enum SearchOrder {
      HOT(1),
      LATEST(2);

      private int value;

      public final int getValue() {
        return this.value;
      }

      private SearchOrder(int value) {
        this.value = value;
      }
    }
  }
}
