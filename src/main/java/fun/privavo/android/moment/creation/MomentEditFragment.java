/*
 * Builds the moment edit screen from a data-bound layout and turns clicks on its three controls
 * into actions. Going back and publishing are handed to the creation presenter, while browsing
 * opens an image viewer over the view model's previews. Each click subscription is added to the
 * composite disposable supplied by CreationFragment, so disposing that container ends them all. A
 * lazily created map caches views by id for findCachedView. onDestroyView empties it, so later
 * lookups go back to the current root view.
 */
package fun.privavo.android.moment.creation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.databinding.MomentCreationBinding;
import fun.privavo.android.media.MediaItem;
import fun.privavo.android.media.image.browse.ImageBrowseActivity;
import fun.privavo.android.R;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class MomentEditFragment extends CreationFragment {
  private HashMap viewCache;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ViewDataBinding binding = DataBindingUtil.inflate(inflater, R.layout.moment_create_frag_other_edit, container, false);
    // The cast requires the layout's generated binding to be a MomentCreationBinding; any other
    // binding class throws ClassCastException while the view is created.
    MomentCreationBinding mp = (MomentCreationBinding) binding;

    AppCompatImageButton backToReEdit = (AppCompatImageButton) mp.getRoot().findViewById(R.id.up_back_ac_ib);
    Disposable backToReEditDisposables = MapUtils.throttledClicks((View) backToReEdit).subscribe(new Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        getMCreationPresenter().backFromMomentEdit();
      }
    });
    DisposableKt.addTo(backToReEditDisposables, getCompositeDisposable());

    AppCompatButton backToIssue = (AppCompatButton) mp.getRoot().findViewById(R.id.post_to_issue_btn);
    Disposable backToIssueDisposables = MapUtils.throttledClicks((View) backToIssue).subscribe(new Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        getMCreationPresenter().publishMoment();
      }
    });
    DisposableKt.addTo(backToIssueDisposables, getCompositeDisposable());

    AppCompatTextView browseEdited = (AppCompatTextView) mp.getRoot().findViewById(R.id.browse_edited_img_ac_tv);
    Disposable browseEditDisposables = MapUtils.throttledClicks((View) browseEdited).subscribe(new Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        openImageBrowser();
      }
    });
    DisposableKt.addTo(browseEditDisposables, getCompositeDisposable());
    mp.setModel(getMCreationViewModel());
    return mp.getRoot();
  }

  private final void openImageBrowser() {
    FragmentActivity activity = getActivity();
    // Without an attached activity there is nothing to start from, so the click does nothing.
    if (activity != null) {
      Iterable<MediaItem> images = getMCreationViewModel().getPreviews();
      // Sizes the list from the preview count when previews is a Collection, and otherwise starts
      // at capacity 10.
      Collection<String> paths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));

      Iterator<MediaItem> iterator = images.iterator();

      while (iterator.hasNext()) {
        MediaItem it = iterator.next();
        String path = "file://" + it.getPath();
        paths.add(path);
      }

      List<String> pathList = (List<String>) paths;
      // The browser receives the paths as a fresh ArrayList and opens at index 0, the first
      // preview. With no previews the list is empty.
      activity.startActivity(
              (new Intent((Context) activity, ImageBrowseActivity.class))
                      .putStringArrayListExtra("img_zoomable_paths", new ArrayList<>(pathList))
                      .putExtra("img_zoomable_index", 0)
      );
    }
  }

  @Override
  public View findCachedView(int viewId) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    // A miss falls through to findViewById on the root view, and so does a null stored by an
    // earlier failed lookup.
    View view = (View) viewCache.get(viewId);
    if (view == null) {
      View root = getView();
      if (root == null) {
        // getView() is null before the view exists and after it is destroyed, so null is returned
        // and nothing is cached.
        return null;
      }
      view = root.findViewById(viewId);
      viewCache.put(viewId, view);
    }
    return view;
  }

  @Override
  public void clearViewCache() {
    HashMap cache = viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }
}
