/*
 * Abstract holder for a friend list screen's views (hint text, list, divider, title and back
 * button), plus one boolean variable that the concrete binding uses to show or hide the hint.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FriendListBinding extends ViewDataBinding {
  public final TextView emptyHint;

  public final RecyclerView friendList;

  public final View divider;

  public final TextView titleText;

  public final ImageButton backButton;

  /**
   * Last value given to setVisible. executeBindings reads it to choose the hint's visibility.
   */
  protected boolean mVisible;

  protected FriendListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyHint, RecyclerView friendList, View divider, TextView titleText,
      ImageButton backButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyHint = emptyHint;
    this.friendList = friendList;
    this.divider = divider;
    this.titleText = titleText;
    this.backButton = backButton;
  }
}
