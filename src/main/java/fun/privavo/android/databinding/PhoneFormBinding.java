/*
 * Declares the public view fields of a phone-number form: the phone and SMS code inputs with their
 * layouts, a countdown label, a submit label, back button, title and divider. It also holds the
 * SettingViewModel that a subclass binds through setSetting.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.setting.SettingViewModel;

public abstract class PhoneFormBinding extends ViewDataBinding {
  public final TextView submitTv;

  public final TextView countTv;

  public final TextInputLayout phoneLayout;

  public final AutoCompleteTextView phoneEdit;

  public final AutoCompleteTextView smsCodeEdit;

  public final TextInputLayout smsCodeLayout;

  public final ImageButton backButton;

  public final TextView titleTv;

  public final View divider;

  protected SettingViewModel mSetting;

  protected PhoneFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView submitTv, TextView countTv, TextInputLayout phoneLayout,
      AutoCompleteTextView phoneEdit, AutoCompleteTextView smsCodeEdit,
      TextInputLayout smsCodeLayout, ImageButton backButton, TextView titleTv, View divider) {
    // countTv is the only view the subclass rewrites on a binding pass; the other views are left
    // for callers to drive.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitTv = submitTv;
    this.countTv = countTv;
    this.phoneLayout = phoneLayout;
    this.phoneEdit = phoneEdit;
    this.smsCodeEdit = smsCodeEdit;
    this.smsCodeLayout = smsCodeLayout;
    this.backButton = backButton;
    this.titleTv = titleTv;
    this.divider = divider;
  }

  public abstract void setSetting(SettingViewModel setting);
}
