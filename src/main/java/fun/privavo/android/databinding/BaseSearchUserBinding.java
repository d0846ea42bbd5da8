/*
 * Holds the views of a searched-user row as an abstract data binding: avatar, name, photo, time,
 * count and badge views, kept as public final references. A subclass supplies the views through
 * the constructor and implements setViewModel to attach a SearchUser. The model field is protected
 * and has no getter, so only subclasses read it.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.search.SearchUser;

public abstract class BaseSearchUserBinding extends ViewDataBinding {
    @NonNull
    public final AvatarDraweeView avatarView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView photoView;
    @NonNull
    public final android.widget.TextView timeText;
    @NonNull
    public final android.widget.TextView countText;
    @NonNull
    public final android.widget.ImageView badgeView;
    // variables
    protected SearchUser viewModel;

    protected BaseSearchUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    AvatarDraweeView avatarView, android.widget.TextView nameText,
                                    com.facebook.drawee.view.SimpleDraweeView photoView, android.widget.TextView timeText,
                                    android.widget.TextView countText, android.widget.ImageView badgeView
    ) {
        // The root view and observable-slot count go to ViewDataBinding; the views below are only
        // stored, not configured.
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.photoView = photoView;
        this.timeText = timeText;
        this.countText = countText;
        this.badgeView = badgeView;
    }

    public abstract void setViewModel(@Nullable SearchUser viewModel);

}
