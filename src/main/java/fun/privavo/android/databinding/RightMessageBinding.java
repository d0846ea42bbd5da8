/*
 * Holds the four views of an outgoing message row (name text, avatar image, container and time
 * text), all fixed at construction. It also holds the ChatRecord item, which getItem returns as
 * last stored by a subclass's setItem.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.message.ChatRecord;

public abstract class RightMessageBinding extends ViewDataBinding {
  public final TextView nameText;

  public final SimpleDraweeView avatar;

  public final LinearLayout container;

  public final TextView timeText;

  protected ChatRecord item;

  protected RightMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView nameText, SimpleDraweeView avatar, LinearLayout container, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.avatar = avatar;
    this.container = container;
    this.timeText = timeText;
  }

  /**
   * Returns null until setItem has stored a record.
   */
  public ChatRecord getItem() {
    return item;
  }

  public abstract void setItem(ChatRecord item);
}
