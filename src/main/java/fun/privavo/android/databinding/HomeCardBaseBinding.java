/*
 * Abstract binding for a home card layout that holds twelve view references and two binding
 * variables, a UiBubble and a HomeViewModel. The constructor stores each view once, and the final
 * fields keep them fixed for the binding's life. Concrete bindings supply both setters, which
 * record the value and decide which views need rebinding.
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
import fun.privavo.android.home.bubble.UiBubble;
import fun.privavo.android.media.image.AvatarDraweeView;

public abstract class HomeCardBaseBinding extends ViewDataBinding {

    public final SimpleDraweeView avatar;
    public final ConstraintLayout container;
    public final View divider;
    public final TextView nameText;
    public final AvatarDraweeView avatarView;
    public final ImageButton hiButton;
    public final TextView tipText;
    public final View bottomDivider;
    public final ImageButton chatButton;
    public final TextView countText;
    public final ImageView tipIcon;
    public final Guideline guideline;
    /**
     * These are protected so a subclass's setters can store the latest value and its binding code
     * can read it back when rebinding.
     */
    protected UiBubble bubble;
    protected HomeViewModel homeItem;

    /**
     * Parameters are positional, so a subclass must pass its mapped views in exactly this order.
     * The super call passes the local field count, which sizes the slots a subclass can observe.
     */
    protected HomeCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatar
            , ConstraintLayout container
            , View divider
            , TextView nameText
            , AvatarDraweeView avatarView
            , ImageButton hiButton
            , TextView tipText
            , View bottomDivider
            , ImageButton chatButton
            , TextView countText
            , ImageView tipIcon
            , Guideline guideline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.container = container;
        this.divider = divider;
        this.nameText = nameText;
        this.avatarView = avatarView;
        this.hiButton = hiButton;
        this.tipText = tipText;
        this.bottomDivider = bottomDivider;
        this.chatButton = chatButton;
        this.countText = countText;
        this.tipIcon = tipIcon;
        this.guideline = guideline;
    }

    public abstract void setBubble(UiBubble bubble);

    public abstract void setHomeItem(HomeViewModel homeItem);

}
