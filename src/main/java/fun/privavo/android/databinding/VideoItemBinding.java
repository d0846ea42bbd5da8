/*
 * Abstract holder for a video cell with a cover image and a duration label, plus the UiMoment that
 * the concrete binding uses to fill the cover.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.UiMoment;

public abstract class VideoItemBinding extends ViewDataBinding {
  public final SimpleDraweeView coverImage;

  /**
   * Found by id only. The concrete binding never sets its text.
   */
  public final TextView durationText;

  protected UiMoment mModel;

  protected VideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleDraweeView coverImage, TextView durationText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.coverImage = coverImage;
    this.durationText = durationText;
  }
}
