/*
 * Holds the views of a comment row as an abstract data binding: title, subtitle and info text
 * views plus an AvatarDraweeView. The MomentComment model is a protected field, and no setter is
 * declared here. UserInfoBinding adds setViewModel and reads this field when it rebinds.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.MomentComment;
import fun.privavo.android.media.image.AvatarDraweeView;

public abstract class BaseUserInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.TextView infoText;
    @NonNull
    public final AvatarDraweeView avatarView;
    // variables
    protected MomentComment viewModel;

    protected BaseUserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  android.widget.TextView titleText, android.widget.TextView subtitleText,
                                  android.widget.TextView infoText, AvatarDraweeView avatarView
    ) {
        // Views are stored as given; their tags and contents are handled by the subclass
        // constructor.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.avatarView = avatarView;
    }

}
