/*
 * Declares an abstract data-binding base for a layout that pairs a SimpleDraweeView avatar with a
 * name TextView; it exposes both views and declares no variables.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

public abstract class DraweeTextBinding extends ViewDataBinding {

    protected DraweeTextBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView avatarView, TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
        this.nameView = nameView;
    }

    public final SimpleDraweeView avatarView;
    public final TextView nameView;

}
