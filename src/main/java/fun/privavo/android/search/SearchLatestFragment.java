/*
 * Shows a paged list of search results in latest order, kept in the search view model's
 * latestItems and paged by its latestState. loadLatest fills the first page on first creation.
 * Scrolling to the bottom calls loadMoments, which fetches the page for latestState, appends it
 * and advances the counter. A loadingMore flag allows one page request at a time and is cleared
 * when that request ends. The observer on latestItems feeds the adapter, stops the refresh spinner
 * and shows the empty-state image for an empty list.
 */
package fun.privavo.android.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class SearchLatestFragment extends BaseSearchFragment {
  /**
   * Same wiring as the hot list: an adapter only for a BaseActivity host, seeded with the current
   * items, paging on bottom scroll, and refresh through the view model.
   */
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.search_frag_result_latest, container, false);
    final BaseActivity baseActivity = (BaseActivity)(getActivity() instanceof BaseActivity ? getActivity() : (BaseActivity)null);
    if (baseActivity != null) {
      List<UiMoment> source = getSearchViewModel().getLatestItems().getValue();
      if (source == null) {
        source = CollectionsKt.emptyList();
      }

      mUiMomentsListAdapter = new MomentListAdapter(baseActivity, source,
          new Function1<UiMoment, Unit>() {
            public Unit invoke(UiMoment moment) {
              removeItemFrom(SearchLatestFragment.this, moment);
              return Unit.INSTANCE;
            }
          });
    }

    RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.inside_moment_list_rv);
    recyclerView.setAdapter(mUiMomentsListAdapter);
    ((RecyclerView)view.findViewById(R.id.inside_moment_list_rv)).addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Load the next page once the list cannot scroll further down
        if (!recyclerView.canScrollVertically(1)) {
          List<UiMoment> momentItems = getSearchViewModel().getLatestItems().getValue();
          if (momentItems == null) {
            momentItems = CollectionsKt.emptyList();
          }

          // Paging waits for a non-empty list; loadMoments itself also returns while a request is
          // running or once the end was reached.
          if (!momentItems.isEmpty()) {
            if (!isReachedEnd(SearchLatestFragment.this)) {
              synchronized(this) {
                reloadMoments(SearchLatestFragment.this);
              }
            }
          }
        }

      }
    });
    ((SwipeRefreshLayout)view.findViewById(R.id.search_result_latest_moments_srl))
        .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public final void onRefresh() {
            // Clears loadingMore so a page request still running does not block paging of the
            // refreshed list; that request's doFinally clears the flag again when it ends.
            loadingMore = false;
            getSearchViewModel().loadLatest();
            setReachedEnd(SearchLatestFragment.this, false);
          }
        });
    return view;
  }

  public void onViewCreated(final View view, Bundle savedInstanceState) {
    // Only first creation requests the first page; after a restore, the list still held by the
    // view model is shown.
    if (savedInstanceState == null) {
      getSearchViewModel().loadLatest();
      reachedEnd = false;
    }

    // Observes with the view lifecycle owner, so the observer goes away with the view. Every new
    // list clears reachedEnd, so removing an item lets paging resume.
    MapUtils.observeNonNull(MapUtils.nonNull((LiveData)getSearchViewModel().getLatestItems()), getViewLifecycleOwner(), new Function1<List<UiMoment>, Unit>() {
      public Unit invoke(List<UiMoment> it) {
        onLoaded(it);
        return Unit.INSTANCE;
      }

      public final void onLoaded(List<UiMoment> it) {
        setReachedEnd(SearchLatestFragment.this, false);
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)view.findViewById(R.id.search_result_latest_moments_srl);
        refreshLayout.setRefreshing(false);
        MomentListAdapter momentListAdapter = getAdapter(SearchLatestFragment.this);
        momentListAdapter.updateMoments(it);
        // The empty-state image is reached through findCachedView; it is hidden (8 is View.GONE)
        // and shown again (0 is View.VISIBLE) only for an empty list.
        ImageView nothingView = (ImageView)findCachedView(R.id.search_result_latest_list_nothing_iv);
        nothingView.setVisibility(8);
        if (it.isEmpty()) {
          nothingView = (ImageView)findCachedView(R.id.search_result_latest_list_nothing_iv);
          nothingView.setVisibility(0);
        }

      }
    });
  }

  public static final void removeItemFrom(SearchLatestFragment fragment, UiMoment momentItem) {
    fragment.removeItem(momentItem);
  }

  public static final void setReachedEnd(SearchLatestFragment fragment, boolean reachedEnd) {
    fragment.reachedEnd = reachedEnd;
  }

  public static final boolean isReachedEnd(SearchLatestFragment fragment) {
    return fragment.reachedEnd;
  }

  public static final void reloadMoments(SearchLatestFragment fragment) {
    fragment.loadMoments();
  }

  public static final MomentListAdapter getAdapter(SearchLatestFragment fragment) {
    return fragment.mUiMomentsListAdapter;
  }

  /**
   * Publishes a copy of latestItems without the first element equal to momentItem, leaving the
   * earlier value unchanged; with no current list, null is published.
   */
  private void removeItem(final UiMoment momentItem) {
    MutableLiveData<List<UiMoment>> items = getSearchViewModel().getLatestItems();
    List<UiMoment> list = getSearchViewModel().getLatestItems().getValue();
    List<UiMoment> copy;
    if (list != null && (copy = CollectionsKt.toMutableList(list)) != null) {
      copy.remove(momentItem);
    } else {
      copy = null;
    }
    items.setValue(copy);
  }

  /**
   * Overlapping requests are stopped up front by loadingMore rather than being discarded on
   * arrival. Example: with latestState 4 the request asks for page 4. A non-empty reply sets
   * latestState to 5 and appends its moments, while an empty reply sets reachedEnd and leaves the
   * list as it is.
   */
  private void loadMoments() {
    if (reachedEnd || loadingMore) {
      return;
    }

    loadingMore = true;
    ApiService api = ApiClient.instance.getRxApi();
    String query = getSearchViewModel().getQuery().getValue();
    int latestState = getSearchViewModel().getLatestState();
    // doFinally runs on success, error or disposal, so loadingMore is released however the request
    // ends.
    MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.searchBlogs(query, SearchHotFragment.Companion.SearchOrder.LATEST.getValue(), latestState)).doFinally(new io.reactivex.functions.Action() {
          public void run() {
            loadingMore = false;
          }
        }),
        new Function1<ApiService.SearchMomentListWrap, Unit>() {
          public Unit invoke(ApiService.SearchMomentListWrap it) {
            List<ApiMoment> blogs = it.getBlogs();
            if (blogs != null && blogs.isEmpty()) {
              // An empty page means there is nothing more to load
              setReachedEnd(SearchLatestFragment.this, true);
            } else {
              List<ApiMoment> newBlogs = it.getBlogs();
              // A null blog list leaves both the list and latestState untouched.
              if (newBlogs != null) {
                SearchViewModel2 viewModel = getSearchViewModel();
                viewModel.setLatestState(viewModel.getLatestState() + 1);
                MutableLiveData<List<UiMoment>> items = getSearchViewModel().getLatestItems();
                // A fresh list is built so the previous value is not modified in place.
                List<UiMoment> merged = new ArrayList<>();
                if (getSearchViewModel().getLatestItems().getValue() != null) {
                  List<UiMoment> current = getSearchViewModel().getLatestItems().getValue();
                  merged.addAll(current);
                }
                merged.addAll(UiMomentMappersKt.toUiMomentList(newBlogs));
                items.setValue(CollectionsKt.toMutableList(merged));
              }
            }
            return Unit.INSTANCE;
          }
        });
  }

  // Looks a view up by id once and caches it until the cache is cleared
  @Override
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    // A null entry reads as a miss, so ids that were not found are looked up again on each call.
    View cachedView = (View)viewCache.get(id);
    if (cachedView == null) {
      View rootView = this.getView();
      // No cache entry is made while the fragment has no view.
      if (rootView == null) {
        return null;
      }

      cachedView = rootView.findViewById(id);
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
   * Drops cached views along with the view hierarchy they belong to.
   */
  public void onDestroyView() {
    super.onDestroyView();
    this.clearViewCache();
  }

  public  SearchLatestFragment() {
  }

  /**
   * Null when the host is not a BaseActivity.
   */
  private MomentListAdapter mUiMomentsListAdapter;
  /**
   * True after an empty page; cleared by refresh, first creation and every observed list.
   */
  private boolean reachedEnd;
  /**
   * True while a page request from loadMoments is running.
   */
  private boolean loadingMore;
  private HashMap viewCache;
}
