/*
 * Concrete binding for the school list. mapBindings fills seven slots (the root at 0, six views by
 * the ids in sViewsWithIds) and the constructor hands them to the base class. The setting model is
 * accepted through setSetting or variable id 15 and is only stored; executeBindings writes nothing
 * to the views.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class SchoolListBindingImpl extends SchoolListBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.user_title_tv, 1);
        sViewsWithIds.put(R.id.up_back_ibn, 2);
        sViewsWithIds.put(R.id.view1, 3);
        sViewsWithIds.put(R.id.user_info_school_list, 4);
        sViewsWithIds.put(R.id.find_none_school_tv, 5);
        sViewsWithIds.put(R.id.sign_go_next_btn, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SchoolListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SchoolListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order. For example, slot 5 becomes
        // findNoneSchoolTv and slot 4 becomes the list.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[5]
            , (android.widget.Button) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Bit 0x2 keeps the binding dirty so the first pass runs, even though that pass has no
        // views to write.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Other variable ids return false.
        if (15 == variableId) {
            setSetting((fun.privavo.android.user.setting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Not an override, since the base class declares no setSetting. It stores the reference
     * without registering it or requesting a rebind.
     */
    public void setSetting(fun.privavo.android.user.setting.SettingViewModel Setting) {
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
        // Reached only for an object registered in slot 0, which setSetting in this class does not
        // do. Field id 0 sets bit 0x1.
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
            // Clearing the bits is the whole pass. hasPendingBindings then returns false until
            // something sets a bit again.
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
