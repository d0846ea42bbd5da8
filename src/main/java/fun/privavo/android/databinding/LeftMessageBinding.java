/*
 * Holds the four views of an incoming message row (container, name text, time text and avatar
 * image) along with the ChatRecord item. getItem returns whatever a subclass's setItem last
 * stored, and the views themselves are fixed once the constructor has assigned them.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.message.ChatRecord;

public abstract class LeftMessageBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final TextView nameText;

  public final TextView timeText;

  public final SimpleDraweeView avatar;

  protected ChatRecord item;

  protected LeftMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView nameText, TextView timeText, SimpleDraweeView avatar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.nameText = nameText;
    this.timeText = timeText;
    this.avatar = avatar;
  }

  /**
   * Returns null until setItem has stored a record.
   */
  public ChatRecord getItem() {
    return item;
  }

  public abstract void setItem(ChatRecord item);
}
