/*
 * Binds the introduction text of the SettingViewModel into the EditText. setSetting registers the
 * model at observable slot 0, so both replacing the model and property changes it reports mark
 * mDirtyFlags and schedule a rebind. executeBindings then reads getIntroduction and writes it with
 * TextViewBindingAdapter.setText.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;

public class SettingEditInputBindingImpl extends SettingEditInputBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids fill slots 2 to 5. The EditText at slot 1 is found by its binding tag, and slot 0 is the
    // root.
    sViewsWithIds.put(R.id.user_title_tv, 2);
    sViewsWithIds.put(R.id.up_back_ibn, 3);
    sViewsWithIds.put(R.id.view1, 4);
    sViewsWithIds.put(R.id.editing_submit_tv, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  public SettingEditInputBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SettingEditInputBindingImpl(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[5]
        , (android.widget.EditText) bindings[1]
        , (android.widget.ImageButton) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.view.View) bindings[4]
        );
    // Clears the binding tag that located the EditText.
    this.inputEditText.setTag(null);
    this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 alone is enough: the bind pass tests 0x7, so the first pass writes the text.
      mDirtyFlags = 0x4L;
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
    // Id 15 is the setting variable, the same id setSetting reports through notifyPropertyChanged.
    if (15 == variableId) {
      setSetting((fun.privavo.android.user.setting.SettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSetting(@Nullable fun.privavo.android.user.setting.SettingViewModel Setting) {
    // Registering first moves the listener off any earlier model; a null model just unregisters
    // slot 0.
    updateRegistration(0, Setting);
    this.setting = Setting;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged tells observers of this binding that variable 15 changed;
    // requestRebind schedules executeBindings.
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSetting((fun.privavo.android.user.setting.SettingViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeSetting(fun.privavo.android.user.setting.SettingViewModel Setting, int fieldId) {
    // fieldId 0 (the whole model) and 61 each set a bit, and both bits fall within 0x7, so either
    // one reloads and rewrites the text. Other property ids return false and cause no rebind.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 61) {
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
    java.lang.String settingIntroduction = null;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and then cleared under the lock, so a change arriving during this
      // pass sets fresh bits and leads to another rebind.
      mDirtyFlags = 0;
    }
    fun.privavo.android.user.setting.SettingViewModel setting = this.setting;

    // Any of the three flags reloads the value. A null setting leaves settingIntroduction null, and that
    // null is what setText receives.
    if ((dirtyFlags & 0x7L) != 0) {


        if (setting != null) {
          // read setting.wechat
          settingIntroduction = setting.getIntroduction();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // setText leaves the EditText alone when it already holds equal text; otherwise its content
      // is replaced.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEditText, settingIntroduction);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): setting
      flag 1 (0x2L): setting.wechat
      flag 2 (0x4L): null
    flag mapping end*/
}
