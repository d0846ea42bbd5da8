package fun.privavo.android.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.ViewIds;
import fun.privavo.android.databinding.SearchTipBindingBase;
import fun.privavo.android.net.ApiNetServer;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.SearchDataListWrap;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Shows server suggestions for the text being typed. Tapping one publishes it as the search word.
 */
public final class MatchedSearchFragment extends BaseSearchFragment {

  private HashMap matchedViewCache;

  public static final void dispatchMatchedClick(MatchedSearchFragment matchedSearchFragment, UiSearchData uiSearchData) {
    matchedSearchFragment.onMatchedSearchTextClicked(uiSearchData);
  }

  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    c.e.b.k.b((Object) layoutInflater, "inflater");
    return layoutInflater.inflate(R.layout.frag_search_matched_search_word, viewGroup, false);
  }

  public void onViewCreated(View view, Bundle bundle) {
    c.e.b.k.b((Object) view, "view");
    super.onViewCreated(view, bundle);

    // One adapter per view, declared final so the response callback below can update it.
    final MatchedSearchAdapter matchedSearchAdapter = new MatchedSearchAdapter(c.a.h.a(), new c.e.a.b_2<UiSearchData, c.o>() {
      @Override
      public c.o a(UiSearchData uiSearchData) {
        dispatchMatchedClick(MatchedSearchFragment.this, uiSearchData);
        return c.o.a;
      }
    });
    RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.id.matched_search_word_rv);
    c.e.b.k.a((Object) recyclerView, "matched_search_word_rv");
    recyclerView.setAdapter((RecyclerView.a_2) matchedSearchAdapter);
    // Query matched words whenever the typed text changes and is not blank
    MapUtils.observeNonNull(MapUtils.nonNull((LiveData) getSearchViewModel().getInputWord()), (androidx.lifecycle.j) this, new c.e.a.b_2<String, c.o>() {
      @Override
      public c.o a(String str) {
        // Blank input sends no request and leaves the previous suggestions on screen.
        if (!c.k.h.a((CharSequence) str)) {
          // Each non-blank change starts its own request, and earlier ones are not cancelled.
          // Every response that arrives is applied in arrival order.
          b.a.i.a_2.a(MapUtils.subscribeNext(ApiResponses.unwrap(ApiNetServer.Companion.getRxRequests().getMatchedSearch(str)), new c.e.a.b_2<SearchDataListWrap, c.o>() {
            @Override
            public c.o a(SearchDataListWrap searchDataListWrap) {
              c.e.b.k.b((Object) searchDataListWrap, "listWrap");
              List<SearchData> searchDataList = searchDataListWrap.getSearchDataList();
              // A null list from the server leaves the adapter unchanged.
              if (searchDataList != null) {
                matchedSearchAdapter.updateList(SearchMappingKt.toUiSearchDataList(searchDataList));
              }
              return c.o.a;
            }
          }), MatchedSearchFragment.this.getDisposables());
        }
        return c.o.a;
      }
    });
  }

  /**
   * Only the search word is published here; the thread name is logged.
   */
  private final void onMatchedSearchTextClicked(UiSearchData uiSearchData) {
    getSearchViewModel().getSearchWord().b(uiSearchData.getText());
    Thread thread = Thread.currentThread();
    c.e.b.k.a((Object) thread, "Thread.currentThread()");
    g.a.a_2.a("in thread:" + thread.getName());
  }

  /**
   * Same lookup-and-cache rules as in SearchHistoryFragment, kept per fragment instance.
   */
  @Override
  public View findCachedView(int i) {
    if (this.matchedViewCache == null) {
      this.matchedViewCache = new HashMap();
    }
    View view = (View) this.matchedViewCache.get(Integer.valueOf(i));
    if (view == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      this.matchedViewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    if (this.matchedViewCache != null) {
      this.matchedViewCache.clear();
    }
  }

  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * The adapter's list is replaced only on the main thread, after the diff against it has
   * finished.
   */
  public final class MatchedSearchAdapter extends RecyclerView.a_2 {
    private List<UiSearchData> matchedList;

    private c.e.a.b_2<? super UiSearchData, c.o> clickListener;

    public MatchedSearchAdapter(List<UiSearchData> list, c.e.a.b_2<? super UiSearchData, c.o> listener) {
      c.e.b.k.b((Object) list, "matchedList");
      this.matchedList = list;
      this.clickListener = listener;
    }

    public MatchedViewHolder createHolder(ViewGroup viewGroup, int i) {
      c.e.b.k.b((Object) viewGroup, "parent");
      ViewDataBinding inflate = androidx.databinding.g_2.a(LayoutInflater.from(viewGroup.getContext()), R.layout.list_item_search_text, viewGroup, false);
      c.e.b.k.a((Object) inflate, "DataBindingUtil.inflate(…xt, parent, false\n      )");
      return new MatchedViewHolder((SearchTipBindingBase) inflate);
    }

    public void bindHolder(MatchedViewHolder matchedViewHolder, int i) {
      c.e.b.k.b((Object) matchedViewHolder, "holder");
      matchedViewHolder.bind(this.matchedList.get(i));
      matchedViewHolder.setupClickListener();
    }

    @Override
    public int a() {
      return this.matchedList.size();
    }

    /**
     * The current list stays in place while the diff runs, so the adapter's size matches the
     * diff's old list until the result is dispatched. The passed list becomes the adapter's own,
     * so callers must not mutate it afterwards.
     */
    public final void updateList(List<UiSearchData> list) {
      c.e.b.k.b((Object) list, "matchedList");
      MatchedDiffCallback diffCallback = new MatchedDiffCallback(this.matchedList, list);
      // Diff on a background thread, then apply the new list on the main thread
      b.a.q.a((Callable) new MatchedDiffTask(diffCallback)).b(b.a.j.a_2.a()).a(b.a.a.b.a_2.a())
          .c((b.a.d.e_2) new b.a.d.e_2<androidx.recyclerview.widget.f_2.b_2>() {
            @Override
            public final void a(androidx.recyclerview.widget.f_2.b_2 diffResult) {
              // The new list is assigned before updates are dispatched, so rows rebound during
              // dispatch read the new items.
              MatchedSearchAdapter.this.matchedList = list;
              diffResult.a((RecyclerView.a_2) MatchedSearchAdapter.this);
            }
          });
    }

    @Override
    public void a(RecyclerView.x xVar, int i) {
      bindHolder((MatchedViewHolder) xVar, i);
    }

    @Override
    public RecyclerView.x a(ViewGroup viewGroup, int i) {
      return (RecyclerView.x) createHolder(viewGroup, i);
    }

    public final class MatchedDiffCallback extends androidx.recyclerview.widget.f_2.a_2 {
      private final List<UiSearchData> newList;

      private final List<UiSearchData> oldList;

      public MatchedDiffCallback(List<UiSearchData> list, List<UiSearchData> list2) {
        c.e.b.k.b((Object) list, "old");
        c.e.b.k.b((Object) list2, "new");
        this.oldList = list;
        this.newList = list2;
      }

      /**
       * Two matched entries count as unchanged when type, count and pop all match. Text is
       * compared in the other check.
       */
      @Override
      public boolean b(int i, int i2) {
        UiSearchData oldItem = this.oldList.get(i);
        UiSearchData newItem = this.newList.get(i2);
        if (oldItem.getType() == newItem.getType() && oldItem.getCount() == newItem.getCount() && oldItem.getPop() == newItem.getPop()) {
          return true;
        }
        return false;
      }

      /**
       * Entries are paired by text. For example, "cat" in both lists is the same entry even if its
       * count went from 3 to 5.
       */
      @Override
      public boolean a(int i, int i2) {
        return c.e.b.k.a((Object) this.oldList.get(i).getText(), (Object) this.newList.get(i2).getText());
      }

      @Override
      public int b() {
        return this.newList.size();
      }

      @Override
      public int a() {
        return this.oldList.size();
      }
    }

    public final class MatchedViewHolder extends RecyclerView.x {
      private ViewDataBinding binding;

      public MatchedViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.f());
        c.e.b.k.b((Object) viewDataBinding, "binding");
        this.binding = viewDataBinding;
      }

      public final void setupClickListener() {
        com.b.a.b.a_2.a(this.a).b(1000L, TimeUnit.MILLISECONDS).a((b.a.d.e_2) new b.a.d.e_2<Object>() {
          @Override
          public final void a(Object o) {
            // The list is read when the click fires, so a tap uses the adapter's list at that
            // moment rather than the one present at bind time.
            c.e.a.b_2<? super UiSearchData, c.o> listener = MatchedSearchAdapter.this.clickListener;
            if (listener != null) {
              listener.a(MatchedSearchAdapter.this.matchedList.get(MatchedViewHolder.this.e()));
            }
          }
        });
      }

      public final void bind(UiSearchData uiSearchData) {
        c.e.b.k.b((Object) uiSearchData, "uiSearchData");
        this.binding.a(25, (Object) uiSearchData);
        this.binding.b();
      }
    }
  }
}
