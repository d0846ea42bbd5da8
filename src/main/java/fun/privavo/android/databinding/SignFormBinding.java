/*
 * Declares the public views of a form that shows a phone number: two hint labels, the phone label,
 * an SMS code input with its layout, a countdown label, submit label, back button, title and
 * divider. The SettingViewModel field is set by the subclass through setSetting, which binds
 * phoneTv and countTv to it.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.setting.SettingViewModel;

public abstract class SignFormBinding extends ViewDataBinding {
  public final TextView submitTv;

  public final TextView countTv;

  public final AutoCompleteTextView smsCodeEdit;

  public final TextInputLayout smsCodeLayout;

  public final ImageButton backButton;

  public final TextView phoneHint1Tv;

  public final TextView phoneHint2Tv;

  public final TextView phoneTv;

  public final TextView titleTv;

  public final View divider;

  protected SettingViewModel mSetting;

  protected SignFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView submitTv, TextView countTv, AutoCompleteTextView smsCodeEdit,
      TextInputLayout smsCodeLayout, ImageButton backButton, TextView phoneHint1Tv,
      TextView phoneHint2Tv, TextView phoneTv, TextView titleTv, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitTv = submitTv;
    this.countTv = countTv;
    this.smsCodeEdit = smsCodeEdit;
    this.smsCodeLayout = smsCodeLayout;
    this.backButton = backButton;
    this.phoneHint1Tv = phoneHint1Tv;
    this.phoneHint2Tv = phoneHint2Tv;
    this.phoneTv = phoneTv;
    this.titleTv = titleTv;
    this.divider = divider;
  }

  /**
   * Declared abstract here so callers can hand the model to the base type; the subclass registers
   * it for change callbacks.
   */
  public abstract void setSetting(SettingViewModel setting);
}
