/*
 * Holds the title view of a text list item and the School it shows; the subclass fills titleText
 * and stores textItem.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.school.School;

public abstract class BaseTextItemBinding extends ViewDataBinding {
  public final TextView titleText;

  protected School textItem;

  protected BaseTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }
}
