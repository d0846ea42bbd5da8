/*
 * Shows the device's media buckets in a spinner above a three-column grid, lets the user pick
 * items, and opens a tapped item for full-screen viewing. onCreate fetches the activity-scoped
 * MediaPickerViewModel. onViewCreated calls observeViewModel, which fetches the activity-scoped
 * GalleryViewModel, hands it the shared model's item list to use for selections, and observes
 * selectionDone and toastMessage. Once selectionDone turns true, setupGallery builds the spinner
 * and grid from the loaded buckets. After that, spinner changes swap the grid's items, item taps
 * go through SelectItemFunction to the view model, and item opens go to goToImageBrowse. View
 * lookups go through a per-fragment cache that onDestroyView clears.
 */
package fun.privavo.android.vincent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SpinnerAdapter;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;
import kotlin.text.StringsKt;

import fun.privavo.android.R;
import fun.privavo.android.media.image.browse.ImageBrowseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class GalleryFragment extends Fragment {
  /**
   * Assigned only in observeViewModel; any read through the accessors before that throws instead
   * of returning null.
   */
  private GalleryViewModel galleryViewModel;

  /**
   * These static accessors let the anonymous observers, the listeners and BucketSelectedListener
   * reach private members. The getters throw an UninitializedPropertyAccessException carrying the
   * given name when the field is still null.
   */
  public static final /* synthetic */ GalleryViewModel access$getGalleryViewModel$p(GalleryFragment fragment) {
    GalleryViewModel viewModel = fragment.galleryViewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mGalleryViewModel");
    }
    return viewModel;
  }

  /**
   * Used by GoToImageBrowseFunction, which lives outside this class's private scope.
   */
  public static final /* synthetic */ void access$goToImageBrowse(GalleryFragment fragment, int index) {
    fragment.goToImageBrowse(index);
  }

  /**
   * Read by BucketSelectedListener, so a spinner selection before setupGallery has created the
   * adapter throws here.
   */
  public static final /* synthetic */ MediaGridAdapter access$getMediaItemAdapter$p(GalleryFragment fragment) {
    MediaGridAdapter adapter = fragment.mediaItemAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mMediaItemAdapter");
    }
    return adapter;
  }

  /**
   * Called from the selectionDone observer when loading reports true.
   */
  public static final /* synthetic */ void access$setupGallery(GalleryFragment fragment) {
    fragment.setupGallery();
  }

  /**
   * Used by the transparent view and done button click listeners set up in setupGallery.
   */
  public static final /* synthetic */ MediaPickerViewModel access$getSharedViewModel$p(GalleryFragment fragment) {
    MediaPickerViewModel viewModel = fragment.sharedViewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("sharedViewModel");
    }
    return viewModel;
  }
  
  /**
   * Set in onCreate only when an activity is attached; observeViewModel throws if it is still
   * null.
   */
  private MediaPickerViewModel sharedViewModel;
  
  /**
   * Created in setupGallery and then refreshed by BucketSelectedListener with the items of the
   * chosen bucket.
   */
  private MediaGridAdapter mediaItemAdapter;
  
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    logging.Timber.debug("Fragment onAttach");
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    logging.Timber.debug("Fragment onCreate");
    // Scoping the provider to the activity makes this the same MediaPickerViewModel instance that
    // other fragments of that activity get. If there is no activity, the field stays null.
    if (getActivity() != null) {
      FragmentActivity activity = getActivity();
      if (activity == null) {
        Intrinsics.throwNpe();
      }

      ViewModel viewModel = ViewModelProviders.of(activity).get(MediaPickerViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…redViewModel::class.java)");
      this.sharedViewModel = (MediaPickerViewModel) viewModel;
    }

  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");
    logging.Timber.debug("Fragment onCreateView");
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(fun.privavo.android.R.layout.fragment_gallery, container, false);
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // Observing starts here because getViewLifecycleOwner is only available once the view exists.
    this.observeViewModel();
  }
  
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    logging.Timber.debug("Fragment onActivityCreated");
  }
  
  @Override
  public void onStart() {
    super.onStart();
    logging.Timber.debug("Fragment onStart");
  }

  @Override
  public void onResume() {
    super.onResume();
    logging.Timber.debug("Fragment onResume");
  }

  @Override
  public void onPause() {
    super.onPause();
    logging.Timber.debug("Fragment onPause");
  }
  
  @Override
  public void onStop() {
    super.onStop();
    logging.Timber.debug("Fragment onStop");
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    logging.Timber.debug("Fragment onDestroyView");
    // Dropping cached views stops references from the destroyed view hierarchy from being returned
    // after a new view is created.
    this.clearViewCache();
  }
  
  @Override
  public void onDestroy() {
    super.onDestroy();
    logging.Timber.debug("Fragment onDestroy");
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    logging.Timber.debug("Fragment onDetach");
  }
  
  /**
   * Must run after onCreate has set sharedViewModel and after the view exists. It relies on both
   * the activity-scoped models and the view lifecycle owner.
   */
  public final void observeViewModel() {
    FragmentActivity activity = getActivity();
    if (activity == null) {
      Intrinsics.throwNpe();
    }

    ViewModel viewModel = ViewModelProviders.of(activity).get(GalleryViewModel.class);
    Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(ac…eryViewModel::class.java)");
    this.galleryViewModel = (GalleryViewModel) viewModel;
    GalleryViewModel galleryModel = galleryViewModel;
    if (galleryModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mGalleryViewModel");
    }
    MediaPickerViewModel sharedModel = sharedViewModel;
    if (sharedModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("sharedViewModel");
    }
    // From here on, the gallery model adds selections to and removes them from whatever list
    // getMediaItems returns. The picker's shared state therefore sees the same entries.
    galleryModel.setSelectedItems(sharedModel.getMediaItems());
    GalleryViewModel observedModel = galleryViewModel;
    if (observedModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mGalleryViewModel");
    }
    MutableLiveData<Boolean> selectionDone = observedModel.getSelectionDone();
    // Tying the observers to the view lifecycle stops them at onDestroyView. Re-observing on a
    // recreated view then does not stack duplicate observers.
    LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
    selectionDone.observe(lifecycleOwner, new Observer<Boolean>() {
      @Override
      public final void onChanged(Boolean selected) {
        // areEqual tolerates null, so only an explicit true builds the gallery. LiveData delivers
        // its latest value to a new observer, so a view recreated after loading is set up again
        // right away.
        if (Intrinsics.areEqual(selected, true)) {
          GalleryFragment.access$setupGallery(GalleryFragment.this);
        }
      }
    });
    observedModel = galleryViewModel;
    if (observedModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mGalleryViewModel");
    }
    observedModel.getToastMessage().observe(lifecycleOwner, new Observer<String>() {
      @Override
      public final void onChanged(String message) {
        CharSequence text = message;
        // Null and whitespace-only messages are skipped. The context check avoids showing a toast
        // after the fragment has detached.
        boolean blank = text == null || StringsKt.isBlank(text);
        if (!blank && getContext() != null) {
          Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
      }
    });
  }
  
  /**
   * Runs only after the buckets are loaded. It wires the bucket spinner, the grid and its adapter,
   * hides the loading bar, and adds the two click handlers.
   */
  private final void setupGallery() {
    Context context = getContext();
    if (context == null) {
      Intrinsics.throwNpe();
    }

    Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
    GalleryViewModel galleryModel = this.galleryViewModel;
    if (galleryModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mGalleryViewModel");
    }
    // Safe to call here because the load callback stores the buckets before it sets selectionDone
    // to true.
    MediaBucket[] mediaBuckets = galleryModel.getMediaBuckets();
    MediaBucketAdapter bucketSpinnerAdapter = new MediaBucketAdapter(context, mediaBuckets);
    View cachedView = this.getCachedView(R.id.gallery_bucket_acs);
    Intrinsics.checkExpressionValueIsNotNull(cachedView, "gallery_bucket_acs");
    ((AppCompatSpinner) cachedView).setAdapter((SpinnerAdapter) bucketSpinnerAdapter);
    cachedView = this.getCachedView(R.id.gallery_bucket_acs);
    Intrinsics.checkExpressionValueIsNotNull(cachedView, "gallery_bucket_acs");
    ((AppCompatSpinner) cachedView).setOnItemSelectedListener((AdapterView.OnItemSelectedListener) (new BucketSelectedListener()));
    // 0 is View.VISIBLE, which reveals the spinner now that it has data.
    cachedView = this.getCachedView(R.id.gallery_bucket_acs);
    Intrinsics.checkExpressionValueIsNotNull(cachedView, "gallery_bucket_acs");
    ((AppCompatSpinner) cachedView).setVisibility(0);
    Context gridContext = this.getContext();

    // Three columns per row.
    GridLayoutManager layoutManager = new GridLayoutManager(gridContext, 3);
    cachedView = this.getCachedView(R.id.gallery_grid_rv);
    Intrinsics.checkExpressionValueIsNotNull(cachedView, "gallery_grid_rv");
    ((RecyclerView) cachedView).setLayoutManager((RecyclerView.LayoutManager) layoutManager);

    // The adapter gets the fragment itself as its lifecycle owner, not the view lifecycle owner
    // used for the observers above.
    LifecycleOwner lifecycleOwner = (LifecycleOwner) this;
    GalleryViewModel itemsModel = galleryViewModel;
    if (itemsModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mGalleryViewModel");
    }
    // Items of the bucket at currentBucketIndex, which is 0 unless a bucket was chosen earlier in
    // this view model's lifetime.
    List<MediaItem> currentItems = itemsModel.getCurrentItems();

    GalleryViewModel selectModel = galleryViewModel;
    if (selectModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mGalleryViewModel");
    }
    // Grid taps call this with an item index, which toggles that item's selection in the view
    // model.
    Function1 selectItemFunction = (Function1) (new SelectItemFunction(selectModel));
    GalleryFragment fragment = this;

    // Function reference to goToImageBrowse, handed to the adapter for item clicks
    final class GoToImageBrowseFunction extends FunctionReference implements Function1 {
      /**
       * The adapter passes a boxed index. Any non-Number value fails the cast.
       */
      @Override
      public Object invoke(Object value) {
        this.browseImage(((Number) value).intValue());
        return Unit.INSTANCE;
      }

      public final void browseImage(int index) {
        GalleryFragment.access$goToImageBrowse((GalleryFragment) this.receiver, index);
      }

      GoToImageBrowseFunction(GalleryFragment owner) {
        super(1, owner);
      }

      /**
       * getOwner, getName and getSignature only describe the referenced method for Kotlin
       * reflection. They do not affect invoke.
       */
      @Override
      public final KDeclarationContainer getOwner() {
        return Reflection.getOrCreateKotlinClass(GalleryFragment.class);
      }

      @Override
      public final String getName() {
        return "goToImageBrowse";
      }

      @Override
      public final String getSignature() {
        return "goToImageBrowse(I)V";
      }
    }

    Function1 goToImageBrowseFunction = (Function1) (new GoToImageBrowseFunction(fragment));
    // A new adapter is built on each setup, replacing any earlier one held in the field.
    mediaItemAdapter = new MediaGridAdapter(lifecycleOwner, currentItems, selectItemFunction, goToImageBrowseFunction);
    cachedView = this.getCachedView(R.id.gallery_grid_rv);
    Intrinsics.checkExpressionValueIsNotNull(cachedView, "gallery_grid_rv");
    MediaGridAdapter adapter = mediaItemAdapter;
    if (adapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mMediaItemAdapter");
    }
    ((RecyclerView) cachedView).setAdapter((RecyclerView.Adapter) adapter);

    ((ContentLoadingProgressBar) this.getCachedView(R.id.media_loading_clpb)).hide();
    // Tapping the transparent overlay sets the shared model's cameraEnabled to false.
    View transparentView = this.getCachedView(R.id.transparent_view);
    transparentView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        access$getSharedViewModel$p(GalleryFragment.this).getCameraEnabled().setValue(false);
      }
    }));
    // The done button sets the shared model's storageEnabled to true.
    Button pickDoneButton = (Button) this.getCachedView(R.id.gallery_pick_done);
    pickDoneButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        access$getSharedViewModel$p(GalleryFragment.this).getStorageEnabled().setValue(true);
      }
    }));
  }
  
  /**
   * Opens one item of the current bucket in ImageBrowseActivity. getOrNull returns null for an
   * index outside the list, so for example index 5 in a three-item bucket does nothing.
   */
  private final void goToImageBrowse(int index) {
      GalleryViewModel galleryModel = galleryViewModel;
      if (galleryModel == null) {
        Intrinsics.throwUninitializedPropertyAccessException("mGalleryViewModel");
      }//获取媒资项数据

      MediaItem mediaItem = CollectionsKt.getOrNull(galleryModel.getCurrentItems(), index);
      if (mediaItem != null) {
        //获取需要被查看的大图的绝对路径
        String absolutePath = mediaItem.getAbsolutePath();
        ArrayList path = new ArrayList((Collection) CollectionsKt.listOf("file://" + absolutePath));

        //跳转到大图浏览界面
        FragmentActivity activity = getActivity();
        // With no activity (fragment detached) the navigation is skipped silently.
        if (activity != null) {
          Intent intent = new Intent();
          // The list goes under the key img_zoomable_paths.
          intent.putStringArrayListExtra("img_zoomable_paths", path);
          intent.setClass((Context) activity, ImageBrowseActivity.class);
          activity.startActivity(intent);
        }
      }
    }
  
  /**
   * Maps a view id (boxed Integer) to the View found for it. It is created lazily and emptied in
   * onDestroyView.
   */
  private HashMap viewCache;
  
  /**
   * Returns null while the fragment has no view. A null result from findViewById is also stored,
   * but a stored null reads as a miss, so that id is searched again on the next call.
   */
  public View getCachedView(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View cachedView = (View) this.viewCache.get(Integer.valueOf(id));
    View view;
    if (cachedView == null) {
      View rootView = this.getView();
      if (rootView == null) {
        return null;
      }

      view = rootView.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), view);
    } else {
      view = cachedView;
    }

    return view;
  }
  
  /**
   * Clears entries but keeps the map for the next view.
   */
  public void clearViewCache() {
    if (this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  /**
   * Runs selectBucket before getCurrentItems so the adapter receives the newly chosen bucket's
   * items. Out-of-range positions leave the current bucket in place.
   */
  public final class BucketSelectedListener implements AdapterView.OnItemSelectedListener {
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      access$getGalleryViewModel$p(GalleryFragment.this).selectBucket(position);
      MediaGridAdapter adapter = access$getMediaItemAdapter$p(GalleryFragment.this);
      List<MediaItem> currentItems = access$getGalleryViewModel$p(GalleryFragment.this).getCurrentItems();
      adapter.updateMediaItems(currentItems);
    }

    /**
     * Leaves the grid showing the previous bucket.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    public BucketSelectedListener() {
    }
  }
}
