/*
 * Binds the avatar screen layout. The constructor resolves its views once; after that the binding
 * keeps a dirty-flag word that invalidateAll and the change callbacks set and executeBindings
 * clears. The stored SettingViewModel drives no view here, so a rebind only resets the flags.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;

public class AvatarSettingBindingImpl extends AvatarSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
    // the five ids use slots 1 to 5 and mapBindings is asked for 6 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.user_title_tv, 1);
    sViewsWithIds.put(R.id.up_back_ibn, 2);
    sViewsWithIds.put(R.id.view1, 3);
    sViewsWithIds.put(R.id.editing_submit_tv, 4);
    sViewsWithIds.put(R.id.avatar_setting_browse_zdv, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  public AvatarSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private AvatarSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot, index 0, which is the slot onFieldChange switches on.
    super(bindingComponent, root, 1
        , (fun.privavo.android.media.image.browse.zoomable.ZoomableDraweeView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageButton) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[3]
        );
    this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the root's tag removes the tag mapBindings used to find it; setRootTag then ties
    // this binding to the root view.
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, so any earlier bits are dropped and only 0x2, the catch-all bit,
      // stays pending until the scheduled rebind.
      mDirtyFlags = 0x2L;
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
    // Id 15 is the only variable this layout accepts. Any other id leaves everything untouched and
    // returns false, so the caller knows it was not set.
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
    // Stores only: no dirty bit is set and no rebind is requested.
    this.setting = Setting;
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
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copying and zeroing the flags under the lock lets a change that arrives during binding
      // start a fresh set of bits.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): setting
      flag 1 (0x2L): null
    flag mapping end*/
}
