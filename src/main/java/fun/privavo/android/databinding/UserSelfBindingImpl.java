/*
 * Binds a UserProfile2 to the self profile screen and forwards it to the included user card
 * binding. The user is observed as local field 0 and the card binding as field 1, and
 * onFieldChange turns their changes into dirty bits. executeBindings takes the bits under the lock
 * and rereads only the user getters they select. It then updates tab titles, gradients, avatar and
 * name. It hands the user to the card only when the user was replaced or everything was
 * invalidated. Every pass ends by running the card's own pending bindings.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import fun.privavo.android.user.UserProfile2;

public class UserSelfBindingImpl extends UserSelfBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 13 matches the mapBindings array size. setIncludes says the view in slot 2 contains
        // one included user_common_user_card layout, whose binding is placed in slot 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(2
            , new String[] {"user_common_user_card"}
            , new int[] {7}
            , new int[] {fun.privavo.android.R.layout.user_common_user_card});
        sViewsWithIds = new android.util.SparseIntArray();
        // These five views are found by id in slots 8 to 12. Slots 1 to 6 are located by layout
        // tags that the constructor clears.
        sViewsWithIds.put(fun.privavo.android.R.id.user_self_abl, 8);
        sViewsWithIds.put(fun.privavo.android.R.id.self_browse_tool_bar, 9);
        sViewsWithIds.put(fun.privavo.android.R.id.show_self_posted_tab, 10);
        sViewsWithIds.put(fun.privavo.android.R.id.show_self_liked_tab, 11);
        sViewsWithIds.put(fun.privavo.android.R.id.self_moment_container, 12);
    }
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    private long mDirtyFlags = -1L;

    public UserSelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirteen slots: the root, six tagged views, the card binding and five views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private UserSelfBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is the user and slot 1 is the included card binding.
        // Slot 7 is cast to the card's binding type, not to a view.
        super(bindingComponent, root, 2
            , (Toolbar) bindings[9]
            , (ViewPager) bindings[12]
            , (com.google.android.material.tabs.TabLayout) bindings[6]
            , (com.google.android.material.tabs.TabItem) bindings[11]
            , (com.google.android.material.tabs.TabItem) bindings[10]
            , (fun.privavo.android.databinding.BaseUserInfoBinding2) bindings[7]
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.view.View) bindings[3]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[1]
            , (fun.privavo.android.media.image.AvatarDraweeView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 2 is the ConstraintLayout that hosts the included card. It is kept and its tag
        // cleared like the other tagged views.
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView1.setTag(null);
        this.tabLayout.setTag(null);
        this.dividerView.setTag(null);
        this.collapsingToolbar.setTag(null);
        this.avatar.setTag(null);
        this.nameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is the invalidate-all bit, which appears in every mask in executeBindings.
                mDirtyFlags = 0x100L;
        }
        // The card is invalidated too, so both bindings rebind fully on the next pass.
        userCard.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the card counts as pending here, since the card is bound from this
        // binding's executeBindings.
        if (userCard.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 82: the user variable
        if (82 == variableId) {
            setUser((fun.privavo.android.user.UserProfile2) variable);
        }
        else {
            // Any other id returns false, meaning this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUser(UserProfile2 User) {
        // Moves observation to the new user, so field changes from a previously set user no longer
        // mark this screen dirty.
        updateRegistration(0, User);
        this.mUser = User;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear that variable 82 changed before the rebind is requested.
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUser((fun.privavo.android.user.UserProfile2) object, fieldId);
            case 1 :
                return onChangeUserCard((fun.privavo.android.databinding.BaseUserInfoBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(UserProfile2 User, int fieldId) {
        // Id 0 is a whole-user change and sets the same bit as replacing the user. Fields 74 and
        // 30 set the gradient bits 0x4 and 0x8, fields 46 and 77 set the avatar bits 0x10 and
        // 0x20, field 65 sets the name bit 0x40, and field 7 sets the tab-title bit 0x80.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 74) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 77) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserCard(fun.privavo.android.databinding.BaseUserInfoBinding2 UserCard, int fieldId) {
        // A whole-object change in the card sets 0x2. No read mask includes that bit, so the
        // resulting pass skips every user read and reaches only executeBindingsOn(userCard).
        if (fieldId == 0) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset in one locked step, so a change arriving mid-bind leaves its bit
            // for the next pass.
            mDirtyFlags = 0;
        }
        fun.privavo.android.user.UserProfile2 User = this.mUser;
        java.lang.String nameUser = null;
        java.lang.String avatarFallbackUser = null;
        java.lang.String avatarUrlUser = null;
        java.lang.String gradientEndColorUser = null;
        java.lang.String gradientStartColorUser = null;
        java.util.List tabTitlesUser = null;

        // 0x1fd is every bit except the card's 0x2. A pass triggered only by the card therefore
        // rereads nothing from the user.
        if ((dirtyFlags & 0x1fdL) != 0) {
                // Example: a change to field 65 sets 0x40. Only 0x141 shares that bit, so only
                // getUserName is reread and only nameTv is set.
                if ((dirtyFlags & 0x141L) != 0 && User != null) {
                    nameUser = User.getUserName();
                }
                // The nickname serves as the avatar fallback and is read alongside the avatar URL
                // under 0x131: the user bit, fields 46 and 77, and invalidate.
                if ((dirtyFlags & 0x131L) != 0 && User != null) {
                    avatarFallbackUser = User.getNickName();
                    avatarUrlUser = User.getAvatar();
                }
                // Both colors are read together under 0x10d (fields 74 and 30) because each
                // gradient adapter needs the pair. getLtColor gives the start color and getRbColor
                // the end color.
                if ((dirtyFlags & 0x10dL) != 0 && User != null) {
                    gradientEndColorUser = User.getRbColor();
                    gradientStartColorUser = User.getLtColor();
                }
                // Tab titles come from getValues under 0x181, which is the user bit, field 7 and
                // invalidate.
                if ((dirtyFlags & 0x181L) != 0 && User != null) {
                    tabTitlesUser = User.getValues();
                }
        }
        if ((dirtyFlags & 0x181L) != 0) {
            fun.privavo.android.ViewBindingKt.setTabTitles(this.tabLayout, tabTitlesUser);
        }
        // The card receives the user only under 0x101, when the user object was replaced or
        // everything was invalidated. A change to a single user field does not push the user again
        // here.
        if ((dirtyFlags & 0x101L) != 0) {
            this.userCard.setUserInfo(User);
        }
        if ((dirtyFlags & 0x10dL) != 0) {
            // The divider background and the collapsing toolbar's scrim are given the same start
            // and end colors. With a null user both receive nulls.
            fun.privavo.android.ViewBindingKt.setGradientBackground(this.dividerView, gradientStartColorUser, gradientEndColorUser);
            fun.privavo.android.ViewBindingKt.setGradientContentScrim(this.collapsingToolbar, gradientStartColorUser, gradientEndColorUser);
        }
        if ((dirtyFlags & 0x131L) != 0) {
            fun.privavo.android.ViewBindingKt.loadAvatar(this.avatar, avatarUrlUser, avatarFallbackUser);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameTv, nameUser);
        }
        // Runs the card's own bindings after setUserInfo above, so the card binds the user it was
        // just given in this same pass.
        executeBindingsOn(userCard);
    }
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): userCard
        flag 2 (0x4L): user field 74 (gradient)
        flag 3 (0x8L): user field 30 (gradient)
        flag 4 (0x10L): user field 46 (avatar)
        flag 5 (0x20L): user field 77 (avatar)
        flag 6 (0x40L): user field 65 (name)
        flag 7 (0x80L): user field 7 (tab titles)
        flag 8 (0x100L): invalidate all
    flag mapping end*/
}
