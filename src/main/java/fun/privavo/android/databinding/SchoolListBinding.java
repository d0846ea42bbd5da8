/*
 * Declares the public views of a school list screen: a RecyclerView, a label for when no school is
 * found, a next button, back button, title and divider, plus the SettingViewModel field. Unlike
 * the other form bindings here, it declares no abstract setSetting; the subclass adds its own.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.user.setting.SettingViewModel;

public abstract class SchoolListBinding extends ViewDataBinding {
  public final TextView findNoneSchoolTv;

  public final Button nextButton;

  public final ImageButton backButton;

  public final RecyclerView schoolList;

  public final TextView titleTv;

  public final View divider;

  protected SettingViewModel mSetting;

  protected SchoolListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView findNoneSchoolTv, Button nextButton, ImageButton backButton,
      RecyclerView schoolList, TextView titleTv, View divider) {
    // The local field count reserves observable slots for a subclass; the views are stored as
    // passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.findNoneSchoolTv = findNoneSchoolTv;
    this.nextButton = nextButton;
    this.backButton = backButton;
    this.schoolList = schoolList;
    this.titleTv = titleTv;
    this.divider = divider;
  }
}
