/*
 * Declares the public view fields of a password form: input layouts and text fields for the old,
 * new and confirmed values, plus a submit label, back button, title and divider. It also holds the
 * SettingViewModel reference, which subclasses set through setSetting.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.setting.SettingViewModel;

public abstract class PasswordFormBinding extends ViewDataBinding {
  public final TextView submitTv;

  public final TextInputLayout confirmLayout;

  public final TextInputLayout newLayout;

  public final TextInputLayout oldLayout;

  public final AutoCompleteTextView confirmEdit;

  public final AutoCompleteTextView newEdit;

  public final AutoCompleteTextView oldEdit;

  public final ImageButton backButton;

  public final TextView titleTv;

  public final View divider;

  protected SettingViewModel mSetting;

  protected PasswordFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView submitTv, TextInputLayout confirmLayout, TextInputLayout newLayout,
      TextInputLayout oldLayout, AutoCompleteTextView confirmEdit, AutoCompleteTextView newEdit,
      AutoCompleteTextView oldEdit, ImageButton backButton, TextView titleTv, View divider) {
    // _localFieldCount sizes ViewDataBinding's table of observable fields that a subclass may
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitTv = submitTv;
    this.confirmLayout = confirmLayout;
    this.newLayout = newLayout;
    this.oldLayout = oldLayout;
    this.confirmEdit = confirmEdit;
    this.newEdit = newEdit;
    this.oldEdit = oldEdit;
    this.backButton = backButton;
    this.titleTv = titleTv;
    this.divider = divider;
  }

  /**
   * Implemented by the generated subclass. Declaring it here lets callers holding this base type
   * pass in the model.
   */
  public abstract void setSetting(SettingViewModel setting);
}
