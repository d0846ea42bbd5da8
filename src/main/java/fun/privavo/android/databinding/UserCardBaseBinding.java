/*
 * Abstract binding for a user card that holds twelve view references plus UserProfile3 and
 * HomeViewModel variables. UserCardBinding fills the fields from its mapped views and implements
 * both setters; each setter stores the value, sets its own dirty bit and requests a rebind. On
 * rebind it writes profile data into the title, subtitle, count, avatar and divider views, and the
 * home item's location into text views of its own.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.home.HomeViewModel;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.UserProfile3;

public abstract class UserCardBaseBinding extends ViewDataBinding {

    public final Guideline guideline;
    public final SimpleDraweeView backgroundImage;
    public final ConstraintLayout container;
    public final View divider;
    public final TextView titleText;
    public final AvatarDraweeView avatarView;
    public final ImageButton hiButton;
    public final TextView subtitleText;
    public final View bottomDivider;
    public final ImageButton chatButton;
    public final TextView countText;
    public final ImageView tipIcon;
    /**
     * UserCardBinding reads this only when the user bit or the rebind-all bit is set, as in the
     * 0x14 mask.
     */
    protected UserProfile3 user;
    protected HomeViewModel homeItem;

    /**
     * Parameters are positional, and UserCardBinding passes mapped views out of index order, for
     * example view 8 as the guideline and view 0 as the container. Any change to this order must
     * be matched there.
     */
    protected UserCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , Guideline guideline
            , SimpleDraweeView backgroundImage
            , ConstraintLayout container
            , View divider
            , TextView titleText
            , AvatarDraweeView avatarView
            , ImageButton hiButton
            , TextView subtitleText
            , View bottomDivider
            , ImageButton chatButton
            , TextView countText
            , ImageView tipIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.backgroundImage = backgroundImage;
        this.container = container;
        this.divider = divider;
        this.titleText = titleText;
        this.avatarView = avatarView;
        this.hiButton = hiButton;
        this.subtitleText = subtitleText;
        this.bottomDivider = bottomDivider;
        this.chatButton = chatButton;
        this.countText = countText;
        this.tipIcon = tipIcon;
    }

    public abstract void setHomeItem(HomeViewModel homeItem);

    public abstract void setUser(UserProfile3 user);

}
