/*
 * Binds one MediaItem to the picture view of a layout with two image buttons, building on
 * ReportBinding, whose constructor receives both buttons and the picture view. A caller passes the
 * item through setModel, or through setVariable with id 62. That registers the item for change
 * callbacks, sets dirty bit 0x1 and requests a rebind. Later notifications arrive through
 * onFieldChange, which sets the same bit for whole-object changes. executeBindings takes and
 * clears the dirty bits under the instance lock, then passes the item's path, position and
 * rotation to ViewBindingKt.loadLocalImage.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class ImagePickerBinding extends fun.privavo.android.databinding.ReportBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout view ids to slots in the array that mapBindings fills. Slot 0 (the root) and
     * slot 1 (the picture) are not listed here and are located by their binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.recapture_new_ib, 2);
        sViewsWithIds.put(R.id.pick_current_ib, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ImagePickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root, the picture, and the two buttons at 2 and 3. The private
        // constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImagePickerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the lookup tags on the two views found by tag, the root and the picture.
        this.rootLayout.setTag(null);
        this.picture.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation, so the picture is loaded once the first binding pass
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the catch-all bit. executeBindings tests 0x3, so this bit alone makes the
                // picture reload.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set. The field starts as all ones, so this is already true
            // before the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 62 is accepted; other ids return false and leave the binding unchanged.
        // A value that is not a MediaItem fails the cast.
        if (62 == variableId) {
            setModel((fun.privavo.android.vincent.MediaItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(fun.privavo.android.vincent.MediaItem Model) {
        // Registers the item in local field slot 0, so its property notifications come back
        // through onFieldChange with localFieldId 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only field this binding registers; any other slot is ignored.
                return onChangeModel((fun.privavo.android.vincent.MediaItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(fun.privavo.android.vincent.MediaItem Model, int fieldId) {
        // Field id 0 is a whole-object change. Other field ids return false, so those
        // notifications do not mark the binding dirty.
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
            // The snapshot is taken and cleared under the lock, so a change that arrives during
            // the pass sets fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelAbsolutePath = null;
        fun.privavo.android.vincent.MediaItem model = this.mModel;
        int modelPosition = 0;
        int modelRotation = 0;

        if ((dirtyFlags & 0x3L) != 0) {


                // With no item, the loader still runs, with a null path and zero position and
                // rotation. Example: after setModel, dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero,
                // so the three values are read and loaded.
                if (model != null) {
                    // read model.absolutePath
                    modelAbsolutePath = model.getAbsolutePath();
                    // read model.position
                    modelPosition = model.getPosition();
                    // read model.rotation
                    modelRotation = model.getRotation();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            fun.privavo.android.ViewBindingKt.loadLocalImage(this.picture, modelAbsolutePath, modelPosition, modelRotation);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
