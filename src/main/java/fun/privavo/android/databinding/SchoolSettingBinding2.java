/*
 * Holds the views of the school-editing screen as final fields: name and start-year labels and
 * values, two error texts, dividers and header controls. It also holds one bindable
 * SchoolEditViewModel. The subclass resolves the views and decides through setSchoolInfo how the
 * model reaches them.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.setting.school.SchoolEditViewModel;

public abstract class SchoolSettingBinding2 extends ViewDataBinding {
  @NonNull
  public final View divider0;
  @NonNull
  public final View divider1;
  @NonNull
  public final TextView errorNoSchoolTv;
  @NonNull
  public final TextView errorNoYearTv;
  @NonNull
  public final ImageButton upBackButton;
  @NonNull
  public final TextView editingSaveTv;
  @NonNull
  public final TextView schoolNameLabel;
  @NonNull
  public final TextView startYearLabel;
  @NonNull
  public final TextView schoolNameTv;
  @NonNull
  public final TextView startYearTv;
  @NonNull
  public final TextView userTitleTv;
  @NonNull
  public final View viewDivider1;
  /**
   * Written only through setSchoolInfo; this class declares no getter for it.
   */
  @Bindable
  protected SchoolEditViewModel schoolInfo;

  /**
   * Twelve views in a fixed order, each stored as passed; _localFieldCount goes to ViewDataBinding
   * as the number of observable slots.
   */
  protected SchoolSettingBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      View divider0, View divider1, TextView errorNoSchoolTv, TextView errorNoYearTv,
      ImageButton upBackButton, TextView editingSaveTv, TextView schoolNameLabel,
      TextView startYearLabel, TextView schoolNameTv, TextView startYearTv, TextView userTitleTv,
      View viewDivider1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.errorNoSchoolTv = errorNoSchoolTv;
    this.errorNoYearTv = errorNoYearTv;
    this.upBackButton = upBackButton;
    this.editingSaveTv = editingSaveTv;
    this.schoolNameLabel = schoolNameLabel;
    this.startYearLabel = startYearLabel;
    this.schoolNameTv = schoolNameTv;
    this.startYearTv = startYearTv;
    this.userTitleTv = userTitleTv;
    this.viewDivider1 = viewDivider1;
  }

  public abstract void setSchoolInfo(@Nullable SchoolEditViewModel schoolInfo);
}
