/*
 * Holds the avatar image and title text views, each set once by the constructor, plus the
 * MediaItem that AvatarTextBinding observes and binds to them.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.vincent.MediaItem;

public abstract class AvatarTextBaseBinding extends ViewDataBinding {

    public final SimpleDraweeView avatar;
    public final TextView titleText;
    protected MediaItem item;

    /**
     * AvatarTextBinding passes its mapped views 1 and 2 here and one local field slot.
     */
    protected AvatarTextBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , SimpleDraweeView avatar
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.titleText = titleText;
    }

}
