/*
 * Holds typed references to the home world screen's views and to a MainViewModel. The views cover
 * the map, a radio group with world and friend buttons and their indicators, several image
 * buttons, a progress bar and a failure group with retry and give-up buttons. The constructor
 * hands the binding component, root and tracked-field count to ViewDataBinding, then stores each
 * view argument in its final field. HomeWorldBinding fills these fields from its slot array. No
 * abstract model setter is declared here, so the model can only be set through the concrete class
 * or setVariable.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.ViewDataBinding;

import com.baidu.mapapi.map.MapView;

import fun.privavo.android.home.MainViewModel;

public abstract class HomeWorldBaseBinding extends ViewDataBinding {

    /**
     * The model last set through HomeWorldBinding; null until then.
     */
    protected MainViewModel mHomeViewModel;
    /**
     * Parameters are positional. HomeWorldBinding casts each slot into the matching position, so
     * the parameter order and the assignments below must stay aligned.
     */
    protected HomeWorldBaseBinding(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageButton appCompatImageButton
        , AppCompatImageButton appCompatImageButton2
        , AppCompatImageButton appCompatImageButton3
        , AppCompatRadioButton appCompatRadioButton
        , AppCompatRadioButton appCompatRadioButton2
        , RadioGroup radioGroup
        , AppCompatImageButton appCompatImageButton4
        , MapView mapView
        , AppCompatImageButton appCompatImageButton5
        , AppCompatImageButton appCompatImageButton6
        , LinearLayout worldContainer
        , ProgressBar progressBar
        , View view2
        , TextView textView
        , AppCompatImageButton appCompatImageButton7
        , AppCompatImageButton appCompatImageButton8
        , AppCompatImageButton appCompatImageButton9
        , View view3
        , View view4
        , View view5
    ) {
        super(bindingComponent, root, localFieldCount);

        this.bubbleCreateButton = appCompatImageButton;
        this.checkOutMomentsButton = appCompatImageButton2;
        this.findMyselfButton = appCompatImageButton3;
        // The first radio argument is stored as friendRadioButton; HomeWorldBinding passes its
        // slot 7 here, whose id is the friend radio button.
        this.friendRadioButton = appCompatRadioButton;
        this.worldRadioButton = appCompatRadioButton2;
        this.contentRadioGroup = radioGroup;
        this.issueMomentButton = appCompatImageButton4;
        this.mapView = mapView;
        this.giveUpButton = appCompatImageButton5;
        this.retryButton = appCompatImageButton6;
        // HomeWorldBinding passes its slot 18 here, which is the layout with id
        // moment_issue_failure_view_group.
        this.worldContainer = worldContainer;
        this.progressBar = progressBar;
        // HomeWorldBinding sets this view's visibility from the friend count.
        this.statusView = view2;
        // HomeWorldBinding writes the notice count into this text view.
        this.countText = textView;
        this.personalAndMessageButton = appCompatImageButton7;
        this.personalInfoButton = appCompatImageButton8;
        this.searchAndRecommendButton = appCompatImageButton9;
        this.tabGuideline = view3;
        this.worldTabIndicator = view4;
        this.friendTabIndicator = view5;
    }
    public final AppCompatImageButton bubbleCreateButton;
    public final AppCompatImageButton checkOutMomentsButton;
    public final AppCompatImageButton findMyselfButton;
    public final AppCompatRadioButton friendRadioButton;
    public final AppCompatRadioButton worldRadioButton;
    public final RadioGroup contentRadioGroup;
    public final AppCompatImageButton issueMomentButton;
    public final MapView mapView;
    public final AppCompatImageButton giveUpButton;
    public final AppCompatImageButton retryButton;
    public final LinearLayout worldContainer;
    public final ProgressBar progressBar;
    public final View statusView;
    public final TextView countText;
    public final AppCompatImageButton personalAndMessageButton;
    public final AppCompatImageButton personalInfoButton;
    public final AppCompatImageButton searchAndRecommendButton;
    public final View tabGuideline;
    public final View worldTabIndicator;
    public final View friendTabIndicator;
}
