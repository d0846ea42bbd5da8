/*
 * Declares five views of a chat summary row: three TextViews, a count TextView and an
 * AvatarDraweeView, each assigned once at construction. It also declares a UiChat item that
 * subclasses set through setItem; ProfileBindingImpl observes that item field by field.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.message.UiChat;

public abstract class ProfileBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView timeText;

  public final AvatarDraweeView avatar;

  public final TextView countText;

  protected UiChat item;

  protected ProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, TextView timeText, AvatarDraweeView avatar,
      TextView countText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.avatar = avatar;
    this.countText = countText;
  }

  /**
   * ProfileBindingImpl's version also marks the item bit and requests a rebind.
   */
  public abstract void setItem(UiChat item);
}
