/*
 * Finds the four views of the map screen by id, passes them to the base constructor, and keeps the
 * root ConstraintLayout. With no variables or observed objects, the rebind cycle only sets,
 * reports and clears a single invalidate bit.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class StepMomentBindingImpl extends StepMomentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Values are slots in the mapBindings array. The constructor reads slot 4 as the divider,
        // 1 as the map, 3 as the title and 2 as the back button, matching the base constructor's
        // parameter order.
        sViewsWithIds.put(fun.privavo.android.R.id.step_original_moment_mv, 1);
        sViewsWithIds.put(fun.privavo.android.R.id.up_back_ibn, 2);
        sViewsWithIds.put(fun.privavo.android.R.id.top_center_title, 3);
        sViewsWithIds.put(fun.privavo.android.R.id.h_divider, 4);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = -1L;

    public StepMomentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array size 5 is the root plus the four views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private StepMomentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange below returns false for every
        // call.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (com.baidu.mapapi.map.MapView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as accepted, and nothing is kept.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are cleared with no view updates, since nothing is bound here.
        // hasPendingBindings then returns false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
