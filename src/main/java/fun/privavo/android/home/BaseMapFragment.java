/*
 * Base for fragments that host a Baidu TextureMapView, which the subclass supplies through
 * getMapView. onCreate fetches the MainViewModel shared at activity scope and applies the custom
 * map theme. onResume turns custom map styling on and resumes the map. onDestroyView undoes this
 * in turn: it pauses the map, turns styling off, turns the my-location layer off, destroys the map
 * and then clears the view cache.
 */
package fun.privavo.android.home;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.MapInitializer;

public abstract class BaseMapFragment extends BaseFragment {
  protected MainViewModel mMainViewModel;

  /**
   * Throws Kotlin's UninitializedPropertyAccessException instead of returning null when onCreate
   * has not run yet or found no activity.
   */
  protected final MainViewModel getMainViewModel() {
    MainViewModel viewModel = this.mMainViewModel;
    if (viewModel == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mMainViewModel");
    }

    return viewModel;
  }

  protected abstract void setupMap(TextureMapView mapView);

  protected abstract TextureMapView getMapView();

  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    FragmentActivity fragmentActivity = this.getActivity();

    if (fragmentActivity != null) {
      ViewModel viewModel = ViewModelProviders.of(fragmentActivity).get(MainViewModel.class);
      this.mMainViewModel = (MainViewModel)viewModel;
      MapInitializer.INSTANCE.applyCustomMapTheme(fragmentActivity.getApplicationContext());
    }

  }

  public void onResume() {
    super.onResume();
    TextureMapView.setMapCustomEnable(true);
    TextureMapView mapView = this.getMapView();

    if (mapView != null) {
      mapView.onResume();
    }

  }

  /**
   * getMapView is called again before each step, so a null result at any point only skips that
   * step.
   */
  public void onDestroyView() {
    TextureMapView mapView = this.getMapView();
    if (mapView != null) {
      mapView.onPause();
    }

    TextureMapView.setMapCustomEnable(false);
    mapView = this.getMapView();
    if (mapView != null) {
      BaiduMap map = mapView.getMap();
      if (map != null) {
        map.setMyLocationEnabled(false);
      }
    }

    mapView = this.getMapView();
    if (mapView != null) {
      mapView.onDestroy();
    }

    super.onDestroyView();
    this.clearViewCache();
  }

  private HashMap viewCache;

  /**
   * Looks an id up in the root view once and keeps the result. A null hit is stored too but reads
   * back as null, so that id is searched again on the next call.
   */
  @Override
  public View findCachedView(int id) {
    if (viewCache == null) {
      viewCache = new HashMap();
    }

    View v = (View) viewCache.get(id);

    if (v == null) {
      View view = getView();
      if (view == null) {
        return null;
      }

      v = view.findViewById(id);
      viewCache.put(id, v);
    }

    return v;
  }

  @Override
  public void clearViewCache() {
    if (viewCache != null) {
      viewCache.clear();
    }
  }
}
