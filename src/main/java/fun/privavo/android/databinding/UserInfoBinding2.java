/*
 * Binds one user profile to a small user info layout of an avatar and a name. The constructor
 * takes three views from mapBindings, passes two to UserInfoBindingBase, keeps the root and then
 * runs invalidateAll to queue the first bind. setUser stores the profile in mUser, sets dirty bit
 * 0x1 and requests a rebind. executeBindings clears the bits under the object lock before writing
 * the views.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.UserProfile3;

/**
 * Same data as ContactBinding without the button: the avatar comes from avatar and kindIcon, the name
 * from nickName and realName.
 */
public class UserInfoBinding2 extends UserInfoBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because all three views, the root, the avatar and the name, come from tagged slots 0 to
     * 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public UserInfoBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private UserInfoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AvatarDraweeView) bindings[1]
                , (TextView) bindings[2]
        );
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field is set, since it schedules executeBindings, which reads
        // avatarView and nameView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x2 instead of OR-ing still triggers a full refresh, because
            // executeBindings tests 0x3.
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
        // Variable id 90 is the only one handled. Other ids return false.
        if (90 == variableId) {
            setUser((UserProfile3) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable UserProfile3 user) {
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Example: with flags 0x2 from the constructor, this call makes them 0x3. The next
        // executeBindings sees 0x3, resets it to 0 and writes both views.
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, as the local field count is 0, so edits inside the same profile do not
        // trigger a refresh.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userKindIcon = null;
        java.lang.String userAvatar = null;
        java.lang.String userNickName = null;
        java.lang.String userRealName = null;
        UserProfile3 user = this.mUser;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null user leaves all four strings null. They are still passed, so the avatar and
            // the name are refreshed for the empty case.
            if (user != null) {
                // read user.kindIcon
                userKindIcon = user.getKindIcon();
                // read user.avatar
                userAvatar = user.getAvatar();
                // read user.nickName
                userNickName = user.getNickName();
                // read user.realName
                userRealName = user.getRealName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingKt.loadAvatar(this.avatarView, userAvatar, userKindIcon);
            ViewBindingKt.setShowNameText(this.nameView, userNickName, userRealName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
