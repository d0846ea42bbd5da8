/*
 * Holds the views of a search result row (an add-friend button, avatar, one image, title and
 * subtitle) together with the SearchStateObservable item bound into them. The constructor only
 * stores each view; mItem is left for a subclass to write.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class SearchItemBinding2 extends ViewDataBinding {
    public final android.widget.ImageButton addFriendIbn;
    public final fun.privavo.android.media.image.AvatarDraweeView avatarDv;
    public final com.facebook.drawee.view.SimpleDraweeView imageSdv;
    public final android.widget.TextView subtitleTv;
    public final android.widget.TextView titleTv;
    protected fun.privavo.android.search.SearchStateObservable mItem;

    protected SearchItemBinding2(java.lang.Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageButton addFriendIbn, fun.privavo.android.media.image.AvatarDraweeView avatarDv, com.facebook.drawee.view.SimpleDraweeView imageSdv, android.widget.TextView titleTv, android.widget.TextView subtitleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addFriendIbn = addFriendIbn;
        this.avatarDv = avatarDv;
        this.imageSdv = imageSdv;
        this.titleTv = titleTv;
        this.subtitleTv = subtitleTv;
    }
}
