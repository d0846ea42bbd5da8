/*
 * Binds one ChatRecord to a chat row. The constructor collects eight views from the root into an
 * array, hands them to BaseMessageBinding and marks the row dirty. setMessage stores the record,
 * sets a dirty bit and schedules a rebind. executeBindings later reads the record's content and
 * creation time and passes them through ViewBindingKt adapters to the name text and both avatars.
 * The record itself is not observed, so changes inside a ChatRecord only appear after setMessage
 * is called again.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.R;
import fun.privavo.android.message.ChatRecord;

public class MessageItemBinding extends BaseMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Views with these ids fill slots 4 to 7 of the bindings array; slots 0 to 3 (root,
        // nameText and the two avatars) are found by tag instead.
        sViewsWithIds.put(R.id.left_layout, 4);
        sViewsWithIds.put(R.id.left_msg, 5);
        sViewsWithIds.put(R.id.right_layout, 6);
        sViewsWithIds.put(R.id.right_msg, 7);
    }

    // views
    @NonNull
    private final LinearLayout mRoot;

    public MessageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 8 must exceed the highest slot index used, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private MessageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local-field count 0 means nothing is registered for change notifications, which is why
        // onFieldChange returns false.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (TextView) bindings[5]
                , (TextView) bindings[1]
                , (SimpleDraweeView) bindings[2]
                , (SimpleDraweeView) bindings[3]
                , (LinearLayout) bindings[6]
                , (TextView) bindings[7]
        );
        this.mRoot = (LinearLayout) bindings[0];
        // Clears the tags on the views found by tag rather than by id, now that they are held in
        // fields.
        this.mRoot.setTag(null);
        this.nameText.setTag(null);
        this.leftAvatar.setTag(null);
        this.rightAvatar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones starting value with the 0x2 bit alone, which the 0x3 mask in
            // executeBindings still matches, so every view is rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (16 == variableId) {
            setMessage((ChatRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessage(@Nullable ChatRecord message) {
        this.message = message;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setMessage that arrives during the
        // pass sets a fresh bit and gets a pass of its own.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        fun.privavo.android.message.ChatRecord message = this.message;
        java.lang.String messageContent = null;
        java.lang.String messageCreateTime = null;

        if ((dirtyFlags & 0x3L) != 0) {


            if (message != null) {
                // read message.getContent()
                messageContent = message.getContent();
                // read message.getCreateTime()
                messageCreateTime = message.getCreateTime();
            }
        }
        // Example: after setMessage only 0x1 is set, and 0x1 & 0x3 = 0x1, so all three views
        // update; with a null message each adapter receives null strings.
        if ((dirtyFlags & 0x3L) != 0) {

            fun.privavo.android.ViewBindingKt.setChatTime(this.nameText, messageCreateTime);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.leftAvatar, messageContent, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
            fun.privavo.android.ViewBindingKt.loadResizedImage(this.rightAvatar, messageContent, (java.lang.String) null, (java.lang.Integer) null, (java.lang.Integer) null);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): message
        flag 1 (0x2L): null
    flag mapping end*/
}
