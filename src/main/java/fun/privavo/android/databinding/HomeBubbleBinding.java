package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fun.privavo.android.R;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.home.bubble.UiBubble;

public class HomeBubbleBinding extends BubbleBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only slot 3 is found by id. Slots 0 to 2 come from binding tags, which the constructor
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.home_bubble_avatar_iv, 3);
    }

    private final LinearLayoutCompat container;
    private final AppCompatTextView nameText;
    private final AppCompatImageView avatarView;
    private long mDirtyFlags = -1;

    public HomeBubbleBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: container root 0, name text 1, icon view 2, avatar 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private HomeBubbleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The public avatar is slot 3. It is a different view from the private avatarView in slot
        // 2, which receives the bubble icon.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[3]
        );
        this.container = (LinearLayoutCompat) bindings[0];
        this.container.setTag(null);
        this.nameText = (AppCompatTextView) bindings[1];
        this.nameText.setTag(null);
        this.avatarView = (AppCompatImageView) bindings[2];
        this.avatarView.setTag(null);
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
            // Bit 0x2 means rebind everything, and 0x1 is set by setBubble. Either bit passes the
            // 0x3 mask.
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
        // 33 must match the id passed to notifyPropertyChanged in setBubble.
        if (33 == variableId) {
            setBubble((UiBubble) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBubble(UiBubble bubble) {
        // The bubble is not registered for changes, so edits to it show only after another
        // setBubble or invalidateAll.
        this.bubble = bubble;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int bubbleAuthorSex = 0;
        int bubbleType = 0;
        UiBubble bubble = this.bubble;
        String bubbleBubbleContent = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null bubble gives sex 0, type 0 and a null key, and all three views are still
                // updated.
                if (bubble != null) {
                    // read bubble.authorSex
                    bubbleAuthorSex = bubble.getAuthorSex();
                    // read bubble.type
                    bubbleType = bubble.getType();
                    // read bubble.key
                    bubbleBubbleContent = bubble.getBubbleContent();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingKt.setBubbleBackground(this.container, bubbleAuthorSex);
            TextViewBindingAdapter.setText(this.nameText, bubbleBubbleContent);
            ViewBindingKt.setBubbleIcon(this.avatarView, bubbleType);
        }
    }
}
