/*
 * Holds direct references to the views of one avatar-editing screen layout and one
 * SettingViewModel slot. A concrete subclass finds the views, passes them to the constructor, and
 * decides what setSetting does.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.media.image.browse.zoomable.ZoomableDraweeView;
import fun.privavo.android.user.setting.SettingViewModel;

public abstract class AvatarSettingBinding extends ViewDataBinding {
  @NonNull
  public final ZoomableDraweeView avatarBrowse;
  @NonNull
  public final TextView editingSubmitTv;
  @NonNull
  public final ImageButton upBackButton;
  @NonNull
  public final TextView userTitleTv;
  @NonNull
  public final View dividerView;
  /**
   * Only written through setSetting; this class never reads it itself.
   */
  @Bindable
  protected SettingViewModel setting;

  /**
   * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
   * subclass may register.
   */
  protected AvatarSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ZoomableDraweeView avatarBrowse, TextView editingSubmitTv, ImageButton upBackButton,
      TextView userTitleTv, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarBrowse = avatarBrowse;
    this.editingSubmitTv = editingSubmitTv;
    this.upBackButton = upBackButton;
    this.userTitleTv = userTitleTv;
    this.dividerView = dividerView;
  }

  public abstract void setSetting(@Nullable SettingViewModel setting);
}
