/*
 * Abstract holder for a layout whose one bound view is an image view. It keeps that view and the
 * Background model that the concrete binding draws into it.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.Background;

public abstract class DraweeBinding extends ViewDataBinding {
  public final SimpleDraweeView avatarView;

  protected Background mModel;

  protected DraweeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
  }
}
