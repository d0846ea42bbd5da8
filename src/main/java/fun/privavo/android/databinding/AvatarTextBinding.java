package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.vincent.MediaItem;

public class AvatarTextBinding extends AvatarTextBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id-only views. All views are found by binding tag, and those tags are cleared in the
        // constructor.
        sViewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public AvatarTextBinding(DataBindingComponent bindingComponent, View root) {
        // 3 slots: root 0, avatar 1, title 2. These must match the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AvatarTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: slot 0 observes the item.
        super(bindingComponent, root, 1
                , (SimpleDraweeView) bindings[1]
                , (TextView) bindings[2]
        );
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
            // Bit 0x2 means rebind everything, and 0x1 means the item was replaced or all its
            // properties changed. Either bit passes the 0x3 mask and refreshes both views.
            mDirtyFlags = 2;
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
        // Moves the slot 0 observer to the new item. Null leaves nothing observed.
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
        // Only an all-properties notification (id 0) rebinds. A change to a single property
        // returns false and leaves the views as they are.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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
        MediaItem itemValue = this.item;

        String itemValueAbsolutePath = null;
        String itemValueDuration = null;
        int itemValueRotation = 0;
        int itemValuePosition = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null item gives a null path and duration and zero position and rotation, and
                // the views are still updated with these.
                if (itemValue != null) {
                    // read itemValue.absolutePath
                    itemValueAbsolutePath = itemValue.getAbsolutePath();
                    // read itemValue.position
                    itemValuePosition = itemValue.getPosition();
                    // read itemValue.duration
                    itemValueDuration = itemValue.getDuration();
                    // read itemValue.rotation
                    itemValueRotation = itemValue.getRotation();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingKt.loadLocalImage(this.avatar, itemValueAbsolutePath, itemValuePosition, itemValueRotation);
            ViewBindingKt.setVideoDuration(this.titleText, itemValueDuration);
        }
    }
}
