/*
 * Binds one background-setting item to a BgItemSettingViewModel. The item's selected flag drives
 * iconView's visibility, and its color together with the flag drives dividerView's gradient
 * background through ViewBindingKt. setItem and property changes set bits in mDirtyFlags, and
 * executeBindings takes and clears them. Bit 0x1 marks a new item, 0x2 property 75, 0x4 property
 * 63, and 0x8 the full pass.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.user.setting.BgSettingFragment.BgItemSettingViewModel;

public
class SettingItemBinding2 extends SettingItemBindingBase {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // With no id map, all three views (root, icon and divider) are filled from the root and layout
    // tags.
    sViewsWithIds = null;
  }

  // state
  private long mDirtyFlags = -1L;

  public SettingItemBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SettingItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings
      ) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[2]
        , (View) bindings[1]
        );
    this.rootLayout.setTag(null);
    this.iconView.setTag(null);
    this.dividerView.setTag(null);
    this.setRootTag(root);
    // Starts with only the full-pass bit set, so the first pass binds both views.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // 13 is the only variable id accepted; any other id returns false.
    if (13 == variableId) {
      setItem((BgItemSettingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(BgItemSettingViewModel Item) {
    // Registering slot 0 moves the listener to the new item, so its property changes reach
    // onChangeItem.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((BgItemSettingViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(BgItemSettingViewModel Item, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 75) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 63) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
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
      mDirtyFlags = 0;
    }
    java.lang.String itemColor = null;
    boolean itemSelected = false;
    BgItemSettingViewModel item = mItem;

    if ((dirtyFlags & 0xfL) != 0) {
        // Both values are read whenever any bit is set; a null item leaves selected as false and
        // color as null.
        if (item != null) {
            itemSelected = item.isSelected();
            itemColor = item.getColor();
        }
    }
    // 0xd leaves out 0x2, so a change to property 75 alone reruns only the background call below,
    // while property 63 (0x4) updates both views.
    if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingKt.setVisibleByFlag(this.iconView, itemSelected);
    }
    if ((dirtyFlags & 0xfL) != 0) {
            ViewBindingKt.setAvatarGradientBackground(this.dividerView, itemColor, itemSelected);
    }
  }
}
