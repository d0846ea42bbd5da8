/*
 * Holds the six views of a row that shows a MomentOpRecord (an icon, an image, an avatar and three
 * texts), with the record itself in item for a subclass to bind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.MomentOpRecord;
import fun.privavo.android.media.image.AvatarDraweeView;

public abstract class UserInfoBaseBinding extends ViewDataBinding {
    public final AvatarDraweeView avatarView;
    public final SimpleDraweeView imageView;
    protected MomentOpRecord item;
    public final ImageView iconView;
    public final TextView subtitleText;
    public final TextView timeText;
    public final TextView titleText;

    /**
     * Each view is assigned once, here, to the field of the matching name; item stays unset until
     * a subclass stores one.
     */
    protected UserInfoBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon_view, SimpleDraweeView image_view, TextView title_text, TextView subtitle_text, AvatarDraweeView avatar_view, TextView time_text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = icon_view;
        this.imageView = image_view;
        this.titleText = title_text;
        this.subtitleText = subtitle_text;
        this.avatarView = avatar_view;
        this.timeText = time_text;
    }
}
