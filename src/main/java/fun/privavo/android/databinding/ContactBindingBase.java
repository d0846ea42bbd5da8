/*
 * Holds the three views of a contact row and the profile bound to them, so code that uses the
 * binding can reach them by name. Subclasses find the views in the inflated layout and pass them
 * up, and the views stay fixed after the constructor sets them.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.UserProfile3;

public abstract class ContactBindingBase extends ViewDataBinding {
    @NonNull
    public final AvatarDraweeView avatarView;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final ImageButton actionButton;
    /**
     * Written through the subclass's setUser, which also marks the binding dirty. Assigning the
     * field directly would not update the views.
     */
    @Bindable
    protected UserProfile3 mUser;

    protected ContactBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarDraweeView avatarView
        , TextView nameView
        , ImageButton actionButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
        this.actionButton = actionButton;
    }
}
