/*
 * Holds six views of a profile header: title, subtitle, age and tag TextViews, a photo image and
 * an AvatarDraweeView, each assigned once in the constructor. It also holds a protected
 * MomentComment item. No setItem or getter is declared, so the item is reachable only from
 * subclasses.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.MomentComment;
import fun.privavo.android.media.image.AvatarDraweeView;

public abstract class ProfileHeaderBinding extends ViewDataBinding {
  public final TextView titleText;

  public final SimpleDraweeView photo;

  public final TextView subtitleText;

  public final TextView ageText;

  public final AvatarDraweeView avatar;

  public final TextView tagText;

  protected MomentComment item;

  protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, SimpleDraweeView photo, TextView subtitleText, TextView ageText,
      AvatarDraweeView avatar, TextView tagText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.photo = photo;
    this.subtitleText = subtitleText;
    this.ageText = ageText;
    this.avatar = avatar;
    this.tagText = tagText;
  }
}
