/*
 * Holds one image view, avatar, which a subclass constructor supplies and which stays fixed for
 * the binding's life, plus an ActivityOpRecord item kept for subclasses to read.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.message.ActivityOpRecord;

public abstract class AvatarBinding extends ViewDataBinding {
  public final SimpleDraweeView avatar;

  protected ActivityOpRecord item;

  protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
  }
}
