/*
 * Holds the avatar and name views of a user info layout and the profile bound to them. The views
 * are final and set once from what the subclass finds in the layout. The subclass's setUser is
 * what marks them for refresh.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.UserProfile3;

public abstract class UserInfoBindingBase extends ViewDataBinding {
    @NonNull
    public final AvatarDraweeView avatarView;
    @NonNull
    public final TextView nameView;
    /**
     * Read by executeBindings on each pass. Writing it directly marks nothing dirty.
     */
    @Bindable
    protected UserProfile3 mUser;

    protected UserInfoBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarDraweeView avatarView
        , TextView nameView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
    }
}
