/*
 * Fills editText with the setting model's getNickName() value. setSetting, or variable id 15,
 * registers the model in local slot 0, sets bit 0x1 and requests a rebind. After that, a
 * whole-object change sets 0x1 and field id 65 sets 0x2. executeBindings snapshots and clears the
 * bits and, when any of 0x1, 0x2 or the catch-all 0x4 is set, writes the value through
 * TextViewBindingAdapter.setText.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class TextEditBindingImpl extends TextEditBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // editText at slot 1 is not listed and is located by binding tag. Slots 2 to 5 come from
        // these ids, six slots in all counting the root.
        sViewsWithIds.put(R.id.user_title_tv, 2);
        sViewsWithIds.put(R.id.up_back_ibn, 3);
        sViewsWithIds.put(R.id.view1, 4);
        sViewsWithIds.put(R.id.editing_submit_tv, 5);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public TextEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TextEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[4]
            );
        // Clears the lookup tags on the two views found by tag, editText and the root.
        this.editText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside the 0x7 mask, so a full invalidation rewrites the text field.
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
        // A new model replaces the earlier registration in slot 0, so notifications from the old
        // model stop reaching onChangeSetting.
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
        else if (fieldId == 65) {
            // Field id 65 sets 0x2. Any other nonzero id returns false and leaves the text alone.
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
        // The snapshot is taken and cleared under the lock, so a change during the pass sets new
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String settingNickName = null;
        fun.privavo.android.user.setting.SettingViewModel setting = this.mSetting;

        if ((dirtyFlags & 0x7L) != 0) {


                // A null setting leaves settingNickName null, and null is what gets written.
                if (setting != null) {
                    // read setting.email
                    settingNickName = setting.getNickName();
                }
        }
        // Example: a field 65 change gives a snapshot of 0x2, and 0x2 & 0x7 is 2, so getNickName()
        // is read and written. The pass replaces the field's text with the model's value whenever
        // the two differ.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, settingNickName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): setting
        flag 1 (0x2L): setting.email
        flag 2 (0x4L): null
    flag mapping end*/
}
