/*
 * Shows words matching the current search hint in a RecyclerView and turns a tapped word into the
 * search query. onViewCreated builds the adapter, then observes the view model's hint. Each
 * non-blank value calls the searchHelpers API and hands the mapped results to
 * MatchedSearchAdapter.updateList, which diffs the old and new lists on a computation thread and
 * applies the result on the main thread. Row clicks, throttled per holder, come back through
 * dispatchMatchedClick to onMatchedSearchTextClicked, which writes the word into the view model's
 * query. Views are looked up through an id-keyed cache that onDestroyView empties.
 */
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
import fun.privavo.android.databinding.SearchTipBindingBase;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.SearchDataListWrap;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public final class MatchedSearchFragment extends BaseSearchFragment {

  /**
   * Maps view id to View for findCachedView; it is created lazily and emptied when the view
   * hierarchy is destroyed.
   */
  private HashMap matchedViewCache;

  /**
   * Static bridge so the click function built in onViewCreated can reach the private
   * onMatchedSearchTextClicked.
   */
  public static final void dispatchMatchedClick(MatchedSearchFragment matchedSearchFragment, UiSearchData uiSearchData) {
    matchedSearchFragment.onMatchedSearchTextClicked(uiSearchData);
  }

  public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) layoutInflater, "inflater");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return layoutInflater.inflate(R.layout.frag_search_matched_search_word, viewGroup, false);
  }

  public void onViewCreated(View view, Bundle bundle) {
    kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) view, "view");
    super.onViewCreated(view, bundle);

    // The adapter starts empty; rows appear only once the first hint response reaches updateList.
    final MatchedSearchAdapter matchedSearchAdapter = new MatchedSearchAdapter(kotlin.collections.CollectionsKt.emptyList(), new kotlin.jvm.functions.Function1<UiSearchData, kotlin.Unit>() {
      @Override
      public kotlin.Unit invoke(UiSearchData uiSearchData) {
        dispatchMatchedClick(MatchedSearchFragment.this, uiSearchData);
        return kotlin.Unit.INSTANCE;
      }
    });
    // The lookup succeeds here because getView() is already set by the time onViewCreated runs.
    RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.matched_search_word_rv);
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "matched_search_word_rv");
    recyclerView.setAdapter((RecyclerView.Adapter) matchedSearchAdapter);
    // Query matched words whenever the typed text changes and is not blank
    MapUtils.observeNonNull(MapUtils.nonNull((LiveData) getSearchViewModel().getHint()), getViewLifecycleOwner(), new kotlin.jvm.functions.Function1<String, kotlin.Unit>() {
      @Override
      public kotlin.Unit invoke(String str) {
        // Blank or whitespace-only hints are ignored, so the list keeps its previous matches
        // instead of being cleared.
        if (!kotlin.text.StringsKt.isBlank(str)) {
          // Each request's subscription joins the fragment's composite disposable; a new hint
          // starts another request alongside any that are still running.
          io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().searchHelpers(str)), new kotlin.jvm.functions.Function1<SearchDataListWrap, kotlin.Unit>() {
            @Override
            public kotlin.Unit invoke(SearchDataListWrap searchDataListWrap) {
              kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) searchDataListWrap, "listWrap");
              List<ApiSearchData> searchDataList = searchDataListWrap.getSearchDataList();
              // A null list in the response leaves the adapter showing its current items.
              if (searchDataList != null) {
                matchedSearchAdapter.updateList(SearchMappingKt.toUiSearchDataList(searchDataList));
              }
              return kotlin.Unit.INSTANCE;
            }
          }), MatchedSearchFragment.this.getCompositeDisposable());
        }
        return kotlin.Unit.INSTANCE;
      }
    });
  }

  /**
   * Publishes the tapped word as the view model's query; the debug log records which thread
   * delivered the click.
   */
  private final void onMatchedSearchTextClicked(UiSearchData uiSearchData) {
    getSearchViewModel().getQuery().setValue(uiSearchData.getText());
    Thread thread = Thread.currentThread();
    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) thread, "Thread.currentThread()");
    logging.Timber.debug("in thread:" + thread.getName());
  }

  @Override
  public View findCachedView(int i) {
    if (this.matchedViewCache == null) {
      this.matchedViewCache = new HashMap();
    }
    View view = (View) this.matchedViewCache.get(Integer.valueOf(i));
    // On a miss the id is looked up in the root view and the result is stored; a stored null reads
    // back as a miss, so it is tried again next time.
    if (view == null) {
      View view2 = getView();
      // Before onCreateView returns or after the view is destroyed there is no root, so null is
      // returned and nothing is cached.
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

  /**
   * Cached views belong to the destroyed hierarchy, so the cache is emptied and a recreated view
   * never gets stale references.
   */
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }

  /**
   * Holds the displayed list and replaces it only through updateList, so the list and the
   * notifications RecyclerView receives stay in step.
   */
  public final class MatchedSearchAdapter extends RecyclerView.Adapter {
    /**
     * Swapped only on the main thread inside the diff subscriber, just before the diff's updates
     * are dispatched.
     */
    private List<UiSearchData> matchedList;

    /**
     * Pending diff for the most recent updateList call; it is disposed when a newer list arrives.
     */
    private io.reactivex.disposables.Disposable diffDisposable;

    private kotlin.jvm.functions.Function1<? super UiSearchData, kotlin.Unit> clickListener;

    public MatchedSearchAdapter(List<UiSearchData> list, kotlin.jvm.functions.Function1<? super UiSearchData, kotlin.Unit> listener) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) list, "matchedList");
      this.matchedList = list;
      this.clickListener = listener;
    }

    /**
     * Every row uses the same layout whatever the view type, and the binding is cast to
     * SearchTipBindingBase for the holder.
     */
    public MatchedViewHolder createHolder(ViewGroup viewGroup, int i) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) viewGroup, "parent");
      ViewDataBinding inflate = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.list_item_search_text, viewGroup, false);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) inflate, "DataBindingUtil.inflate(…xt, parent, false\n      )");
      return new MatchedViewHolder((SearchTipBindingBase) inflate);
    }

    public void bindHolder(MatchedViewHolder matchedViewHolder, int i) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) matchedViewHolder, "holder");
      // A click listener is attached on every bind; it reads the holder's current adapter position
      // when clicked, so a recycled holder reports its new row.
      matchedViewHolder.bind(this.matchedList.get(i));
      matchedViewHolder.setupClickListener();
    }

    @Override
    public int getItemCount() {
      return this.matchedList.size();
    }

    /**
     * Example: two quick calls with lists A then B. A's diff is disposed if it has not delivered
     * yet, and B is diffed against the list still displayed, so only B is applied and the diff
     * matches what the adapter shows.
     */
    public final void updateList(List<UiSearchData> list) {
      kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) list, "matchedList");
      // The callback captures the list displayed now; matchedList is not swapped until the diff
      // result is applied.
      MatchedDiffCallback diffCallback = new MatchedDiffCallback(this.matchedList, list);
      if (this.diffDisposable != null) {
        this.diffDisposable.dispose();
      }
      // Diff on a background thread, then apply the new list on the main thread
      this.diffDisposable = io.reactivex.Single.fromCallable((Callable) new MatchedDiffTask(diffCallback)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<androidx.recyclerview.widget.DiffUtil.DiffResult>() {
            @Override
            public final void accept(androidx.recyclerview.widget.DiffUtil.DiffResult diffResult) {
              // The list must be swapped before dispatchUpdatesTo, because the adapter has to
              // report the new size and items when the notifications fire.
              MatchedSearchAdapter.this.matchedList = list;
              diffResult.dispatchUpdatesTo((RecyclerView.Adapter) MatchedSearchAdapter.this);
            }
          });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder xVar, int i) {
      bindHolder((MatchedViewHolder) xVar, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      return (RecyclerView.ViewHolder) createHolder(viewGroup, i);
    }

    /**
     * Items are matched by text. Contents compare type, count and pop, so a row with the same text
     * but a changed count is rebound in place instead of being removed and inserted.
     */
    public final class MatchedDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
      private final List<UiSearchData> newList;

      private final List<UiSearchData> oldList;

      public MatchedDiffCallback(List<UiSearchData> oldList, List<UiSearchData> newList) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) oldList, "old");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) newList, "new");
        this.oldList = oldList;
        this.newList = newList;
      }

      @Override
      public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        UiSearchData oldItem = this.oldList.get(oldItemPosition);
        UiSearchData newItem = this.newList.get(newItemPosition);
        if (oldItem.getType() == newItem.getType() && oldItem.getCount() == newItem.getCount() && oldItem.getPop() == newItem.getPop()) {
          return true;
        }
        return false;
      }

      @Override
      public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return kotlin.jvm.internal.Intrinsics.areEqual((Object) this.oldList.get(oldItemPosition).getText(), (Object) this.newList.get(newItemPosition).getText());
      }

      @Override
      public int getNewListSize() {
        return this.newList.size();
      }

      @Override
      public int getOldListSize() {
        return this.oldList.size();
      }
    }

    public final class MatchedViewHolder extends RecyclerView.ViewHolder {
      private ViewDataBinding binding;

      public MatchedViewHolder(ViewDataBinding viewDataBinding) {
        super(viewDataBinding.getRoot());
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) viewDataBinding, "binding");
        this.binding = viewDataBinding;
      }

      public final void setupClickListener() {
        // throttleFirst passes the first click in each one-second window and drops the rest:
        // clicks at 0, 300 and 1200 ms deliver the ones at 0 and 1200.
        com.jakewharton.rxbinding2.view.RxView.clicks(this.itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((io.reactivex.functions.Consumer) new io.reactivex.functions.Consumer<Object>() {
          @Override
          public final void accept(Object o) {
            kotlin.jvm.functions.Function1<? super UiSearchData, kotlin.Unit> listener = MatchedSearchAdapter.this.clickListener;
            int position = MatchedViewHolder.this.getAdapterPosition();
            // NO_POSITION appears when the holder's row was removed or the adapter has pending
            // changes; the check stops a click from indexing the list with -1.
            if (listener != null && position != RecyclerView.NO_POSITION) {
              listener.invoke(MatchedSearchAdapter.this.matchedList.get(position));
            }
          }
        });
      }

      public final void bind(UiSearchData uiSearchData) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull((Object) uiSearchData, "uiSearchData");
        // executePendingBindings applies the variable at once, so a recycled row does not show its
        // old data for a frame.
        this.binding.setVariable(25, (Object) uiSearchData);
        this.binding.executePendingBindings();
      }
    }
  }
}
