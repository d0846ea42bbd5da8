/*
 * Holds typed references to a user info card's avatar, four text views and a badge image, plus the
 * UserModel they show. The subclass locates the views, passes them in, and implements setUserInfo
 * to register the model for change notifications, store it and schedule a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.UserModel;

public abstract class BaseUserInfoBinding2 extends ViewDataBinding {
  public final AvatarDraweeView avatarImage;

  public final TextView nicknameText;

  public final TextView schoolText;

  public final TextView majorText;

  public final TextView yearText;

  public final ImageView badgeImage;

  /**
   * Null until setUserInfo runs; with null, the subclass passes null strings and year 0 to the
   * views.
   */
  protected UserModel userInfo;

  protected BaseUserInfoBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarDraweeView avatarImage, TextView nicknameText, TextView schoolText, TextView majorText,
      TextView yearText, ImageView badgeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nicknameText = nicknameText;
    this.schoolText = schoolText;
    this.majorText = majorText;
    this.yearText = yearText;
    this.badgeImage = badgeImage;
  }

  public abstract void setUserInfo(UserModel userInfo);
}
