/*
 * Holds typed references to the views of the school-setting screen and the SchoolSettingViewModel
 * they display. A concrete subclass locates the views, passes them to the constructor, which
 * stores them in the public final fields, and implements setSchoolSetting to store the model and
 * schedule a rebind.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.setting.school.SchoolSettingViewModel;

public abstract class BaseSchoolSettingBinding extends ViewDataBinding {
  public final View divider0;

  public final View divider1;

  public final TextView errorNoSchoolTv;

  public final TextView errorNoYearTv;

  public final ImageButton upBackIbn;

  public final TextView userSchoolEditingSaveTv;

  public final TextView userSchoolNameTv;

  public final TextView userStartYearTv;

  public final TextView schoolNameValueTv;

  public final TextView startYearValueTv;

  public final TextView userTitleTv;

  public final View view1;

  /**
   * Read by the subclass on each binding pass; while it is null the value views receive a null
   * name and year 0.
   */
  protected SchoolSettingViewModel schoolSetting;

  protected BaseSchoolSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider0, View divider1, TextView errorNoSchoolTv, TextView errorNoYearTv,
      ImageButton upBackIbn, TextView userSchoolEditingSaveTv, TextView userSchoolNameTv,
      TextView userStartYearTv, TextView schoolNameValueTv, TextView startYearValueTv,
      TextView userTitleTv, View view1) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve for
    // updateRegistration; the subclass passes 2.
    super(_bindingComponent, _root, _localFieldCount);
    this.divider0 = divider0;
    this.divider1 = divider1;
    this.errorNoSchoolTv = errorNoSchoolTv;
    this.errorNoYearTv = errorNoYearTv;
    this.upBackIbn = upBackIbn;
    this.userSchoolEditingSaveTv = userSchoolEditingSaveTv;
    this.userSchoolNameTv = userSchoolNameTv;
    this.userStartYearTv = userStartYearTv;
    this.schoolNameValueTv = schoolNameValueTv;
    this.startYearValueTv = startYearValueTv;
    this.userTitleTv = userTitleTv;
    this.view1 = view1;
  }

  public abstract void setSchoolSetting(SchoolSettingViewModel schoolSetting);
}
