/*
 * Shows two lists of tappable search suggestions. One is the user's stored search history, read as
 * a JSON string list from shared preferences; the other is popular searches fetched from the
 * listHotSearchValues API. onViewCreated loads history synchronously, then starts the popular
 * request. Each set is held in its own list and rendered by inflating one row per item into a
 * LinearLayout, or its section is hidden when empty. Tapping any row writes its text into the view
 * model's query, and the throttled clear button removes the stored history and hides that section.
 * Views come from an id-keyed cache emptied in onDestroyView.
 */
package fun.privavo.android.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.RobinApplication;
import fun.privavo.android.databinding.SearchTipBindingBase;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.SearchDataListWrap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SearchHistoryFragment extends BaseSearchFragment {

  /**
   * Maps view id to View for findCachedView; it is created on first lookup.
   */
  private HashMap viewCache;

  /**
   * Rebuilt from preferences by loadHistory; each item carries only the stored text.
   */
  private final List<UiSearchData> historyItems = (List) new ArrayList();

  /**
   * Refilled as a whole on each successful popular-search response.
   */
  private final List<UiSearchData> popularItems = (List) new ArrayList();

  /**
   * These static bridges let the anonymous listeners reach private members and fields.
   */
  public static final void onClearHistoryClicked(SearchHistoryFragment searchHistoryFragment) {
    searchHistoryFragment.clearHistory();
  }

  public static final void onSearchItemClicked(SearchHistoryFragment searchHistoryFragment, String str) {
    searchHistoryFragment.searchFor(str);
  }

  public static final List getPopularItems(SearchHistoryFragment searchHistoryFragment) {
    return searchHistoryFragment.popularItems;
  }

  public static final void renderPopularSearches(SearchHistoryFragment searchHistoryFragment) {
    searchHistoryFragment.renderPopularItems();
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) layoutInflater, "inflater");
    // The clear button is found on the freshly inflated view, because getView(), and with it
    // findCachedView, stays null until this method returns.
    View inflate = layoutInflater.inflate(R.layout.frag_search_history_and_popular, viewGroup, false);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "view");
    // Throttled clicks on "clear history"
    io.reactivex.disposables.Disposable clicks = com.jakewharton.rxbinding2.view.RxView.clicks((TextView) inflate.findViewById(R.id.clear_history_search_tv))
        .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Object>() {
          @Override
          public final void accept(Object o) {
            onClearHistoryClicked(SearchHistoryFragment.this);
          }
        });
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) clicks, "RxView.clicks(view.clear\u2026istoryInLocal()\n        }");
    // Tied to the fragment's composite disposable, so disposing that disposable stops the click
    // stream.
    io.reactivex.rxkotlin.DisposableKt.addTo(clicks, getCompositeDisposable());
    return inflate;
  }

  public void onViewCreated(View view, Bundle bundle) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) view, "view");
    super.onViewCreated(view, bundle);
    // History is read from local storage and rendered at once; popular items render later, when
    // the network response arrives.
    loadHistory();
    loadPopularItems();
  }

  private final void clearHistory() {
    // Removes only the stored key and hides the section; historyItems keeps its entries until
    // loadHistory runs again.
    RobinApplication.Companion.getInstance().getSharedPreferences("dangerous", 0).edit().remove("searchHistory").apply();
    hideHistorySection();
  }

  private final void loadHistory() {
    // A missing key yields an empty list, which renderHistoryItems turns into a hidden section.
    List<String> stringList = loadStringList("searchHistory");
    this.historyItems.clear();
    for (String it : stringList) {
      // Only the text comes from each stored string; the other constructor arguments are fixed.
      this.historyItems.add(new UiSearchData(null, it, 0, false, 13, null));
    }
    renderHistoryItems();
  }

  private final List<String> loadStringList(String str) {
    List arrayList = new ArrayList();
    // Mode 0 is Context.MODE_PRIVATE; with a null default, an absent key skips parsing and an
    // empty list is returned.
    String string = RobinApplication.Companion.getInstance().getSharedPreferences("dangerous", 0).getString(str, null);
    if (string != null) {
      // Gson parses the stored JSON array of strings, so ["cat","dog"] gives a two-element list;
      // malformed JSON makes fromJson throw.
      Object parsed = new com.google.gson.Gson().fromJson(string, new HistoryListType().getType());
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(parsed, "gson.fromJson<List<Strin\u2026<String>>() {\n    }.type)");
      arrayList = (List) parsed;
    }
    return arrayList;
  }

  /**
   * The request's success side effect refreshes popularItems; the subscription goes through
   * easySubscribe and is added to the composite disposable.
   */
  private final void loadPopularItems() {
    io.reactivex.Single curr = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listHotSearchValues())
        .doOnSuccess((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<SearchDataListWrap>() {
          @Override
          public final void accept(SearchDataListWrap searchDataListWrap) {
            List<ApiSearchData> searchDataList = searchDataListWrap.getSearchDataList();
            // A null list in the response leaves the current popular items and rows untouched.
            if (searchDataList != null) {
              // The field is final, so the list is refilled in place instead of being replaced.
              getPopularItems(SearchHistoryFragment.this).clear();
              getPopularItems(SearchHistoryFragment.this).addAll((Collection) SearchMappingKt.toUiSearchDataList(searchDataList));
              renderPopularSearches(SearchHistoryFragment.this);
            }
          }
        });
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) curr, "ApiNetServer.rxRequests.\u2026n()\n          }\n        }");
    io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(curr), getCompositeDisposable());
  }

  private final void renderHistoryItems() {
    // An empty history hides the container, the title and the clear button instead of showing an
    // empty block.
    if (this.historyItems.isEmpty()) {
      hideHistorySection();
    } else {
      ((LinearLayout) findCachedView(R.id.history_search_container)).removeAllViews();
      // Existing rows were removed first, so rendering again replaces them and does not duplicate
      // them; two stored entries always produce exactly two rows.
      for (UiSearchData item : this.historyItems) {
        // Inflated with attachToRoot false so the root can get its click listener before addView
        // attaches it.
        ViewDataBinding inflate = androidx.databinding.DataBindingUtil.inflate(getLayoutInflater(), R.layout.list_item_search_text, (LinearLayout) findCachedView(R.id.history_search_container), false);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "DataBindingUtil\n        …_search_container, false)");
        SearchTipBindingBase searchTipBindingBase = (SearchTipBindingBase) inflate;
        searchTipBindingBase.setTip(item);
        searchTipBindingBase.getRoot().setOnClickListener((View.OnClickListener) new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            // Each row's listener captures its own item and forwards that item's text to
            // searchFor.
            onSearchItemClicked(SearchHistoryFragment.this, item.getText());
          }
        });
        ((LinearLayout) findCachedView(R.id.history_search_container)).addView(searchTipBindingBase.getRoot());
      }
      LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.history_search_container);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "history_search_container");
      // 0 is View.VISIBLE, so the container shows again after an earlier hide.
      linearLayout.setVisibility(0);
    }
  }

  private final void renderPopularItems() {
    // Renders the same way as the history section, but over popularItems; an empty list hides the
    // popular container and its title.
    if (this.popularItems.isEmpty()) {
      hidePopularSection();
    } else {
      ((LinearLayout) findCachedView(R.id.popular_search_container)).removeAllViews();
      for (UiSearchData item : this.popularItems) {
        ViewDataBinding inflate = androidx.databinding.DataBindingUtil.inflate(getLayoutInflater(), R.layout.list_item_search_text, (LinearLayout) findCachedView(R.id.popular_search_container), false);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "DataBindingUtil\n        …_search_container, false)");
        SearchTipBindingBase searchTipBindingBase = (SearchTipBindingBase) inflate;
        searchTipBindingBase.setTip(item);
        searchTipBindingBase.getRoot().setOnClickListener((View.OnClickListener) new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            onSearchItemClicked(SearchHistoryFragment.this, item.getText());
          }
        });
        ((LinearLayout) findCachedView(R.id.popular_search_container)).addView(searchTipBindingBase.getRoot());
      }
      LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.popular_search_container);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "popular_search_container");
      linearLayout.setVisibility(0);
    }
  }

  private final void hideHistorySection() {
    LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.history_search_container);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "history_search_container");
    // 8 is View.GONE, so the hidden views also take no layout space.
    linearLayout.setVisibility(8);
    TextView textView = (TextView) findCachedView(R.id.history_search_title_tv);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) textView, "history_search_title_tv");
    textView.setVisibility(8);
    TextView textView2 = (TextView) findCachedView(R.id.clear_history_search_tv);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) textView2, "clear_history_search_tv");
    textView2.setVisibility(8);
  }

  private final void hidePopularSection() {
    LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.popular_search_container);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) linearLayout, "popular_search_container");
    linearLayout.setVisibility(8);
    TextView textView = (TextView) findCachedView(R.id.popular_search_title_tv);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) textView, "popular_search_title_tv");
    textView.setVisibility(8);
  }

  /**
   * Setting the shared query LiveData is how a tapped suggestion starts a search; the fragment
   * does nothing else with the text.
   */
  private final void searchFor(String str) {
    getSearchViewModel().getQuery().setValue(str);
  }

  @Override
  public View findCachedView(int i) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    // Same lazy lookup as the matched fragment: a hit returns the cached view, a miss searches the
    // root view and stores the result, and a missing root returns null without caching.
    View view = (View) this.viewCache.get(Integer.valueOf(i));
    if (view == null) {
      View view2 = getView();
      if (view2 == null) {
        return null;
      }
      view = view2.findViewById(i);
      this.viewCache.put(Integer.valueOf(i), view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }
  }

  /**
   * Cached views belong to the destroyed hierarchy, so the cache is emptied before the next
   * onCreateView.
   */
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }
}
