/*
 * Shows the block list from the server in a pull-to-refresh RecyclerView and lets the user remove
 * entries. onCreateView inflates the layout and calls setupViews, which wires a throttled back
 * button, starts the first load and makes pull-to-refresh reload. Each load or removal replaces
 * the blackList field and builds a fresh BlackListAdapter over it, then updateEmptyState shows or
 * hides the placeholder image. Tapping a row's remove icon goes through the adapter's callback to
 * onItemClick, which asks for confirmation before removeFromBlackList calls the server and drops
 * the entry locally.
 */
package fun.privavo.android.user.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.jakewharton.rxbinding2.view.RxView;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.databinding.BaseSettingItemBinding;
import fun.privavo.android.databinding.BlackListBinding;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.BxLinearLayoutManager;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BlackListFragment extends BaseFragment {
   /**
    * Entries the current adapter shows. It starts empty so updateEmptyState and removals have a
    * list before the first load returns. It is always replaced with a new list, never changed in
    * place.
    */
   private List<BlackListModel> blackList = CollectionsKt.emptyList();
   /**
    * Set in onCreateView. Every later read checks it and throws an uninitialized-property
    * exception if it is still null.
    */
   private BlackListBinding binding;
   /**
    * Created on first use by findCachedView; maps a view id to the View found for it and is
    * emptied in onDestroyView.
    */
   private HashMap viewCache;

   // Entry point for the item click function references, which live outside this class.
   public static final void onItemClick(BlackListFragment fragment, BlackListModel item) {
      fragment.showRemoveDialog(item);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Passing false keeps the view unattached, because the fragment manager attaches the
      // returned root itself.
      ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.user_setting_frag_black_list, container, false);
      Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.inflate(\u2026k_list, container, false)");
      this.binding = (BlackListBinding)binding;
      BlackListBinding currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      // Must run after the field is assigned, because the load callbacks read this.binding rather
      // than the parameter.
      this.setupViews(currentBinding);
      currentBinding = this.binding;
      if (currentBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
      }

      return currentBinding.getRoot();
   }

   @SuppressLint({"CheckResult"})
   private final void setupViews(BlackListBinding viewBinding) {
      // throttleFirst ignores further taps within one second of the first, so a double tap pops
      // only one back-stack entry.
      RxView.clicks((View)viewBinding.upBackButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Consumer)(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            // getActivity returns null once the fragment is detached, and the tap then does
            // nothing.
            FragmentActivity activity = BlackListFragment.this.getActivity();
            if (activity != null) {
               FragmentManager fragmentManager = activity.getSupportFragmentManager();
               if (fragmentManager != null) {
                  fragmentManager.popBackStack();
               }
            }

         }
      }));
      // Starts the first fetch as soon as the views are wired; the same loadBlackList runs again
      // on every pull-to-refresh.
      this.loadBlackList();
      viewBinding.blackListSrl.setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public final void onRefresh() {
            BlackListFragment.this.loadBlackList();
         }
      }));
   }

   /**
    * Shows the placeholder image when blackList is empty and hides it with GONE otherwise, so a
    * hidden image takes no layout space; a null list counts as empty.
    */
   private final void updateEmptyState() {
      List<BlackListModel> currentList = this.blackList;
      if (currentList == null) {
         currentList = CollectionsKt.emptyList();
      }

      if (currentList.isEmpty()) {
         BlackListBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         ImageView nothingIv = currentBinding.blackListNothingIv;
         Intrinsics.checkNotNullExpressionValue(nothingIv, "binding.blackListNothingIv");
         nothingIv.setVisibility(View.VISIBLE);
      } else {
         BlackListBinding currentBinding = this.binding;
         if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
         }

         ImageView nothingIv = currentBinding.blackListNothingIv;
         Intrinsics.checkNotNullExpressionValue(nothingIv, "binding.blackListNothingIv");
         nothingIv.setVisibility(View.GONE);
      }

   }

   /**
    * Requests the list with listBlacklist, passes it through apiResponseCommonProcessing, and
    * subscribes with BlackListLoaded as the success handler; returns the subscription's
    * Disposable.
    */
   private final Disposable loadBlackList() {
      final class BlackListLoaded extends Lambda implements Function1 {
         @Override
         public Object invoke(Object result) {
            // Generic Function1 entry: casts the result and hands it to the typed invoke below.
            this.invoke((ApiService.BlackList)result);
            return Unit.INSTANCE;
         }

         public final void invoke(ApiService.BlackList it) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Replaces the whole list with the server's result, so a fresh load supersedes any
            // removals made locally.
            BlackListFragment.this.blackList = it.getBlacklist();
            BlackListBinding fragmentBinding = BlackListFragment.this.binding;
            if (fragmentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            RecyclerView recyclerView = fragmentBinding.blackListRv;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "it");
            // The layout manager, adapter and animator are rebuilt on every load instead of
            // notifying the old adapter, because each adapter keeps the list reference it was
            // built with.
            recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new BxLinearLayoutManager((Context)BlackListFragment.this.getActivity())));
            // Row taps go through ItemClickFunction to onItemClick, which opens the confirmation
            // dialog.
            recyclerView.setAdapter((RecyclerView.Adapter)(BlackListFragment.this.new BlackListAdapter(BlackListFragment.this.blackList, (Function1)(new ItemClickFunction(BlackListFragment.this)))));
            recyclerView.setItemAnimator((RecyclerView.ItemAnimator)(new DefaultItemAnimator()));
            fragmentBinding = BlackListFragment.this.binding;
            if (fragmentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            SwipeRefreshLayout refreshLayout = fragmentBinding.blackListSrl;
            Intrinsics.checkNotNullExpressionValue(refreshLayout, "binding.blackListSrl");
            // Stops the pull-to-refresh spinner once the new list is in place.
            refreshLayout.setRefreshing(false);
            // Runs after blackList is reassigned so the placeholder matches the new data.
            BlackListFragment.this.updateEmptyState();
         }

         BlackListLoaded() {
            super(1);
         }
      }
      return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listBlacklist()), (Function1)(new BlackListLoaded()));
   }

   /**
    * Asks the server to remove the entry by its id; only when that call succeeds is the entry
    * dropped from the local list, without reloading.
    */
   private final Disposable removeFromBlackList(final BlackListModel item) {
      final class BlackListItemRemoved extends Lambda implements Function1 {
         @Override
         public Object invoke(Object result) {
            this.invoke((JsonElement)result);
            return Unit.INSTANCE;
         }

         public final void invoke(JsonElement response) {
            // The response content is not read; reaching this handler is what confirms the
            // removal.
            Intrinsics.checkNotNullParameter(response, "<anonymous parameter 0>");
            List<BlackListModel> currentList = BlackListFragment.this.blackList;
            if (currentList == null) {
               Intrinsics.throwNpe();
            }

            // Copies to a mutable list, removes the first entry equal to item under
            // BlackListModel.equals (all five fields), then stores a read-only copy. For example,
            // [A, B, C] with item B becomes [A, C]; if nothing matches, the list is unchanged.
            List<BlackListModel> mutableList = CollectionsKt.toMutableList((Collection<BlackListModel>)currentList);
            mutableList.remove(item);
            BlackListFragment.this.blackList = CollectionsKt.toList((Iterable<BlackListModel>)mutableList);
            BlackListBinding fragmentBinding = BlackListFragment.this.binding;
            if (fragmentBinding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
            }

            RecyclerView recyclerView = fragmentBinding.blackListRv;
            Intrinsics.checkNotNullExpressionValue(recyclerView, "it");
            recyclerView.setLayoutManager((RecyclerView.LayoutManager)(new BxLinearLayoutManager((Context)BlackListFragment.this.getActivity())));
            // Same rebuild as after a load, but with RemoveItemFunction, which also routes taps to
            // onItemClick. The refresh spinner is not touched here.
            recyclerView.setAdapter((RecyclerView.Adapter)(BlackListFragment.this.new BlackListAdapter(BlackListFragment.this.blackList, (Function1)(new RemoveItemFunction(BlackListFragment.this)))));
            recyclerView.setItemAnimator((RecyclerView.ItemAnimator)(new DefaultItemAnimator()));
            BlackListFragment.this.updateEmptyState();
         }

         BlackListItemRemoved() {
            super(1);
         }
      }
      // getId holds the account_code value that Gson parsed into BlackListModel.
      return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().removeFromBlacklist(item.getId())), (Function1)(new BlackListItemRemoved()));
   }

   /**
    * Builds a confirmation dialog whose message puts the entry's user name between two fixed
    * strings. The positive button starts the server removal; the negative button uses
    * DismissClickListener.INSTANCE.
    */
   private final void showRemoveDialog(final BlackListModel item) {
      AlertDialog.Builder builder = new AlertDialog.Builder((Context)this.getActivity());
      String message = "\u662f\u5426\u5c06 " + item.getUserName();
      builder.setMessage((CharSequence)(message + " \u79fb\u9664\u9ed1\u540d\u5355")).setPositiveButton("\u662f", (DialogInterface.OnClickListener)(new DialogInterface.OnClickListener() {
         @Override
         public final void onClick(DialogInterface dialog, int which) {
            Intrinsics.checkNotNullParameter(dialog, "<anonymous parameter 0>");
            // The list changes only after confirmation and a successful server call.
            BlackListFragment.this.removeFromBlackList(item);
         }
      })).setNegativeButton("\u5426", (DialogInterface.OnClickListener)DismissClickListener.INSTANCE);
      builder.show();
   }

   @Override
   public View findCachedView(int resId) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      // The int id is boxed to an Integer key for the raw HashMap.
      View view = (View)this.viewCache.get(resId);
      if (view == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         view = rootView.findViewById(resId);
         this.viewCache.put(resId, view);
      }

      return view;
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
      // Empties the cache after the view is destroyed, so later lookups search the next view
      // hierarchy and don't return views from the old one.
      this.clearViewCache();
   }

   /**
    * Renders the list reference passed at construction. The fragment builds a new adapter for each
    * change rather than updating this one. itemClickListener is called with the entry whose remove
    * icon was tapped.
    */
   public final class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
      private final List<BlackListModel> blackList;
      private Function1<? super BlackListModel, Unit> itemClickListener;

      public BlackListAdapter(List<BlackListModel> blackList, Function1<? super BlackListModel, Unit> itemClickListener) {
         this.blackList = blackList;
         this.itemClickListener = itemClickListener;
      }

      @Override
      @SuppressLint({"InflateParams"})
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         Intrinsics.checkNotNullParameter(parent, "parent");
         // The inflated binding is cast to BaseSettingItemBinding, so list_item_black_list's
         // binding must be of that type or the cast throws.
         ViewDataBinding inflated = DataBindingUtil.inflate(BlackListFragment.this.getLayoutInflater(), R.layout.list_item_black_list, parent, false);
         Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(\u2026lack_list, parent, false)");
         BaseSettingItemBinding itemBinding = (BaseSettingItemBinding)inflated;
         return (RecyclerView.ViewHolder)(new BlackListViewHolder(itemBinding));
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
         Intrinsics.checkNotNullParameter(holder, "holder");
         // Only BlackListViewHolder rows get the click subscription and item data; the margin step
         // below applies to any holder.
         if (holder instanceof BlackListViewHolder) {
            BlackListViewHolder viewHolder = (BlackListViewHolder)holder;
            // The listener looks up the item by the holder's position when the tap happens, not by
            // the position bound here.
            viewHolder.setClickListener();
            List<BlackListModel> items = this.blackList;
            if (items == null) {
               Intrinsics.throwNpe();
            }

            viewHolder.bind(items.get(position));
         }

         List<BlackListModel> currentList = this.blackList;
         if (currentList == null) {
            currentList = CollectionsKt.emptyList();
         }

         // Skipped for an empty list, so the last-row check below always compares against a size
         // of at least 1.
         if (!currentList.isEmpty()) {
            List<BlackListModel> nonNullList = this.blackList;
            if (nonNullList == null) {
               Intrinsics.throwNpe();
            }

            // The last row gets no start margin. Other rows keep the start margin from the layout.
            View itemView = holder.itemView;
            Intrinsics.checkNotNullExpressionValue(itemView, "holder.itemView");
            View holderView = itemView.findViewById(R.id.black_list_holder);
            Intrinsics.checkNotNullExpressionValue(holderView, "holder.itemView.black_list_holder");
            ViewGroup.LayoutParams layoutParams = holderView.getLayoutParams();
            // If the params carry no margins, a MarginLayoutParams copy is made so that
            // setMarginStart can be called.
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams)(layoutParams instanceof ViewGroup.MarginLayoutParams ? layoutParams : null);
            if (marginParams == null) {
               marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }

            // The layout's original start margin is stored in the view's tag the first time it is
            // seen. A recycled view that was last set to 0 can then get its real margin back. With
            // 3 items, positions 0 and 1 use the saved margin and position 2 uses 0.
            Object savedMargin = holderView.getTag(R.id.black_list_holder);
            if (savedMargin == null) {
               savedMargin = marginParams.getMarginStart();
               holderView.setTag(R.id.black_list_holder, savedMargin);
            }

            marginParams.setMarginStart(position == nonNullList.size() - 1 ? 0 : (Integer)savedMargin);
            holderView.setLayoutParams(marginParams);
         }

      }

      @Override
      public int getItemCount() {
         List<BlackListModel> items = this.blackList;
         if (items == null) {
            Intrinsics.throwNpe();
         }

         return items.size();
      }

      public final class BlackListViewHolder extends RecyclerView.ViewHolder {
         private BaseSettingItemBinding binding;

         public BlackListViewHolder(BaseSettingItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
         }

         @SuppressLint({"CheckResult"})
         public final void setClickListener() {
            // Limits taps on the remove icon to one per second.
            RxView.clicks((View)this.binding.removeIcon).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((Consumer)(new Consumer<Object>() {
               @Override
               public final void accept(Object it) {
                  Function1<? super BlackListModel, Unit> listener = BlackListAdapter.this.itemClickListener;
                  if (listener != null) {
                     List<BlackListModel> items = BlackListAdapter.this.blackList;
                     if (items == null) {
                        Intrinsics.throwNpe();
                     }

                     // The item is read from the adapter's list at the holder's current adapter
                     // position, so a reused holder reports the row it now shows.
                     listener.invoke(items.get(BlackListViewHolder.this.getAdapterPosition()));
                  }

               }
            }));
         }

         public final void bind(BlackListModel item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // executePendingBindings applies the view model at once, so the row shows its data
            // before layout rather than on a later frame.
            this.binding.setViewModel(item);
            this.binding.executePendingBindings();
         }
      }
   }
}
