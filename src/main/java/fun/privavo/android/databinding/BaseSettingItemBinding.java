/*
 * Holds the views of one blocked-user list row as an abstract data binding: a holder view, avatar,
 * name text and remove icon. A protected BlackListModel is filled by a subclass's setViewModel.
 * The concrete SettingItemBinding in this document supplies the views and reads the model when it
 * rebinds.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.setting.BlackListModel;

public abstract class BaseSettingItemBinding extends ViewDataBinding {
    @NonNull
    public final android.view.View holderView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatarView;
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.ImageView removeIcon;
    // variables
    protected BlackListModel viewModel;

    protected BaseSettingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     android.view.View holderView, com.facebook.drawee.view.SimpleDraweeView avatarView,
                                     android.widget.TextView nameText, android.widget.ImageView removeIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.holderView = holderView;
        this.avatarView = avatarView;
        this.nameText = nameText;
        this.removeIcon = removeIcon;
    }

    public abstract void setViewModel(@Nullable BlackListModel viewModel);

}
