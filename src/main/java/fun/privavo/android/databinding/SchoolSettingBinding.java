/*
 * Binds a SchoolSettingViewModel to the school-setting screen, showing its school name in one text
 * view and its start year in another. Setting the model, a change to its observable year or name,
 * and invalidateAll each set dirty bits in mDirtyFlags and request a rebind. executeBindings then
 * takes and clears the bits. It reads only the observables whose bits are set, re-registers
 * listeners on them and pushes the values into the two views. The year and name observables occupy
 * local slots 0 and 1, which is why the constructor reserves two slots.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;
import fun.privavo.android.user.setting.school.SchoolSettingViewModel;

public class SchoolSettingBinding extends BaseSchoolSettingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 0, 1 and 2 are not listed here; they are the three views whose tags the constructor
    // clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_title_tv, 3);
    sViewsWithIds.put(R.id.up_back_ibn, 4);
    sViewsWithIds.put(R.id.view1, 5);
    sViewsWithIds.put(R.id.user_school_editing_save_tv, 6);
    sViewsWithIds.put(R.id.user_setting_account_school_name_tv, 7);
    sViewsWithIds.put(R.id.divider0, 8);
    sViewsWithIds.put(R.id.user_setting_account_start_year_tv, 9);
    sViewsWithIds.put(R.id.error_no_school_tv, 10);
    sViewsWithIds.put(R.id.error_no_year_tv, 11);
    sViewsWithIds.put(R.id.divider1, 12);
  }

  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public SchoolSettingBinding(DataBindingComponent bindingComponent, View root) {
    // 13 slots: the root at 0, the two value views at 1 and 2, and the ten id-mapped views at 3 to
    // 12.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private SchoolSettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The array indices passed here must match the slot numbers in sViewsWithIds, or the casts put
    // the wrong view in a field.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[8]
        , (android.view.View) bindings[12]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageButton) bindings[4]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[5]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Tags are cleared only on the three views that are absent from sViewsWithIds.
    this.rootLayout.setTag(null);
    this.schoolNameValueTv.setTag(null);
    this.startYearValueTv.setTag(null);
    setRootTag(root);
    // Sets the invalidate-all bit so the first executeBindings writes both views, passing a null
    // name and year 0 while no model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs the flags; bit 3 alone selects every block in executeBindings,
        // since the masks 0xf, 0xd and 0xe all include 0x8.
        mDirtyFlags = 0x8l;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit, including the all-ones start value, means executeBindings has not yet
        // consumed a change.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      // Any other variable id returns false and leaves the binding unchanged.
      if (89 == variableId) {
        setSchoolSetting((SchoolSettingViewModel) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setSchoolSetting(SchoolSettingViewModel SchoolSetting) {
    // The model itself is not registered; only its year and name observables are, and that happens
    // in executeBindings, so replacing the model moves the listeners on the next pass.
    this.schoolSetting = SchoolSetting;
    synchronized(this) {
      // Bit 2 is in both the 0xd and 0xe masks, so a new model rereads both the year and the name.
      mDirtyFlags |= 0x4l;
    }
    notifyPropertyChanged(89);
    super.requestRebind();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 0 for the year observable and 1 for
    // the name observable. Any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeSchoolSettingStartYear((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeSchoolSettingSchoolName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSchoolSettingStartYear(androidx.databinding.ObservableInt SchoolSettingStartYear, int fieldId) {
    // Only fieldId 0, the whole-value notification an ObservableInt sends when set, marks the year
    // dirty. Returning true lets ViewDataBinding schedule the rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1l;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSchoolSettingSchoolName(androidx.databinding.ObservableField<java.lang.String> SchoolSettingSchoolName, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2l;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the bits under the lock means a change arriving during the pass sets
    // fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    fun.privavo.android.user.setting.school.SchoolSettingViewModel schoolSetting = this.schoolSetting;
    int schoolSettingStartYearGet = 0;
    java.lang.String schoolSettingSchoolNameGet = null;

    // 0xf is every bit in use; with none set, nothing is read or written.
    if ((dirtyFlags & 0xfl) != 0) {


        // 0xd = 0x8 | 0x4 | 0x1, meaning invalidate all, a new model, or a year change. For
        // example, after only a name change dirtyFlags is 0x2, this test fails and the year view
        // is left as is.
        if ((dirtyFlags & 0xdl) != 0) {
                androidx.databinding.ObservableInt schoolSettingStartYear = null;

                if (schoolSetting != null) {
                    // read schoolSetting.startYear
                    schoolSettingStartYear = schoolSetting.getYear();
                }
                // Registers the current year observable in slot 0, replacing any earlier one;
                // passing null when there is no model drops the old listener.
                updateRegistration(0, schoolSettingStartYear);


                if (schoolSettingStartYear != null) {
                    // read schoolSetting.startYear.get()
                    schoolSettingStartYearGet = schoolSettingStartYear.get();
                }
        }
        // 0xe = 0x8 | 0x4 | 0x2, meaning invalidate all, a new model, or a name change.
        if ((dirtyFlags & 0xel) != 0) {
                androidx.databinding.ObservableField<java.lang.String> schoolSettingSchoolName = null;

                if (schoolSetting != null) {
                    // read schoolSetting.schoolName
                    schoolSettingSchoolName = schoolSetting.getSchoolName();
                }
                // Same as slot 0, but for the name observable in slot 1.
                updateRegistration(1, schoolSettingSchoolName);


                if (schoolSettingSchoolName != null) {
                    // read schoolSetting.schoolName.get()
                    schoolSettingSchoolNameGet = schoolSettingSchoolName.get();
                }
        }
    }
    // Views are written under the same masks as their reads, so each view is touched only when its
    // own value may have changed.
    if ((dirtyFlags & 0xel) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.schoolNameValueTv, schoolSettingSchoolNameGet);
    }
    if ((dirtyFlags & 0xdl) != 0) {

        // setYearText receives 0 when there is no model or no year observable.
        fun.privavo.android.ViewBindingKt.setYearText(this.startYearValueTv, schoolSettingStartYearGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
        flag 0 (0x1L): schoolSetting.startYear
        flag 1 (0x2L): schoolSetting.schoolName
        flag 2 (0x4L): schoolSetting
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
