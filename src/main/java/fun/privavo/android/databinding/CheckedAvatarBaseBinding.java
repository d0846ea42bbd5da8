/*
 * Base binding holding a checked text, an avatar image and a title text, plus the observed
 * MediaItem. CheckedAvatarBinding checks the text when the item's selected index is above zero and
 * loads the image and duration into the other two views.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.vincent.MediaItem;

public abstract class CheckedAvatarBaseBinding extends ViewDataBinding {

    public final AppCompatCheckedTextView checkedText;
    public final SimpleDraweeView avatar;
    public final TextView titleText;
    protected MediaItem item;

    /**
     * The argument order differs from the mapped order: CheckedAvatarBinding passes views 2, 1 and
     * 3.
     */
    protected CheckedAvatarBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatCheckedTextView checkedText
            , SimpleDraweeView avatar
            , TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkedText = checkedText;
        this.avatar = avatar;
        this.titleText = titleText;
    }

}
