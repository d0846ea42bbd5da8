/*
 * Draws one EditPreviewItem: its uri, decoded image and filter index go to a blurred image load,
 * and its selected flag sets the frame's foreground. selected and filterIndex are observed in
 * slots 0 and 1, so each refreshes only its own view; setItem and invalidateAll refresh both.
 * Every change sets a bit in mDirtyFlags, and executeBindings consumes those bits.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.BR;
import fun.privavo.android.moment.creation.EditPreviewItem;

/**
 * Binds an EditPreviewItem to an image inside a frame. Dirty bits: 0x1 selected, 0x2
 * filterIndex, 0x4 item, 0x8 full invalidation.
 */
public class MediaItemBinding extends MediaItemBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The -1 start value is replaced by 0x8 when the constructor calls invalidateAll; every access
     * is under this binding's lock.
     */
    private long mDirtyFlags = -1;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots 0 and 1 match the updateRegistration calls for selected and filterIndex; an
        // unknown slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0: {
                return onChangeItemSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            }
            case 1: {
                return onChangeItemFilterIndex((androidx.databinding.ObservableInt) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Only a whole-object notification marks the bit and returns true to schedule a rebind; the
     * filterIndex handler below works the same way with 0x2.
     */
    private boolean onChangeItemSelected(androidx.databinding.ObservableBoolean item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemFilterIndex(androidx.databinding.ObservableInt item, int fieldId) {
        if (fieldId == BR._all) {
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
        // Snapshots and clears the bits under the lock, so a change arriving mid-pass triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.net.Uri itemUri = null;
        fun.privavo.android.moment.creation.EditPreviewItem item = mCreationItem;
        androidx.databinding.ObservableBoolean itemSelected = null;
        int itemFilterIndexGet = 0;
        androidx.databinding.ObservableInt itemFilterIndex = null;
        boolean itemSelectedGet = false;
        com.facebook.imagepipeline.common.ResizeOptions itemDecodedImage = null;
    
        // 0xf covers every bit this class sets.
        if ((dirtyFlags & 0xfL) != 0) {
    
            // uri and decodedImage are not observed. They are re-read only with the filter index, the
            // item or a full invalidation. For example, filterIndex.set(3) sets 0x2, which
            // matches 0xe, so the image is reloaded with the current uri, decoded image and filter index.
            if ((dirtyFlags & 0xeL) != 0) {
                if (item != null) {
                    // read item.uri
                    itemUri = item.getUri();
                    // read item.decodedImage
                    itemDecodedImage = item.getDecodedImage();
                    // read item.filterIndex
                    itemFilterIndex = item.getFilterIndex();
                }
                // Registered even when null, so a replaced item's old filter index stops triggering
                // rebinds.
                updateRegistration(1, itemFilterIndex);
    
                if (itemFilterIndex != null) {
                    // read item.filterIndex.get()
                    itemFilterIndexGet = itemFilterIndex.get();
                }
            }
            // selected is re-read for its own change (0x1), a new item (0x4) or full refresh
            // (0x8); a filterIndex change (0x2) skips it, and the foreground call below is skipped
            // too.
            if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    // read item.selected
                    itemSelected = item.getSelected();
                }
                // Moves slot 0 to the current item's selected field, or clears it when there is no
                // item.
                updateRegistration(0, itemSelected);
    
                if (itemSelected != null) {
                    // read item.selected.get()
                    itemSelectedGet = itemSelected.get();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // With no item, the uri and decoded image are null and the index is 0 when this runs.
            fun.privavo.android.ViewBindingKt.loadBlurredImage(this.imageView, itemUri, itemDecodedImage, itemFilterIndexGet);
        }
        // Example: selected.set(true) marks 0x1; 0x1 & 0xd is nonzero and 0x1 & 0xe is zero, so
        // only the frame foreground changes and the image is not reloaded.
        if ((dirtyFlags & 0xdL) != 0) {
            fun.privavo.android.ViewBindingKt.setFrameForeground(this.containerView, itemSelectedGet);
        }
    }
    /**
     * Marks 0x4, which both masks include; 64 is the variable id that setVariable routes here.
     */
    public void setItem(@Nullable EditPreviewItem Item) {
        this.mCreationItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(64);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (64 == variableId) {
            setItem((EditPreviewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public MediaItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects two views, slot 0 the root frame and slot 1 the image, both found through their
        // layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private MediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for selected, 1 for filterIndex.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tags used to locate these views; setRootTag then ties this binding to the
        // root, and invalidateAll queues the first full bind.
        this.imageView.setTag(null);
        this.containerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
