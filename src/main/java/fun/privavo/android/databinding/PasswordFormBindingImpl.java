/*
 * Concrete binding for the password form. mapBindings locates eleven views (the root in slot 0,
 * the rest by the ids in sViewsWithIds) and the constructor hands them to the base class. The
 * setting model is accepted through setSetting or variable id 15 and is only stored. Nothing in
 * executeBindings reads it, so a binding pass here only clears the dirty bits.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class PasswordFormBindingImpl extends PasswordFormBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id maps to the slot the constructor casts. For example, editing_submit_tv at 4 becomes
     * submitTv and password_confirm_actv at 10 becomes confirmEdit.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_title_tv, 1);
        sViewsWithIds.put(R.id.up_back_ibn, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.editing_submit_tv, 4);
        sViewsWithIds.put(R.id.include_password_old_ril, 5);
        sViewsWithIds.put(R.id.password_old_actv, 6);
        sViewsWithIds.put(R.id.include_password_new_ril, 7);
        sViewsWithIds.put(R.id.password_new_actv, 8);
        sViewsWithIds.put(R.id.include_password_confirm_ril, 9);
        sViewsWithIds.put(R.id.password_confirm_actv, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PasswordFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private PasswordFormBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order. Swapping two
        // views of the same type, such as the three TextInputLayouts, would still compile but bind
        // the wrong view.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.AutoCompleteTextView) bindings[10]
            , (android.widget.AutoCompleteTextView) bindings[8]
            , (android.widget.AutoCompleteTextView) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // setRootTag then attaches this binding to the root view, which lets the library find the
        // binding from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks everything dirty. With nothing to write, it only keeps
                // hasPendingBindings true until the next pass.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 15 is accepted; any other id returns false.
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
        // Only stores the reference: no listener is registered, no dirty bit is set and no rebind
        // is requested.
        this.mSetting = Setting;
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
        // Runs only for an object registered in slot 0, which setSetting in this class does not
        // do. Field id 0 sets bit 0x1; other ids return false.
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
            // The bits are cleared and nothing is written to the views, since no step here reads
            // the setting.
            dirtyFlags = mDirtyFlags;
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
