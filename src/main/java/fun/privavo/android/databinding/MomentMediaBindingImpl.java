/*
 * Shows a GalleryItem as a gallery cell. The thumbnail is loaded from the item's local media path
 * with its order and position, and the select box is checked and labelled from the item's order
 * observable. setModel sets bit 0x2, invalidateAll sets bit 0x4, and a change to the registered
 * order observable sets bit 0x1. executeBindings clears the bits under the lock and redoes only
 * the parts they touch, so a selection change does not reload the thumbnail.
 */
package fun.privavo.android.databinding;

import android.view.View;

import fun.privavo.android.R;

public class MomentMediaBindingImpl extends MomentMediaBinding   {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.video_duration, 3);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public MomentMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private MomentMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 is the single slot for the order observable registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatCheckedTextView) bindings[2]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.selectBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnail.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which lies inside both masks 0x6 and 0x7, so a full pass
                // reloads the thumbnail and refreshes the select box.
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
        if (37 == variableId) {
            setModel((fun.privavo.android.moment.creation.GalleryItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(fun.privavo.android.moment.creation.GalleryItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 holds model.getOrderObservable(). A change to it sets bit 0x1, which reaches the
        // select box but falls outside the thumbnail's mask 0x6.
        switch (localFieldId) {
            case 0 :
                return onSelectedCountChanged((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedCountChanged(androidx.databinding.ObservableInt SelectedCount, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        fun.privavo.android.moment.creation.GalleryItem model = mModel;
        java.lang.String selectBoxText = null;
        java.lang.String modelLocalVisionPath = null;
        boolean modelSelectSelectedCountGtZero = false;
        int modelOrder = 0;
        fun.privavo.android.media.MediaData modelLocalVision = null;
        java.lang.String modelSelectedCountString = null;
        int modelPosition = 0;
        int modelOrderObservableGet = 0;
        androidx.databinding.ObservableInt modelOrderObservable = null;

        if ((dirtyFlags & 0x7L) != 0) {

            // Mask 0x6 means a new model or invalidation. Only then are order, media and position
            // reread for the thumbnail.
            if((dirtyFlags & 0x6L) != 0) {

                if (model != null) {
                    // read model.order
                    modelOrder = model.getOrder();
                    // read model.localVision
                    modelLocalVision = model.getLocalVision();
                    // read model.position
                    modelPosition = model.getPosition();
                }
                // A model without local media leaves the path null, and the null path is still
                // passed to loadLocalImage.
                if(modelLocalVision != null) {

                    // read model.localVision.getPath()
                    modelLocalVisionPath = modelLocalVision.getPath();
                }
            }


            // Read for any bit in 0x7, including a lone 0x1, so the registration always follows
            // the current model.
            if (model != null) {

                modelOrderObservable = model.getOrderObservable();
            }

            updateRegistration(0, modelOrderObservable);


            if (modelOrderObservable != null) {
                modelOrderObservableGet = modelOrderObservable.get();
            }

            // Example: an observable value of 2 checks the box and labels it "2". A value of 0 or
            // less, or a missing observable read as 0, leaves it unchecked and blank.
            modelSelectSelectedCountGtZero = (modelOrderObservableGet) > (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(modelSelectSelectedCountGtZero) {
                        // Bit 0x10 in the local copy gates the string built below, so the number
                        // text is made only for a selected item.
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
        }

        if ((dirtyFlags & 0x10L) != 0) {
            modelSelectedCountString = String.valueOf(modelOrderObservableGet);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // selected items show their order number, others show nothing
            selectBoxText = modelSelectSelectedCountGtZero ? modelSelectedCountString : "";
        }

        if ((dirtyFlags & 0x7L) != 0) {

            this.selectBox.setChecked(modelSelectSelectedCountGtZero);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.selectBox, selectBoxText);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // order and position are boxed to pass as Integer, and they stay 0 when the model is
            // null.
            fun.privavo.android.ViewBindingKt.loadLocalImage(this.thumbnail, modelLocalVisionPath, Integer.valueOf(modelOrder), Integer.valueOf(modelPosition));
        }
    }
}
