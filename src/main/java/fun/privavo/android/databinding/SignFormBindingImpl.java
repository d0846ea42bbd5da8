/*
 * Binds two values from the setting model to a phone verification form: getHiddenMobile() to
 * phoneTv, and getCountdown() to countTv through SignUtils.updateCountdownText. Each value has its
 * own dirty bit, so a change to one property rewrites only its view: field id 55 sets 0x2 and
 * field id 81 sets 0x4. A new model (0x1) or a full invalidation (0x8) rewrites both views.
 * executeBindings snapshots and clears the bits under the lock, then tests 0xb for the phone label
 * and 0xd for the countdown.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class SignFormBindingImpl extends SignFormBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // phoneTv at slot 1 and countTv at slot 2 are not listed and are located by binding tag.
        // Slots 3 to 10 come from these ids.
        sViewsWithIds.put(R.id.user_title_tv, 3);
        sViewsWithIds.put(R.id.up_back_ibn, 4);
        sViewsWithIds.put(R.id.view1, 5);
        sViewsWithIds.put(R.id.editing_submit_tv, 6);
        sViewsWithIds.put(R.id.user_phone_hint1_tv, 7);
        sViewsWithIds.put(R.id.user_phone_hint2_tv, 8);
        sViewsWithIds.put(R.id.smscode_til, 9);
        sViewsWithIds.put(R.id.smscode_ti_et, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SignFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SignFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are mapped to base fields in its parameter order. phoneHint1Tv and phoneHint2Tv
        // are both TextViews, at slots 7 and 8, so swapping them would still compile.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.countTv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Tag clearing covers the three views located by tag: countTv, the root and phoneTv.
        this.phoneTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both 0xb and 0xd, so a full invalidation rewrites both views.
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
        // Registering in slot 0 routes the model's property notifications into onChangeSetting.
        updateRegistration(0, Setting);
        this.mSetting = Setting;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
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
        else if (fieldId == 55) {
            // Field id 55 sets 0x2, which is in 0xb but not in 0xd, so only phoneTv is rewritten.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 81) {
            // Field id 81 sets 0x4, which is in 0xd but not in 0xb, so only the countdown is
            // rewritten. Example: a snapshot of 0x4 gives 0x4 & 0xb = 0 and 0x4 & 0xd = 4.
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
        java.lang.String settingHiddenMobile = null;
        int settingCountdown = 0;
        fun.privavo.android.user.setting.SettingViewModel setting = this.mSetting;

        if ((dirtyFlags & 0xfL) != 0) {


                // Each getter is called only when its own bits are set, so a countdown change does
                // not call getHiddenMobile.
                if ((dirtyFlags & 0xbL) != 0 && setting != null) {
                    // read setting.qq
                    settingHiddenMobile = setting.getHiddenMobile();
                }


                if ((dirtyFlags & 0xdL) != 0 && setting != null) {
                    // read setting.countdown
                    settingCountdown = setting.getCountdown();
                }
        }
        // With a null setting, the countdown passed is 0.
        if ((dirtyFlags & 0xdL) != 0) {

            fun.privavo.android.user.sign.SignUtils.updateCountdownText(this.countTv, settingCountdown);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null setting leaves settingHiddenMobile null, and null is written into phoneTv.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneTv, settingHiddenMobile);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): setting
        flag 1 (0x2L): setting.qq
        flag 2 (0x4L): setting.countdown
        flag 3 (0x8L): null
    flag mapping end*/
}
