/*
 * Locates the world map screen's views and binds nothing to them. Every view is in sViewsWithIds,
 * so mapBindings finds each one by id. With no variables or observables, executeBindings only
 * clears the dirty bits, which ends the pending state reported by hasPendingBindings.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class WorldMapBindingImpl extends WorldMapBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to a slot in the five-entry array. Slot 0 is the root layout, and the
        // constructor reads slots 1 to 4 into the public fields.
        sViewsWithIds.put(R.id.world_map_stage_mv, 1);
        sViewsWithIds.put(R.id.location_self_ibn, 2);
        sViewsWithIds.put(R.id.view_new_moment_btn, 3);
        sViewsWithIds.put(R.id.new_moment_sdv_img0, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public WorldMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private WorldMapBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageButton) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[4]
            , (android.widget.Button) bindings[3]
            , (com.baidu.mapapi.map.MapView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 only records that a pass is pending. No view depends on it.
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
            // Nothing follows the clear, so a pass leaves mDirtyFlags at 0 and hasPendingBindings
            // false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
}
