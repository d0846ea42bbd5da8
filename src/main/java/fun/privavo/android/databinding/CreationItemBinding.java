/*
 * Shows one FilterSample as a list item: its icon resource and name fill the image and title
 * views, and the separate icon view is visible only while the sample's selected flag is true. Only
 * selected is observed; the icon resource and name are re-read only when a new sample is set or
 * everything is invalidated. Bits in mDirtyFlags: 0x1 selected changed, 0x2 item replaced, 0x4
 * full invalidation.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.BR;
import fun.privavo.android.moment.creation.FilterSample;

public class CreationItemBinding extends CreationItemBaseBinding {
    
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * The -1 start value is replaced by 0x4 when the constructor calls invalidateAll; every access
     * is under this binding's lock.
     */
    private long mDirtyFlags = -1;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: {
                return onChangeItemSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            }
        }
        return false;
    }
    /**
     * Marks 0x1 only for a whole-object notification and returns true so a rebind is scheduled;
     * other property ids are ignored.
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
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so a change arriving mid-pass triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        int itemVisible = 0;
        fun.privavo.android.moment.creation.FilterSample item = mItem;
        boolean itemSelectedGet = false;
        androidx.databinding.ObservableBoolean itemSelected = null;
        int itemIconRes = 0;
    
        // 0x7 covers every bit this class sets, so any pending change re-reads selected and
        // recomputes visibility.
        if ((dirtyFlags & 0x7L) != 0) {
    
                if (item != null) {
                    // read item.selected
                    itemSelected = item.getSelected();
                }
                // Moves slot 0 to the current sample's selected field, or clears it when there is
                // no sample, so a replaced sample stops triggering rebinds.
                updateRegistration(0, itemSelected);
    
                if (itemSelected != null) {
                    // read item.selected.get()
                    itemSelectedGet = itemSelected.get();
                }
    
                if ((dirtyFlags & 0x7L) != 0) {
                    if (itemSelectedGet) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                // the icon is only shown for the selected sample
                itemVisible = itemSelectedGet ? 0 : 8;
    
                // Example: selected.set(true) on the bound sample marks only 0x1; 0x1 & 0x6 is
                // zero, so iconRes and name are not read, and only the icon visibility below
                // changes, to 0 (visible).
                if ((dirtyFlags & 0x6L) != 0 && item != null) {
                    // read item.iconRes
                    itemIconRes = item.getIconRes();
                    // read item.name
                    itemName = item.getName();
                }
        }
        // With a null sample, the image receives resource 0 and the title receives null.
        if ((dirtyFlags & 0x6L) != 0) {
            fun.privavo.android.ViewBindingKt.loadResourceImage(this.imageView, itemIconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemName);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.iconView.setVisibility(itemVisible);
        }
    }
    /**
     * Marks 0x2 and schedules a rebind; 40 is the variable id that setVariable matches, and it is
     * reported to observers of this binding.
     */
    public void setItem(@Nullable FilterSample Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (40 == variableId) {
            setItem((FilterSample) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void invalidateAll() {
        // Assigns 0x4, which lies inside both the 0x6 and 0x7 masks, so every view refreshes.
        synchronized(this) {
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
    public CreationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects four views, all found through their layout tags since sViewsWithIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CreationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, used for selected.
        super(bindingComponent, root, 1
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            );
        this.imageView.setTag(null);
        this.titleView.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
