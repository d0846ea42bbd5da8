/*
 * Holds the views of a friend-request row and the UiFriendReq they show, for a subclass to fill
 * in. The subclass passes each view into the constructor, which stores it once; the item field is
 * left for the subclass to set and read when it binds.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.message.UiFriendReq;

public abstract class ChatItemBaseBinding extends ViewDataBinding {
    public final AvatarDraweeView avatarView;
    public final TextView contentText;
    public final TextView countText;
    public final Guideline guideline;
    /**
     * Protected so the subclass setter can store the row's item and its bind pass can read it
     * back.
     */
    protected UiFriendReq item;
    public final ImageButton likeButton;
    public final TextView nameText;
    public final ImageButton moreButton;
    public final TextView timeText;

    protected ChatItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, AvatarDraweeView avatar_view, TextView name_text, TextView time, TextView content, TextView count, ImageButton like, ImageButton more, Guideline _guideline) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatar_view;
        this.nameText = name_text;
        this.timeText = time;
        this.contentText = content;
        this.countText = count;
        this.likeButton = like;
        this.moreButton = more;
        this.guideline = _guideline;
    }
}
