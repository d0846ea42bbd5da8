/*
 * Abstract holder for one gallery cell: a checkable select box, a thumbnail and a counter label,
 * plus the GalleryItem that the concrete binding reads for the thumbnail and selection state.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.moment.creation.GalleryItem;

public abstract class MomentMediaBinding extends ViewDataBinding {
  public final AppCompatCheckedTextView selectBox;

  public final SimpleDraweeView thumbnail;

  /**
   * Located by id only. No expression in the concrete binding updates it.
   */
  public final TextView counterText;

  protected GalleryItem mModel;

  protected MomentMediaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckedTextView selectBox, SimpleDraweeView thumbnail, TextView counterText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectBox = selectBox;
    this.thumbnail = thumbnail;
    this.counterText = counterText;
  }
}
