/*
 * Holds typed references to the views of a user home page, along with its two bound variables
 * userProfile and userDetail. The page has a collapsing app bar with a toolbar, two avatar views,
 * several text views, a badge image and a list of posted moments. A concrete subclass locates the
 * views and hands them to the constructor. It implements the two abstract setters so that each
 * stores its variable and schedules a rebind. The getters return what was last set, or null before
 * that.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.BindableSwitch;
import fun.privavo.android.user.UserProfile3;

public abstract class BaseUserHomeBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public final ImageView otherPostedListNothingIv;

  public final AvatarDraweeView avatarImage;

  public final TextView nameText;

  public final TextView signatureText;

  public final AppBarLayout userOtherAbl;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final AvatarDraweeView backgroundAvatar;

  public final TextView genderText;

  public final RecyclerView userPostedMomentRv;

  public final TextView schoolText;

  public final TextView majorText;

  public final ImageView badgeImage;

  /**
   * Observed by the subclass; its change notifications rebind only the toolbar menu.
   */
  protected BindableSwitch userProfile;

  /**
   * Not observed; its values are reapplied only when setUserDetail is called again or all bindings
   * are invalidated.
   */
  protected UserProfile3 userDetail;

  protected BaseUserHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar, ImageView otherPostedListNothingIv, AvatarDraweeView avatarImage,
      TextView nameText, TextView signatureText, AppBarLayout userOtherAbl,
      CollapsingToolbarLayout collapsingToolbar, AvatarDraweeView backgroundAvatar,
      TextView genderText, RecyclerView userPostedMomentRv, TextView schoolText,
      TextView majorText, ImageView badgeImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.otherPostedListNothingIv = otherPostedListNothingIv;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.signatureText = signatureText;
    this.userOtherAbl = userOtherAbl;
    this.collapsingToolbar = collapsingToolbar;
    this.backgroundAvatar = backgroundAvatar;
    this.genderText = genderText;
    this.userPostedMomentRv = userPostedMomentRv;
    this.schoolText = schoolText;
    this.majorText = majorText;
    this.badgeImage = badgeImage;
  }

  public abstract void setUserProfile(BindableSwitch userProfile);

  public BindableSwitch getUserProfile() {
    return userProfile;
  }

  public abstract void setUserDetail(UserProfile3 userDetail);

  public UserProfile3 getUserDetail() {
    return userDetail;
  }
}
