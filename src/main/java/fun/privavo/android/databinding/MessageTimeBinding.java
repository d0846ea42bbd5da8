/*
 * Holds a date TextView, a LinearLayout container and a time TextView, all fixed at construction.
 * It also holds the ChatRecord item, which is set through the abstract setItem; no getter for the
 * item is exposed.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.message.ChatRecord;

public abstract class MessageTimeBinding extends ViewDataBinding {
  public final TextView dateText;

  public final LinearLayout container;

  public final TextView timeText;

  protected ChatRecord item;

  protected MessageTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView dateText, LinearLayout container, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateText = dateText;
    this.container = container;
    this.timeText = timeText;
  }

  public abstract void setItem(ChatRecord item);
}
