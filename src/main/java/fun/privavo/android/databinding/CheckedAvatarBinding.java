package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.vincent.MediaItem;

public class CheckedAvatarBinding extends CheckedAvatarBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No view is reached by id alone. Every view here is found through its binding tag in the
        // layout.
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public CheckedAvatarBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: root 0, avatar 1, checked text 2, title 3. These must match the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private CheckedAvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the item, so its property changes reach onChangeItem.
        super(bindingComponent, root, 1
                , (AppCompatCheckedTextView) bindings[2]
                , (SimpleDraweeView) bindings[1]
                , (TextView) bindings[3]
        );
        // Clears the binding tags mapBindings used to locate each view.
        this.checkedText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates any left over data-binding expressions that have already been evaluated. This
     * allows those expressions to be re-evaluated with the invalidated data.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 means rebind everything. 0x1 is set when the item is replaced or all its
            // properties change, and 0x2 when property 23 changes. For example, flags of 4 pass
            // both the 0x7 mask and the 0x5 mask, so every view is bound once after construction.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * Tells whether there's any pending binding left.
     *
     * @return {@code true} if there's any binding pending, {@code false} otherwise.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the provided {@code variable} to the {@code value}.
     *
     * @param variableId The identifier of the binding variable.
     * @param value      The new value to assign to {@code variable}.
     * @return {@code true} if the {@code value} was successfully assigned to the {@code variable} or
     * {@code false} if no binding variable exists for the {@code variableId}.
     */
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // 62 must match the id passed to notifyPropertyChanged in setItem.
        if (62 == variableId) {
            setItem((MediaItem) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(MediaItem item) {
        // Registers the new item in slot 0 in place of any earlier one. Passing null leaves no
        // item observed.
        updateRegistration(0, item);
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }

    /**
     * Called when an observed field has changed.
     *
     * @param localFieldId The local index of the observed field.
     * @param object       The observed object.
     * @param fieldId      The id of the changed property.
     * @return {@code true} if the change marks the bindings dirty or {@code false} otherwise.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((MediaItem) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItem(MediaItem item, int fieldId) {
        // Field id 0 means all properties changed and is treated like a new item. Property 23 sets
        // only 0x2, which refreshes the checked state but not the image or duration.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 23) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItem item = this.item;

        int itemSelectedIndex = 0;
        int itemPosition = 0;
        int itemRotation = 0;
        boolean stateChecked = false;
        String itemAbsolutePath = null;
        String itemDuration = null;

        // 0x7 covers all three bits. Only 0x1 or 0x4 (mask 0x5) reread path, position, duration
        // and rotation. With 0x2 alone they stay at their defaults, and the image and duration
        // views are skipped below.
        if ((dirtyFlags & 0x7L) != 0) {

                if ((dirtyFlags & 0x5L) != 0 && item != null) {
                    // read item.absolutePath
                    itemAbsolutePath = item.getAbsolutePath();
                    // read item.position
                    itemPosition = item.getPosition();
                    // read item.duration
                    itemDuration = item.getDuration();
                    // read item.rotation
                    itemRotation = item.getRotation();
                }


                // selectedIndex is read on any dirty bit. A null item gives 0, which leaves the
                // text unchecked.
                if (item != null) {
                    // read item.selectedIndex
                    itemSelectedIndex = item.getSelectedIndex();
                }

                // read (item.selectedIndex) > (0)
                stateChecked = (itemSelectedIndex) > (0);
            if((dirtyFlags & 0x7L) != 0) {
                if(stateChecked) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.checkedText.setChecked(stateChecked);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A null item passes a null path and duration and zero position and rotation to these
            // helpers.
            ViewBindingKt.loadLocalImage(this.avatar, itemAbsolutePath, itemPosition, itemRotation);
            ViewBindingKt.setVideoDuration(this.titleText, itemDuration);
        }
    }
}
