package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.MomentOpRecord;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.media.image.AvatarDraweeView;

public class AvatarInfoBinding extends AvatarInfoBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    /**
     * The root view is itself the avatar, so it is the binding's only view.
     */
    private final AvatarDraweeView avatar;
    private long mDirtyFlags = -1;

    public AvatarInfoBinding(DataBindingComponent bindingComponent, View root) {
        // A single slot, the root, which is cast to AvatarDraweeView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private AvatarInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local fields: info is not observed. Changes inside it show only after setInfo or
        // invalidateAll.
        super(bindingComponent, root, 0
        );
        this.avatar = (AvatarDraweeView) bindings[0];
        this.avatar.setTag(null);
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
            // Bit 0x2 means rebind everything, and 0x1 is set by setInfo. Either bit passes the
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
        // 9 must match the id passed to notifyPropertyChanged in setInfo.
        if (9 == variableId) {
            setInfo((MomentOpRecord) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setInfo(MomentOpRecord info) {
        // Stored without updateRegistration, so only a new setInfo call triggers a rebind.
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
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
        MomentOpRecord infoValue = this.info;
        String infoValueUserKindIcon = null;
        String infoValueUserAvatar = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null info passes a null avatar and a null icon to loadAvatar.
                if (infoValue != null) {
                    // read infoValue.userKindIcon
                    infoValueUserKindIcon = infoValue.getUserKindIcon();
                    // read infoValue.userAvatar
                    infoValueUserAvatar = infoValue.getUserAvatar();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ViewBindingKt.loadAvatar(this.avatar, infoValueUserAvatar, infoValueUserKindIcon);
        }
    }
}
