/*
 * Binds the background-selection layout. The two colour strings of settingInfo are painted as
 * rounded gradients on the default and custom items and as a corner gradient on the item layout.
 * setSettingInfo and change callbacks from the registered settingInfo set bits in mDirtyFlags.
 * executeBindings copies and clears those bits, then calls each background helper only when one of
 * its bits is set. The SettingViewModel is stored but takes part in no binding.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;

public class BgSettingBindingImpl extends BgSettingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only views without a binding tag are listed here. Slots 1 to 3 (item layout, default item,
    // custom item) are found by their tags, and slot 0 is the root.
    sViewsWithIds.put(R.id.user_title_tv, 4);
    sViewsWithIds.put(R.id.up_back_ibn, 5);
    sViewsWithIds.put(R.id.view1, 6);
    sViewsWithIds.put(R.id.editing_submit_tv, 7);
    sViewsWithIds.put(R.id.bg_switch_iv, 8);
    sViewsWithIds.put(R.id.user_setting_bg_choose_rv, 9);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  public BgSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private BgSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves observable slots 0 and 1; only slot 1 is registered, by setSettingInfo.
    super(bindingComponent, root, 2
        , (android.view.View) bindings[2]
        , (android.view.View) bindings[3]
        , (android.view.View) bindings[1]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.ImageButton) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[6]
        );
    // These three views were found by their tags, so the tags are cleared once the views are
    // resolved.
    this.bgDefaultItem.setTag(null);
    this.bgCustomItem.setTag(null);
    this.bgItemLayout.setTag(null);
    this.layoutRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.layoutRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 is the catch-all bit and falls in all three masks in executeBindings, so the first
      // pass runs every background helper.
      mDirtyFlags = 0x10L;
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
    // Ids 15 and 14 select the two models; setSettingInfo reports the same 14 through
    // notifyPropertyChanged.
    if (15 == variableId) {
      setSetting((fun.privavo.android.user.setting.SettingViewModel) variable);
    }
    else if (14 == variableId) {
      setSettingInfo((fun.privavo.android.user.setting.BgSettingFragment.BgViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSetting(@Nullable fun.privavo.android.user.setting.SettingViewModel Setting) {
    this.setting = Setting;
  }

  @Override
  public void setSettingInfo(@Nullable fun.privavo.android.user.setting.BgSettingFragment.BgViewModel SettingInfo) {
    // Moves the slot-1 listener to the new model, so changes from a previous model stop arriving;
    // the 0x2 flag and the rebind then repaint all three views.
    updateRegistration(1, SettingInfo);
    this.settingInfo = SettingInfo;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(14);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeSetting((fun.privavo.android.user.setting.SettingViewModel) object, fieldId);
      case 1 :
        return onChangeSettingInfo((fun.privavo.android.user.setting.BgSettingFragment.BgViewModel) object, fieldId);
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
  private boolean onChangeSettingInfo(fun.privavo.android.user.setting.BgSettingFragment.BgViewModel SettingInfo, int fieldId) {
    // fieldId 0 marks the whole model as changed, while 71 and 27 each mark one property. Example:
    // a change with id 71 sets 0x4, which passes masks 0x16 and 0x1e but not 0x1a, so only the
    // default item and the item layout are repainted.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 71) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 27) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    // Any other property id is ignored and returns false.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    java.lang.String settingInfoDefaultBgColor = null;
    java.lang.String settingInfoAccentColor = null;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    fun.privavo.android.user.setting.BgSettingFragment.BgViewModel settingInfo = this.settingInfo;

    // 0x1e covers every bit except 0x1, so a change to setting alone reads nothing. Both colours
    // are read together; a null settingInfo leaves both null, and those nulls go to the helpers.
    if ((dirtyFlags & 0x1eL) != 0) {
      if (settingInfo != null) {
        // read settingInfo.custom1BgColor
        settingInfoAccentColor = settingInfo.getAccentColor();
        // read settingInfo.defaultBgColor
        settingInfoDefaultBgColor = settingInfo.getBgColor();
      }
    }
    // 0x16 is 0x2, 0x4 and 0x10: a new model, a property-71 change or a full invalidate.
    if ((dirtyFlags & 0x16L) != 0) {
      fun.privavo.android.ViewBindingKt.setRoundedGradientBackground(this.bgDefaultItem, settingInfoDefaultBgColor);
    }
    // 0x1a is 0x2, 0x8 and 0x10, which pairs the accent colour with property 27.
    if ((dirtyFlags & 0x1aL) != 0) {
      fun.privavo.android.ViewBindingKt.setRoundedGradientBackground(this.bgCustomItem, settingInfoAccentColor);
    }
    // The item layout uses both colours, so it responds to every bit in 0x1e.
    if ((dirtyFlags & 0x1eL) != 0) {
      fun.privavo.android.ViewBindingKt.setCornerGradientBackground(this.bgItemLayout, settingInfoDefaultBgColor, settingInfoAccentColor);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): setting
      flag 1 (0x2L): settingInfo
      flag 2 (0x4L): settingInfo.defaultBgColor
      flag 3 (0x8L): settingInfo.custom1BgColor
      flag 4 (0x10L): null
    flag mapping end*/
}
