/*
 * Binds a Background model onto the one image view of its layout. setModel stores the model, marks
 * it dirty and asks for a rebind. executeBindings then copies and clears the dirty bits under the
 * lock and passes the model's url and colour to loadResizedImage. Bit 0x1 means a new model and
 * bit 0x2 a full invalidation, and either one triggers the image load.
 */
package fun.privavo.android.databinding;

import android.view.View;

public class DraweeBindingImpl extends DraweeBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any rebind.
     */
    private long mDirtyFlags = -1L;

    public DraweeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the layout's views into a one-slot array. With no id table, the
        // image view is found through its binding tag at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private DraweeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[0]
            );
        // Clears the binding tag that mapBindings used to locate the view.
        this.avatarView.setTag(null);
        setRootTag(root);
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
        // Only variable id 42 is accepted. Any other id returns false, so the caller learns the
        // variable does not belong to this layout.
        if (42 == variableId) {
            setModel((fun.privavo.android.Background) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(fun.privavo.android.Background Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(42);
        super.requestRebind();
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
            // Clearing under the lock means a setModel call that arrives during the bind sets
            // fresh bits and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        fun.privavo.android.Background model = mModel;
        java.lang.String modelColorRgb = null;
        java.lang.String modelUrl = null;

        boolean modelJavaLangObjectNull = false;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves url and colour null, so loadResizedImage is still called, with
            // nulls, rather than skipped.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                modelColorRgb = model.getColorRgb();
                modelUrl = model.getUrl();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            fun.privavo.android.ViewBindingKt.loadResizedImage(this.avatarView, modelUrl, modelColorRgb, (java.lang.Integer) null, (java.lang.Integer) null);
        }
    }
}
