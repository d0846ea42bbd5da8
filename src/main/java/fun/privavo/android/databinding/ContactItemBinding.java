/*
 * Shows one moment operation record as a list row: an icon and a title chosen from the record's
 * type, and an avatar and a subtitle from the record's user data. The constructor takes five views
 * from mapBindings, gives four to ContactItemBindingBase, keeps the root, clears their tags and
 * queues the first bind. setContact stores the record, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then snapshots and clears the bits under the lock, reads every field once and
 * writes all four views together.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.MomentOpRecord;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.media.image.AvatarDraweeView;

public class ContactItemBinding extends ContactItemBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is reached by id alone. All five slots, 0 through 4, come from views
     * the layout tags for binding.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ContactItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ContactItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (TextView) bindings[3]
                , (AvatarDraweeView) bindings[1]
                , (TextView) bindings[2]
        );
        // Each of the five collected views has its tag cleared here, before setRootTag runs.
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        this.avatarView.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 alone forces the next executeBindings to rewrite every view, since it tests the
            // mask 0x3.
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
        // Only variable id 9 is accepted. For any other id nothing changes and false is returned.
        if (9 == variableId) {
            setContact((MomentOpRecord) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setContact(@Nullable MomentOpRecord contact) {
        // Stores the record without copying or observing it, so later edits to the same record
        // show only after another setContact or invalidateAll.
        this.mContact = contact;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the local field count is 0 and nothing is registered to call this.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactNickName = null;
        fun.privavo.android.ApiMomentOpRecord.OpType contactType = null;
        java.lang.String contactUserName = null;
        java.lang.String contactUserKindIcon = null;
        java.lang.String contactUserAvatar = null;
        MomentOpRecord contact = this.mContact;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null record leaves the type and all four strings null. They are still passed to
            // the helpers, so the row is refreshed for the empty case.
            if (contact != null) {
                // read contact.nickName
                contactNickName = contact.getNickName();
                // read contact.userName
                contactUserName = contact.getUserName();
                // read contact.userKindIcon
                contactUserKindIcon = contact.getUserKindIcon();
                // read contact.userAvatar
                contactUserAvatar = contact.getUserAvatar();
                // read contact.type
                contactType = contact.getType();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Icon and title both derive from the same op type, so they always change
            // together.
            ViewBindingKt.setMomentTipIcon(this.iconView, contactType);
            ViewBindingKt.setMomentTipText(this.titleView, contactType);
            // The avatar uses userAvatar then userKindIcon, and the subtitle uses nickName then
            // userName.
            fun.privavo.android.ViewBindingKt.loadAvatar(this.avatarView, contactUserAvatar, contactUserKindIcon);
            ViewBindingKt.setShowNameText(this.subtitleView, contactNickName, contactUserName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): null
    flag mapping end*/
}
