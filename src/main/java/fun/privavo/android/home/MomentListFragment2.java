/*
 * Shows a refreshable, paged list of moments backed by NearbyViewModel. Factory stores a top
 * moment, a map scope name and a zoom level as arguments. onCreate reads them back and builds the
 * view model only when all three are present, so viewModel can stay null and every use checks it.
 * onCreateView builds the adapter from the current moments and wires the back button, load-more on
 * reaching the bottom, and pull-to-refresh. onViewCreated observes the title and the moments.
 * onResume starts a refresh when fewer than two moments are held. Subscriptions are added to the
 * base fragment's composite disposable.
 */
package fun.privavo.android.home;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.MapUtils;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.moment.MomentListAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class MomentListFragment2 extends BaseFragment {
   /**
    * Shared entry point for newInstance.
    */
   public static final MomentListFragment2.Factory factory = new MomentListFragment2.Factory(null);
   private NearbyViewModel viewModel;
   private MomentListAdapter momentAdapter;
   /**
    * Map from view id to View, created lazily by findCachedView and cleared in onDestroyView.
    */
   private HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle arguments = this.getArguments();
      Float zoomLevel = null;
      UiMoment topMoment;
      if(arguments != null) {
         topMoment = (UiMoment)arguments.getParcelable("topMoment");
      } else {
         topMoment = null;
      }

      arguments = this.getArguments();
      String browseWayName;
      if(arguments != null) {
         browseWayName = arguments.getString("browseWay");
      } else {
         browseWayName = null;
      }

      MainViewModel.MapScope browseWay;
      try {
         // A missing name falls back to WORLD. An unknown name makes valueOf throw; the error is
         // logged and browseWay becomes null, so no view model is built.
         browseWay = MainViewModel.MapScope.valueOf(browseWayName == null ? MainViewModel.MapScope.WORLD.name() : browseWayName);
      } catch (Exception e) {
         logging.Timber.error((Throwable)e);
         browseWay = null;
      }

      arguments = this.getArguments();
      if(arguments != null) {
         // getFloat yields 0.0 when the key is missing, so zoomLevel is null only when there are
         // no arguments at all.
         zoomLevel = arguments.getFloat("zoomLevel");
      }

      if(topMoment != null && browseWay != null && zoomLevel != null) {
         // Scoped to this fragment: ViewModelProviders uses the factory only when no
         // NearbyViewModel exists yet, and otherwise returns the retained one.
         this.viewModel = ViewModelProviders.of((androidx.fragment.app.Fragment)this, (androidx.lifecycle.ViewModelProvider.Factory)new NearbyViewModelFactory(topMoment, browseWay, zoomLevel.floatValue())).get(NearbyViewModel.class);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.moment_common_list_with_app_bar, container, false);
      io.reactivex.disposables.CompositeDisposable disposables = this.getCompositeDisposable();
      ImageButton upBackButton = (ImageButton)view.findViewById(R.id.up_back_ibn);
      // Throttled clicks on the up button pop the activity's back stack; the subscription is held
      // in the composite disposable.
      disposables.add(MapUtils.throttledClicks((View)upBackButton).subscribe((io.reactivex.functions.Consumer)new io.reactivex.functions.Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            androidx.fragment.app.FragmentActivity activity = MomentListFragment2.this.getActivity();
            if(activity != null) {
               androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
               if(supportFragmentManager != null) {
                  supportFragmentManager.popBackStack();
               }
            }
         }
      }));
      androidx.fragment.app.FragmentActivity activity = this.getActivity();
      List moments = null;
      // The adapter is only created when the host is a BaseActivity; otherwise momentAdapter stays
      // null and the RecyclerView gets a null adapter.
      BaseActivity baseActivity = (BaseActivity)(!(activity instanceof BaseActivity) ? null : activity);
      if(baseActivity != null) {
         NearbyViewModel currentViewModel = this.viewModel;
         if(currentViewModel != null) {
            androidx.lifecycle.MutableLiveData<List<UiMoment>> liveMoments = currentViewModel.getMoments();
            if(liveMoments != null) {
               moments = liveMoments.getValue();
            }
         }

         // The list starts empty when there is no view model or its moments have no value yet.
         List initialMoments = moments == null ? kotlin.collections.CollectionsKt.emptyList() : moments;
         // The adapter calls this to drop a moment, which goes through removeUiMoment so the view
         // model's list stays the source for the adapter.
         kotlin.jvm.functions.Function1<UiMoment, kotlin.Unit> onRemove = moment -> {
            this.removeUiMoment(moment);
            return kotlin.Unit.INSTANCE;
         };
         this.momentAdapter = new MomentListAdapter(baseActivity, initialMoments, onRemove);
         MomentListAdapter adapter = this.momentAdapter;
         if(adapter != null) {
            // The adapter shares the fragment's composite disposable, so its subscriptions end
            // with the fragment's.
            adapter.setCompositeDisposable(this.getCompositeDisposable());
         }
      }

      RecyclerView recyclerView = (RecyclerView)view.findViewById(R.id.inside_moment_list_rv);
      recyclerView.setLayoutManager((RecyclerView.LayoutManager)new BxLinearLayoutManager(recyclerView.getContext()));
      recyclerView.setItemAnimator((RecyclerView.ItemAnimator)new androidx.recyclerview.widget.DefaultItemAnimator());
      recyclerView.setAdapter((RecyclerView.Adapter)this.momentAdapter);
      recyclerView.addOnScrollListener((RecyclerView.OnScrollListener)new RecyclerView.OnScrollListener() {
         @Override
         public void onScrolled(RecyclerView scrolledView, int dx, int dy) {
            super.onScrolled(scrolledView, dx, dy);
            // Load the next page when the list can't scroll further down.
            if(!scrolledView.canScrollVertically(1)) {
               NearbyViewModel current = MomentListFragment2.this.viewModel;
               // The check runs on every scroll event at the bottom, but a load only starts while
               // the view model reports more pages.
               if(current != null && current.getHasMore()) {
                  NearbyViewModel next = MomentListFragment2.this.viewModel;
                  if(next != null) {
                     // Bit 1 of the mask leaves loadMoments' first argument at its default.
                     io.reactivex.disposables.Disposable disposable = NearbyViewModel.loadMoments$default(next, null, 1, null);
                     if(disposable != null) {
                        // A null disposable is skipped; any other is tied to the fragment's
                        // composite disposable.
                        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, MomentListFragment2.this.getCompositeDisposable());
                     }
                  }
               }
            }
         }
      });
      ((SwipeRefreshLayout)view.findViewById(R.id.moment_swipe_refresh)).setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public final void onRefresh() {
            NearbyViewModel current = MomentListFragment2.this.viewModel;
            if(current != null) {
               // Stops the spinner once the view model's refresh completes, using the view passed
               // to onCreateView.
               kotlin.jvm.functions.Function0<kotlin.Unit> onDone = () -> {
                  SwipeRefreshLayout layout = (SwipeRefreshLayout)view.findViewById(R.id.moment_swipe_refresh);
                  layout.setRefreshing(false);
                  return kotlin.Unit.INSTANCE;
               };
               io.reactivex.disposables.Disposable disposable = current.refresh(onDone);
               if(disposable != null) {
                  io.reactivex.rxkotlin.DisposableKt.addTo(disposable, MomentListFragment2.this.getCompositeDisposable());
               }
            }
         }
      });
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      NearbyViewModel titleViewModel = this.viewModel;
      if(titleViewModel != null) {
         androidx.lifecycle.MutableLiveData<String> liveTitle = titleViewModel.getTitle();
         if(liveTitle != null) {
            NonNullLiveData nonNullTitle = MapUtils.nonNull((LiveData)liveTitle);
            if(nonNullTitle != null) {
               // TitleTextObserver writes the title into title_text_tv for as long as the view
               // lifecycle is alive.
               MapUtils.observeNonNull(nonNullTitle, this.getViewLifecycleOwner(), new TitleTextObserver(view));
            }
         }
      }

      NearbyViewModel momentsViewModel = this.viewModel;
      if(momentsViewModel != null) {
         androidx.lifecycle.MutableLiveData<List<UiMoment>> liveMoments = momentsViewModel.getMoments();
         if(liveMoments != null) {
            NonNullLiveData nonNullMoments = MapUtils.nonNull((LiveData)liveMoments);
            if(nonNullMoments != null) {
               kotlin.jvm.functions.Function1<List<UiMoment>, kotlin.Unit> onMoments = it -> {
                  // 0 and 8 are View.VISIBLE and View.GONE: the placeholder image shows only for
                  // an empty list.
                  if(it.isEmpty()) {
                     ImageView nothingView = (ImageView)view.findViewById(R.id.moment_list_nothing_iv);
                     nothingView.setVisibility(0);
                  } else {
                     ImageView nothingView = (ImageView)view.findViewById(R.id.moment_list_nothing_iv);
                     nothingView.setVisibility(8);
                  }

                  MomentListAdapter adapter = this.momentAdapter;
                  if(adapter != null) {
                     // Every non-null list from the view model replaces the adapter's data,
                     // including lists set by removeUiMoment.
                     adapter.updateMoments(it);
                  }
                  return kotlin.Unit.INSTANCE;
               };
               MapUtils.observeNonNull(nonNullMoments, this.getViewLifecycleOwner(), onMoments);
            }
         }
      }
   }

   /**
    * Copies the view model's moments, removes the first element equal to the given moment, and
    * sets the copy back so observers see a new list. If the current value is null, null is set.
    */
   private final void removeUiMoment(UiMoment moment) {
      NearbyViewModel current = this.viewModel;
      if(current != null) {
         androidx.lifecycle.MutableLiveData<List<UiMoment>> liveMoments = current.getMoments();
         if(liveMoments != null) {
            NearbyViewModel source = this.viewModel;
            androidx.lifecycle.MutableLiveData<List<UiMoment>> sourceMoments;
            List<UiMoment> currentMoments;
            List remaining;
            if(source != null && (sourceMoments = source.getMoments()) != null && (currentMoments = sourceMoments.getValue()) != null
                  && (remaining = kotlin.collections.CollectionsKt.toMutableList((Collection)currentMoments)) != null) {
               remaining.remove(moment);
            } else {
               remaining = null;
            }

            liveMoments.setValue(remaining);
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      ((SwipeRefreshLayout)this.findCachedView(R.id.moment_swipe_refresh)).post((Runnable)new Runnable() {
         @Override
         public final void run() {
            NearbyViewModel current = MomentListFragment2.this.viewModel;
            androidx.lifecycle.MutableLiveData<List<UiMoment>> liveMoments;
            List<UiMoment> moments;
            int size;
            // Size counts as 0 when there is no view model or no list yet.
            if(current != null && (liveMoments = current.getMoments()) != null && (moments = liveMoments.getValue()) != null) {
               size = moments.size();
            } else {
               size = 0;
            }

            // Refresh automatically when fewer than two moments are shown.
            if(size < 2) {
               SwipeRefreshLayout layout = (SwipeRefreshLayout)MomentListFragment2.this.findCachedView(R.id.moment_swipe_refresh);
               layout.setRefreshing(true);
               NearbyViewModel refreshing = MomentListFragment2.this.viewModel;
               if(refreshing != null) {
                  kotlin.jvm.functions.Function0<kotlin.Unit> onDone = () -> {
                     SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout)MomentListFragment2.this.findCachedView(R.id.moment_swipe_refresh);
                     refreshLayout.setRefreshing(false);
                     return kotlin.Unit.INSTANCE;
                  };
                  io.reactivex.disposables.Disposable disposable = refreshing.refresh(onDone);
                  if(disposable != null) {
                     io.reactivex.rxkotlin.DisposableKt.addTo(disposable, MomentListFragment2.this.getCompositeDisposable());
                  }
               }
            }
         }
      });
   }

   @Override
   public View findCachedView(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(id);
      if(view == null) {
         View root = this.getView();
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         // A null lookup result is stored too, but get returns null for it again, so the next call
         // searches once more.
         this.viewCache.put(id, view);
      }

      return view;
   }

   @Override
   public void clearViewCache() {
      // The map is kept and emptied rather than dropped, so the next lookup reuses it.
      if(this.viewCache != null) {
         this.viewCache.clear();
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Clearing after the view is destroyed stops findCachedView from returning views of the old
      // hierarchy once a new one is created.
      this.clearViewCache();
   }

   public static final class Factory {
      private Factory() {
      }

      /**
       * Only delegates to the private constructor; the static factory field is built through it.
       */
      public Factory(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final MomentListFragment2 newInstance(UiMoment topMoment, MainViewModel.MapScope browseWay, float zoomLevel) {
         MomentListFragment2 fragment = new MomentListFragment2();
         Bundle bundle = new Bundle();
         bundle.putParcelable("topMoment", (Parcelable)topMoment);
         // Stores the enum name for onCreate to parse back; browseWay must not be null, as name()
         // is called on it.
         bundle.putString("browseWay", browseWay.name());
         bundle.putFloat("zoomLevel", zoomLevel);
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
