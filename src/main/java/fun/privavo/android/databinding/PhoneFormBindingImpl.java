/*
 * Binds the setting model's countdown value to countTv in a phone-number form. setSetting
 * registers the model in local slot 0, sets dirty bit 0x1 and requests a rebind. Later
 * notifications set 0x1 for a whole-object change or 0x2 for field id 81. executeBindings takes
 * and clears the bits and, when any of the three bits is set, passes getCountdown() to
 * SignUtils.updateCountdownText.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class PhoneFormBindingImpl extends PhoneFormBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // countTv sits in slot 1 and is not listed, so it is located by its binding tag. Slots 2
        // to 9 come from these ids, and the root fills slot 0.
        sViewsWithIds.put(R.id.user_title_tv, 2);
        sViewsWithIds.put(R.id.up_back_ibn, 3);
        sViewsWithIds.put(R.id.view1, 4);
        sViewsWithIds.put(R.id.editing_submit_tv, 5);
        sViewsWithIds.put(R.id.include_phone, 6);
        sViewsWithIds.put(R.id.mobileno_actv, 7);
        sViewsWithIds.put(R.id.smscode_til, 8);
        sViewsWithIds.put(R.id.smscode_ti_et, 9);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PhoneFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PhoneFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (android.widget.AutoCompleteTextView) bindings[7]
            , (android.widget.AutoCompleteTextView) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            );
        // Clears the lookup tags on the two views found by tag, the count label and the root.
        this.countTv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the catch-all bit. It lies inside the 0x7 mask, so a full invalidation
                // rewrites the countdown.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 15 is the only variable; other ids return false.
        if (15 == variableId) {
            setSetting((fun.privavo.android.user.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSetting(fun.privavo.android.user.setting.SettingViewModel Setting) {
        // Registering in slot 0 routes the model's notifications to onChangeSetting. Registering a
        // new model replaces the earlier one in that slot.
        updateRegistration(0, Setting);
        this.mSetting = Setting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the variable change to observers of this binding, then schedules the rebind.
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
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 81) {
            // Field id 81 sets bit 0x2 only. That bit is inside the 0x7 mask, so this change too
            // reaches updateCountdownText.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when the setting is null, so the label is then updated with a countdown of 0.
        int settingCountdown = 0;
        fun.privavo.android.user.setting.SettingViewModel setting = this.mSetting;

        if ((dirtyFlags & 0x7L) != 0) {


                if (setting != null) {
                    // read setting.countdown
                    settingCountdown = setting.getCountdown();
                }
        }
        // Example: a field 81 change leaves the snapshot at 0x2, and 0x2 & 0x7 is 2, so the
        // countdown is read and passed to the label. A snapshot of 0 skips both blocks.
        if ((dirtyFlags & 0x7L) != 0) {

            fun.privavo.android.user.sign.SignUtils.updateCountdownText(this.countTv, settingCountdown);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): setting
        flag 1 (0x2L): setting.countdown
        flag 2 (0x4L): null
    flag mapping end*/
}
