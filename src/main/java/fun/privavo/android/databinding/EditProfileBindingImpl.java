/*
 * Builds the profile editing binding by finding its views by id in the inflated tree and handing
 * them to the base constructor. No variable or observable is bound, so the dirty-flag cycle uses a
 * single bit: invalidateAll sets it, hasPendingBindings reports it, and executeBindings clears it
 * without touching any view.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public class EditProfileBindingImpl extends EditProfileBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the array that mapBindings fills. Slot 0 is the
        // root, and the constructor casts slots 1 to 6 to the view types the base class expects.
        sViewsWithIds.put(fun.privavo.android.R.id.up_back_ibn, 1);
        sViewsWithIds.put(fun.privavo.android.R.id.about_title_tv, 2);
        sViewsWithIds.put(fun.privavo.android.R.id.editing_submit_tv, 3);
        sViewsWithIds.put(fun.privavo.android.R.id.view1, 4);
        sViewsWithIds.put(fun.privavo.android.R.id.info_editing_et, 5);
        sViewsWithIds.put(fun.privavo.android.R.id.report_selected_img_sdv, 6);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x1.
     */
    private long mDirtyFlags = -1L;

    public EditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // The 7 passed to mapBindings is the array size: one slot for the root plus one for each
        // of the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EditProfileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[5]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[6]
            , (android.widget.ImageButton) bindings[1]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag attaches this binding to the root view after the root's own tag is cleared.
        // invalidateAll then schedules the first rebind.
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
        // Every variable id is answered as accepted, and nothing is stored.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
