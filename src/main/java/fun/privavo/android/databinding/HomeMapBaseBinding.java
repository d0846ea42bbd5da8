/*
 * Holds typed references to the home map screen's views and the MainViewModel variable, for
 * HomeMapBinding to fill and bind. The protected constructor passes the binding component, root
 * and tracked-field count to ViewDataBinding. It then stores each view argument in a matching
 * final field, so callers reach views through fields rather than id lookups. The model is set
 * through setHomeViewModel and kept in mHomeViewModel.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.TextureMapView;
import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.home.MainViewModel;

public abstract class HomeMapBaseBinding extends ViewDataBinding {

    /**
     * The model last passed to setHomeViewModel. It is null until one is set, and HomeMapBinding
     * reads it on each rebind.
     */
    protected MainViewModel mHomeViewModel;
    /**
     * Views arrive by position, and each is stored by position below. Two arguments of the same
     * type swapped here or in the subclass would bind the wrong view without any error.
     * localFieldCount is the number of observables the subclass tracks.
     */
    protected HomeMapBaseBinding(Object bindingComponent, View root, int localFieldCount
        , View view2
        , View view3
        , SimpleDraweeView simpleDraweeView
        , SimpleDraweeView simpleDraweeView2
        , AppCompatImageButton appCompatImageButton
        , AppCompatImageButton appCompatImageButton2
        , View locationHintView
        , AppCompatImageButton appCompatImageButton3
        , TextureMapView textureMapView
        , AppCompatImageButton appCompatImageButton4
        , AppCompatButton appCompatButton
        , AppCompatImageButton appCompatImageButton5
        , TextView titleText
        , AppCompatImageButton appCompatImageButton6
        , View view4
    ) {
        super(bindingComponent, root, localFieldCount);

        // HomeMapBinding fills cloudsView from its slot 12, whose id in its table is
        // aircraft_disable_hint_view, and cloudsMaskView from slot 13.
        this.cloudsView = view2;
        this.cloudsMaskView = view3;
        this.flyingAirplane = simpleDraweeView;
        this.flyingTip = simpleDraweeView2;
        this.hangarInviteButton = appCompatImageButton;
        this.locateButton = appCompatImageButton2;
        this.locationHintView = locationHintView;
        this.locationSettingButton = appCompatImageButton3;
        this.mapView = textureMapView;
        this.mapSwitchButton = appCompatImageButton4;
        this.matchingButton = appCompatButton;
        this.messageButton = appCompatImageButton5;
        this.titleText = titleText;
        this.personalButton = appCompatImageButton6;
        this.switchHintView = view4;
    }
    public final View cloudsView;
    public final View cloudsMaskView;
    public final SimpleDraweeView flyingAirplane;
    public final SimpleDraweeView flyingTip;
    public final AppCompatImageButton hangarInviteButton;
    public final AppCompatImageButton locateButton;
    public final View locationHintView;
    public final AppCompatImageButton locationSettingButton;
    public final TextureMapView mapView;
    public final AppCompatImageButton mapSwitchButton;
    public final AppCompatButton matchingButton;
    public final AppCompatImageButton messageButton;
    public final TextView titleText;
    public final AppCompatImageButton personalButton;
    public final View switchHintView;
    /**
     * HomeMapBinding stores the model, sets its dirty bit and schedules a rebind.
     */
    public abstract void setHomeViewModel(MainViewModel HomeViewModel);
}
