/*
 * Shows the screen where the user chooses how to add media. It asks for permissions when created
 * and hands the result to MomentPermissionsKt. Clicks on the camera, gallery and close buttons go
 * to the presenter's pickFromCamera, pickFromGallery and cancelPick. Each subscription joins the
 * base class's composite disposable, so disposing that container ends them. Views are cached by id
 * in a lazily created map that onDestroyView empties.
 */
package fun.privavo.android.moment.creation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.HashMap;

public final class MomentPickWayFragment extends CreationFragment {
  private HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The request starts in onCreate, before any view exists. The answer arrives later in
    // onRequestPermissionsResult.
    MomentPermissionsKt.requestNeededPermissions(this);
  }

  @Override
  public android.view.View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Plain inflation without data binding. This returned view is the root that getView() later
    // yields to findCachedView.
    View view =
            inflater.inflate(R.layout.monet_frag_media_pick_way, container, false);
    AppCompatImageButton cameraPick =
        (AppCompatImageButton) view.findViewById(R.id.monet_use_camera_ac_ib);
    Disposable cameraToPickDisposables =
        MapUtils.throttledClicks((View) cameraPick)
            .subscribe(
                new Consumer<Object>() {
                  @Override
                  public final void accept(Object it) {
                    getMCreationPresenter().pickFromCamera();
                  }
                });
    DisposableKt.addTo(cameraToPickDisposables, getCompositeDisposable());

    AppCompatImageButton galleryPick =
        (AppCompatImageButton) view.findViewById(R.id.monet_use_gallery_ac_ib);
    Disposable galleryToPickDisposables =
        MapUtils.throttledClicks((View) galleryPick)
            .subscribe(
                new Consumer<Object>() {
                  @Override
                  public final void accept(Object it) {
                    getMCreationPresenter().pickFromGallery();
                  }
                });
    DisposableKt.addTo(galleryToPickDisposables, getCompositeDisposable());

    AppCompatImageButton finishPick =
        (AppCompatImageButton) view.findViewById(R.id.monet_close_off_ac_ic);
    Disposable finishPickDisposables =
        MapUtils.throttledClicks((View) finishPick)
            .subscribe(
                new Consumer<Object>() {
                  @Override
                  public final void accept(Object it) {
                    getMCreationPresenter().cancelPick();
                  }
                });
    DisposableKt.addTo(finishPickDisposables, getCompositeDisposable());
    return view;
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // After the base call, only the request code and grant results go to the permission helper;
    // the permission names are not passed on.
    MomentPermissionsKt.handlePermissionsResult(this, requestCode, grantResults);
  }

  @Override
  public View findCachedView(int viewId) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }
    View cached = (View) viewCache.get(viewId);
    // A null stored by an earlier failed lookup counts as a miss, so findViewById is tried again.
    if (cached == null) {
      View root = getView();
      if (root == null) {
        // There is no root before onCreateView or after onDestroyView, so nothing is cached then.
        return null;
      }
      cached = root.findViewById(viewId);
      viewCache.put(viewId, cached);
    }
    return cached;
  }

  @Override
  public void clearViewCache() {
    HashMap cache = viewCache;
    if (cache != null) {
      cache.clear();
    }
  }

  public final void onShown() {}

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    clearViewCache();
  }
}
