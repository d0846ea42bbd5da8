/*
 * Declares an abstract data-binding base for an avatar item layout that exposes its
 * SimpleDraweeView and holds the SkinItem model a subclass binds.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.home.SkinItem;

public abstract class DraweeItemBinding extends ViewDataBinding {

    protected DraweeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SimpleDraweeView avatarView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarView = avatarView;
    }

    public final SimpleDraweeView avatarView;
    protected SkinItem avatarModel;

}
