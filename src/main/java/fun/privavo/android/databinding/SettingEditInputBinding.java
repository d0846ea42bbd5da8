/*
 * Holds the views of a one-field text editing screen (the EditText, a submit text and header
 * controls) and one bindable SettingViewModel whose setter the subclass implements.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.setting.SettingViewModel;

public abstract class SettingEditInputBinding extends ViewDataBinding {
  @NonNull
  public final TextView editingSubmitTv;
  @NonNull
  public final EditText inputEditText;
  @NonNull
  public final ImageButton upBackButton;
  @NonNull
  public final TextView userTitleTv;
  @NonNull
  public final View dividerView;
  /**
   * Written only through setSetting; no getter is declared here.
   */
  @Bindable
  protected SettingViewModel setting;

  /**
   * The five views are stored as passed; _localFieldCount goes to ViewDataBinding as the number of
   * observable slots.
   */
  protected SettingEditInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editingSubmitTv, EditText inputEditText, ImageButton upBackButton,
      TextView userTitleTv, View dividerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editingSubmitTv = editingSubmitTv;
    this.inputEditText = inputEditText;
    this.upBackButton = upBackButton;
    this.userTitleTv = userTitleTv;
    this.dividerView = dividerView;
  }

  public abstract void setSetting(@Nullable SettingViewModel setting);
}
