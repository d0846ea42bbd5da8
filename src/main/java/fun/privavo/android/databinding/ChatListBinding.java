/*
 * Exposes four views of a chat list screen: a RecyclerView, a background view, a name TextView and
 * a back ImageButton. Each view is fixed at construction. A MessageViewModel item is set through
 * the abstract setItem and kept for subclasses.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.message.MessageViewModel;

public abstract class ChatListBinding extends ViewDataBinding {
  public final RecyclerView chatsRecyclerView;

  public final View selfBackground;

  public final TextView selfShowNameText;

  public final ImageButton upBackButton;

  protected MessageViewModel item;

  protected ChatListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView chatsRecyclerView, View selfBackground, TextView selfShowNameText,
      ImageButton upBackButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chatsRecyclerView = chatsRecyclerView;
    this.selfBackground = selfBackground;
    this.selfShowNameText = selfShowNameText;
    this.upBackButton = upBackButton;
  }

  /**
   * ChatListBindingImpl's version only stores the reference; it neither marks the binding dirty
   * nor requests a rebind.
   */
  public abstract void setItem(MessageViewModel item);
}
