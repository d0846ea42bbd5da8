/*
 * Abstract holder for the world map screen's views: the map, a locate button, and a new-moment
 * image and button. It declares no variable for the concrete binding to bind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;
import com.facebook.drawee.view.SimpleDraweeView;

public abstract class WorldMapBinding extends ViewDataBinding {
  public final ImageButton locateButton;

  public final SimpleDraweeView newMomentImage;

  public final Button newMomentButton;

  public final MapView mapView;

  protected WorldMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton locateButton, SimpleDraweeView newMomentImage, Button newMomentButton,
      MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locateButton = locateButton;
    this.newMomentImage = newMomentImage;
    this.newMomentButton = newMomentButton;
    this.mapView = mapView;
  }
}
