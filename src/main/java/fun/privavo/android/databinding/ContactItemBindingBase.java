/*
 * Declares the four views of a moment record row and the record bound to them. The views are set
 * once in the constructor from what the subclass found in the layout. The subclass's setContact is
 * what both stores a new record and marks the views for refresh.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.MomentOpRecord;
import fun.privavo.android.media.image.AvatarDraweeView;

public abstract class ContactItemBindingBase extends ViewDataBinding {
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final AvatarDraweeView avatarView;
    @NonNull
    public final TextView subtitleView;
    /**
     * Read by executeBindings on each pass. A direct write here is not seen until something else
     * requests a rebind.
     */
    @Bindable
    protected MomentOpRecord mContact;

    protected ContactItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView iconView
        , TextView titleView
        , AvatarDraweeView avatarView
        , TextView subtitleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.titleView = titleView;
        this.avatarView = avatarView;
        this.subtitleView = subtitleView;
    }
}
