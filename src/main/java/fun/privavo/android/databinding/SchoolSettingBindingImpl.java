/*
 * Binds a SchoolEditViewModel to the school-editing layout, showing its school name and start
 * year. The model itself is not observed. Instead, each executeBindings registers listeners on the
 * model's two observable fields, so a later set on either one flags only the text that changed.
 * setSchoolInfo, those field callbacks and invalidateAll set bits in mDirtyFlags, and
 * executeBindings copies them to choose which of the two texts to refresh.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;

public class SchoolSettingBindingImpl extends SchoolSettingBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids fill slots 3 to 12. Slots 1 and 2, the name and year values, are found by their binding
    // tags, and slot 0 is the root.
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
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  public SchoolSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private SchoolSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Two observable slots: 0 for the school name field and 1 for the start year field.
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
    this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.layoutRoot.setTag(null);
    // The tags that located the two value views are cleared once the views are resolved.
    this.schoolNameTv.setTag(null);
    this.startYearTv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 lies in both 0xd and 0xe, so the first pass fills both texts.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (20 == variableId) {
      setSchoolInfo((fun.privavo.android.user.setting.school.SchoolEditViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSchoolInfo(@Nullable fun.privavo.android.user.setting.school.SchoolEditViewModel SchoolInfo) {
    // Sets 0x4 without registering the model itself. The field registrations are renewed in
    // executeBindings, and 0x4 forces both branches there.
    this.schoolInfo = SchoolInfo;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(20);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 holds an ObservableField<String> and slot 1 an ObservableInt; these casts rely on
        // executeBindings having registered them at those slots.
        return onChangeSchoolInfoSchoolName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeSchoolInfoStartYear((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSchoolInfoSchoolName(androidx.databinding.ObservableField<java.lang.String> SchoolInfoSchoolName, int fieldId) {
    // A change on the name field sets 0x1, which lies only in mask 0xd, so only the name text is
    // rebound.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeSchoolInfoStartYear(androidx.databinding.ObservableInt SchoolInfoStartYear, int fieldId) {
    // Likewise, 0x2 lies only in 0xe, so a year change leaves the name text alone.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    java.lang.String schoolInfoSchoolNameGet = null;
    androidx.databinding.ObservableField<java.lang.String> schoolInfoSchoolName = null;
    int schoolInfoStartYearGet = 0;
    androidx.databinding.ObservableInt schoolInfoStartYear = null;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    fun.privavo.android.user.setting.school.SchoolEditViewModel schoolInfo = this.schoolInfo;

    // 0xf matches any bit at all; the two inner masks split the work by field.
    if ((dirtyFlags & 0xfL) != 0) {


      if ((dirtyFlags & 0xdL) != 0) {

          if (schoolInfo != null) {
            // read schoolInfo.schoolName
            schoolInfoSchoolName = schoolInfo.getSchoolName();
          }
        // Registering here moves the slot-0 listener to the current model's field; with a null
        // model or field the slot is unregistered.
        updateRegistration(0, schoolInfoSchoolName);


          if (schoolInfoSchoolName != null) {
            // read schoolInfo.schoolName.get()
            schoolInfoSchoolNameGet = schoolInfoSchoolName.get();
          }
      }
      if ((dirtyFlags & 0xeL) != 0) {

          if (schoolInfo != null) {
            // read schoolInfo.startYear
            schoolInfoStartYear = schoolInfo.getYear();
          }
        // Example: after setSchoolInfo the flags are 0x4, and 0x4 & 0xe is nonzero, so the year
        // field of the new model is registered and read. A null model leaves the year at 0.
        updateRegistration(1, schoolInfoStartYear);


          if (schoolInfoStartYear != null) {
            // read schoolInfo.startYear.get()
            schoolInfoStartYearGet = schoolInfoStartYear.get();
          }
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // A null name, coming from a null model or field, is passed to setText as is.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.schoolNameTv, schoolInfoSchoolNameGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // setYearText always gets an int, which is 0 when no year field could be read.
      fun.privavo.android.ViewBindingKt.setYearText(this.startYearTv, schoolInfoStartYearGet);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): schoolInfo.schoolName
      flag 1 (0x2L): schoolInfo.startYear
      flag 2 (0x4L): schoolInfo
      flag 3 (0x8L): null
    flag mapping end*/
}
