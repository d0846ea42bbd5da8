/*
 * Fills a contact row with one user profile: the avatar view gets the profile's avatar and
 * kindIcon, and the name view gets nickName and realName. The constructor collects four views with
 * mapBindings, passes three of them to ContactBindingBase, keeps the root itself and then calls
 * invalidateAll to queue a first bind. setUser stores the profile in the inherited mUser, sets
 * dirty bit 0x1 and requests a rebind. executeBindings later clears the bits under the lock and
 * pushes the values into the views, and it does not write the action button.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.media.image.AvatarDraweeView;
import fun.privavo.android.user.UserProfile3;

public class ContactBinding extends ContactBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the action button is found by its id, at slot 3. Slots 0 to 2 are not listed here,
        // which gives the four slots counted in the constructor.
        sViewsWithIds.put(R.id.go_to_contact_it_ibn, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ContactBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AvatarDraweeView) bindings[1]
                , (TextView) bindings[2]
                , (ImageButton) bindings[3]
        );
        this.avatarView.setTag(null);
        this.nameView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because it schedules executeBindings, which reads
        // avatarView and nameView.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting just 0x2 is enough for a full refresh, since executeBindings tests the two
            // bits together with the mask 0x3.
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
        // Variable id 90 is the only one accepted. Other ids return false and change nothing.
        if (90 == variableId) {
            setUser((UserProfile3) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUser(@Nullable UserProfile3 user) {
        // The profile is kept by reference, so the views show its values as they are read at the
        // next executeBindings, not as they were at this call.
        this.mUser = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(90);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, because the local field count passed to the
        // superclass is 0, so this never triggers a rebind.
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


            // A null user leaves all four strings null, and they are still handed to the view
            // helpers below.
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

            // The avatar takes avatar then kindIcon, and the name takes nickName then realName.
            // The argument order matters.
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
