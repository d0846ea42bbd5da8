/*
 * Holds typed references to a moment brief card's views and to two variables, a UiMoment and a
 * HomeMapViewModel. The views are a guideline, the root layout, cover and random-next images, a
 * next button, an avatar and three text views. The constructor stores each view argument in its
 * final field after ViewDataBinding setup. MomentBriefBinding fills the fields from its slot array
 * and implements the two abstract setters, which mark the binding dirty.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.UiMoment;
import fun.privavo.android.home.HomeMapViewModel;
import fun.privavo.android.media.image.AvatarDraweeView;

public abstract class MomentBriefBaseBinding extends ViewDataBinding {
    public final Guideline guideline;
    public final ConstraintLayout rootLayout;
    public final SimpleDraweeView coverImage;
    public final ImageButton nextButton;
    public final SimpleDraweeView randomNextImage;
    public final TextView briefTitle;
    public final AvatarDraweeView avatar;
    public final TextView briefSubtitle;
    public final TextView briefDesc;
    /**
     * The moment whose author, media, text and like state MomentBriefBinding shows; null until
     * set.
     */
    protected UiMoment mMoment;
    /**
     * Supplies the total count and search text that MomentBriefBinding reads; null until set.
     */
    protected HomeMapViewModel mRecommend;

    /**
     * Positional arguments. The subclass passes its slot 0 as rootLayout, so the root is also
     * reachable as a field here.
     */
    protected MomentBriefBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guideline
        , ConstraintLayout rootLayout
        , SimpleDraweeView coverImage
        , ImageButton nextButton
        , SimpleDraweeView randomNextImage
        , TextView briefTitle
        , AvatarDraweeView avatar
        , TextView briefSubtitle
        , TextView briefDesc
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.rootLayout = rootLayout;
        this.coverImage = coverImage;
        this.nextButton = nextButton;
        this.randomNextImage = randomNextImage;
        this.briefTitle = briefTitle;
        this.avatar = avatar;
        this.briefSubtitle = briefSubtitle;
        this.briefDesc = briefDesc;
    }
    public abstract void setMoment(UiMoment moment);

    public abstract void setRecommend(HomeMapViewModel recommend);
}
