/*
 * Abstract binding for a bubble layout that keeps the avatar image view and the UiBubble variable.
 * HomeBubbleBinding implements the setter to mark its dirty flag and request a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.home.bubble.UiBubble;

public abstract class BubbleBaseBinding extends ViewDataBinding {

    public final AppCompatImageView avatar;
    protected UiBubble bubble;

    protected BubbleBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView avatar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
    }

    public abstract void setBubble(UiBubble bubble);

}
