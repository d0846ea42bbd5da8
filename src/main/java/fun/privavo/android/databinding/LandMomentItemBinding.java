/*
 * Binds a land moment list item whose root is a LinearLayout. A drawee banner and a description
 * text view are passed to the DraweeTextBinding constructor. With no variables and no tracked
 * observables, setVariable stores nothing, onFieldChange ignores every change and executeBindings
 * only clears the dirty bits.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.R;

public class LandMomentItemBinding extends DraweeTextBinding {

    /**
     * This layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only slots 1 and 2 are looked up by id; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.land_moment_banner_sdv, 1);
        sViewsWithIds.put(R.id.land_moment_desc_tv, 2);
    }
    // views
    private final LinearLayout rootLayout;

    public LandMomentItemBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root, the banner and the description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LandMomentItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 tracked observables, so onFieldChange is never given an index to handle.
        super(bindingComponent, root, 0
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[2]
            );
        // Slot 0 is cast to LinearLayout, so a root of another type fails here with
        // ClassCastException.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit used; setting it just makes hasPendingBindings report true
                // until the next pass clears it.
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
        // Returns true for every id and stores nothing.
        return true;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so every change reports false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound; taking the flags under the lock only resets them to 0.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
