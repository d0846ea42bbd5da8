/*
 * Abstract binding base for a user search result row: exposes an action button, an avatar view,
 * three image views, and name and description text views as public final fields. It also keeps a
 * SearchStateObservable in a protected viewModel field for subclasses.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.search.SearchStateObservable;

public abstract class SearchUserItemBase extends ViewDataBinding {

    public final ImageButton actionButton;
    public final AvatarDraweeView avatarView;
    public final SimpleDraweeView imageOneView;
    public final SimpleDraweeView imageTwoView;
    public final SimpleDraweeView imageThreeView;
    public final TextView nameView;
    public final TextView descView;

    protected SearchStateObservable viewModel;

    /**
     * The parameters map one to one, in order, onto the fields; the three image views become
     * imageOneView, imageTwoView and imageThreeView.
     */
    protected SearchUserItemBase(Object _bindingComponent, View _root, int _localFieldCount
            , ImageButton actionButton, AvatarDraweeView avatarImageView, SimpleDraweeView imageImageView1
            , SimpleDraweeView imageImageView2, SimpleDraweeView imageImageView3, TextView nameTextView
            , TextView descTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.avatarView = avatarImageView;
        this.imageOneView = imageImageView1;
        this.imageTwoView = imageImageView2;
        this.imageThreeView = imageImageView3;
        this.nameView = nameTextView;
        this.descView = descTextView;
    }

}
