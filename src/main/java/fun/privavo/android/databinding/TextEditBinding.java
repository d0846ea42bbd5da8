/*
 * Declares the public views of a single-field text editing screen: an AppCompatEditText with a
 * submit label, back button, title and divider. It also holds the SettingViewModel field that the
 * subclass binds through setSetting.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.setting.SettingViewModel;

public abstract class TextEditBinding extends ViewDataBinding {
  public final TextView submitTv;

  public final AppCompatEditText editText;

  public final ImageButton backButton;

  public final TextView titleTv;

  public final View divider;

  protected SettingViewModel mSetting;

  protected TextEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView submitTv, AppCompatEditText editText, ImageButton backButton, TextView titleTv,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitTv = submitTv;
    this.editText = editText;
    this.backButton = backButton;
    this.titleTv = titleTv;
    this.divider = divider;
  }

  /**
   * The subclass registers the model and fills editText from it on each binding pass.
   */
  public abstract void setSetting(SettingViewModel setting);
}
