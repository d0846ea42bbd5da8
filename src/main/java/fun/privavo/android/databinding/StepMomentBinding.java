/*
 * Holds the views of a screen with a map, a title, a back button and a divider, and declares no
 * bound variable. The constructor takes the views in divider, map, title, back-button order and
 * stores each in its field.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

public abstract class StepMomentBinding extends ViewDataBinding {
    public final ImageButton backIbn;
    public final View hDivider;
    public final MapView mapView;
    public final TextView titleTv;

    protected StepMomentBinding(java.lang.Object _bindingComponent, View _root, int _localFieldCount, View hDivider, MapView mapView, TextView titleTv, ImageButton backIbn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hDivider = hDivider;
        this.mapView = mapView;
        this.titleTv = titleTv;
        this.backIbn = backIbn;
    }
}
