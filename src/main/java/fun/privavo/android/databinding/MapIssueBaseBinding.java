/*
 * Holds typed references to a map screen's views and to a MainViewModel. The views are a map, back
 * and action buttons, retry and give-up buttons, a failure group with its text, a progress bar, a
 * divider and three more image buttons. The constructor passes the binding component, root and
 * tracked-field count to ViewDataBinding and stores each view argument in a final field. A
 * subclass supplies the views by position and implements setHomeViewModel.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.TextureMapView;

import fun.privavo.android.home.MainViewModel;

public abstract class MapIssueBaseBinding extends ViewDataBinding {

    /**
     * The model a subclass stores when setHomeViewModel is called; null until then.
     */
    protected MainViewModel mHomeViewModel;
    /**
     * Arguments are positional and must line up with the assignments below. Note that
     * failureViewGroup is stored as failureGroup, view2 as divider and textView as failureText.
     */
    protected MapIssueBaseBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageButton appCompatImageButton
        , TextureMapView textureMapView
        , AppCompatImageButton appCompatImageButton2
        , AppCompatImageButton appCompatImageButton3
        , AppCompatImageButton appCompatImageButton4
        , LinearLayout failureViewGroup
        , ProgressBar progressBar
        , View view2
        , TextView textView
        , AppCompatImageButton appCompatImageButton5
        , AppCompatImageButton appCompatImageButton6
        , AppCompatImageButton appCompatImageButton7
    ) {
        super(bindingComponent, root, localFieldCount);

        this.backButton = appCompatImageButton;
        this.mapView = textureMapView;
        this.retryButton = appCompatImageButton2;
        this.giveUpButton = appCompatImageButton3;
        this.actionButton = appCompatImageButton4;
        this.failureGroup = failureViewGroup;
        this.progressBar = progressBar;
        this.divider = view2;
        this.failureText = textView;
        this.bubbleButton = appCompatImageButton5;
        this.personalButton = appCompatImageButton6;
        this.messageButton = appCompatImageButton7;
    }
    public final AppCompatImageButton backButton;
    public final TextureMapView mapView;
    public final AppCompatImageButton retryButton;
    public final AppCompatImageButton giveUpButton;
    public final AppCompatImageButton actionButton;
    public final LinearLayout failureGroup;
    public final ProgressBar progressBar;
    public final View divider;
    public final TextView failureText;
    public final AppCompatImageButton bubbleButton;
    public final AppCompatImageButton personalButton;
    public final AppCompatImageButton messageButton;
    /**
     * A subclass keeps the model in mHomeViewModel and schedules a rebind.
     */
    public abstract void setHomeViewModel(MainViewModel HomeViewModel);
}
