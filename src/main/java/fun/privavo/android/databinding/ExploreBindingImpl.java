/*
 * Binds the explore screen, a coordinator layout with three included layouts: the explore content,
 * a flight card and a user card. contentModel is passed to the content layout. exploreModel
 * supplies the selected flight and the selected user, each an observable watched in its own slot,
 * and is itself passed to both cards. Each change only sets a bit in dirtyFlags. executeBindings
 * then pushes the affected values into the child bindings and runs each child's own pending
 * bindings.
 */
package fun.privavo.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import fun.privavo.android.BR;
import fun.privavo.android.R;
import fun.privavo.android.home.HomeViewModel;
import fun.privavo.android.home.MainViewModel;
import fun.privavo.android.home.bubble.UiBubble;
import fun.privavo.android.user.UserProfile3;

public class ExploreBindingImpl extends ExploreBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The three includes hang off the root at index 0 and fill bindings slots 1 to 3, giving
        // four mapped entries.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"home_world_explore_content", "home_fly_intermediate", "home_explore_user_intermediate"},
            new int[] {1, 2, 3},
            new int[] {R.layout.home_world_explore_content,
                R.layout.home_fly_intermediate,
                R.layout.home_explore_user_intermediate});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final HomeMapBaseBinding exploreContent;
    @NonNull
    private final HomeCardBaseBinding flyBinding;
    @NonNull
    private final UserCardBaseBinding userBinding;

    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;

    public ExploreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * localFieldCount is 2: slot 0 watches exploreModel.selectedUser and slot 1 watches
     * selectedFlight.
     */
    private ExploreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2);
        this.exploreContent = (HomeMapBaseBinding) bindings[1];
        // Registering each child as contained ties its rebinds to this binding.
        setContainedBinding(this.exploreContent);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flyBinding = (HomeCardBaseBinding) bindings[2];
        setContainedBinding(this.flyBinding);
        this.userBinding = (UserCardBaseBinding) bindings[3];
        setContainedBinding(this.userBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit layout: 0x1 means selectedUser changed, 0x2 selectedFlight changed, 0x4
                // contentModel set, 0x8 exploreModel set and 0x10 a full invalidation.
                dirtyFlags = 0x10L;
        }
        // The children are invalidated as well, so a full rebind also refreshes everything inside
        // the included layouts.
        exploreContent.invalidateAll();
        flyBinding.invalidateAll();
        userBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child counts, because executeBindings flushes the children too.
        if (exploreContent.hasPendingBindings()) {
            return true;
        }
        if (flyBinding.hasPendingBindings()) {
            return true;
        }
        if (userBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 92 and 4 are the ids this binding maps to contentModel and exploreModel, the same ids
        // the setters pass to notifyPropertyChanged. Any other id returns false.
        if (92 == variableId) {
            setContentModel((MainViewModel) variable);
        }
        else if (4 == variableId) {
            setExploreModel((HomeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContentModel(@Nullable MainViewModel ContentModel) {
        this.contentModel = ContentModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    public void setExploreModel(@Nullable HomeViewModel ExploreModel) {
        this.exploreModel = ExploreModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUserObservable((androidx.databinding.ObservableParcelable<UserProfile3>) object, fieldId);
            case 1 :
                return onChangeItemObservable((androidx.databinding.ObservableParcelable<UiBubble>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserObservable(androidx.databinding.ObservableParcelable<fun.privavo.android.user.UserProfile3> UserObservable, int fieldId) {
        // Only a whole-value change counts; other property ids leave the flags unchanged.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        return true;
    }
    private boolean onChangeItemObservable(androidx.databinding.ObservableParcelable<fun.privavo.android.home.bubble.UiBubble> ItemObservable, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MainViewModel contentModel = this.contentModel;
        HomeViewModel exploreModel = this.exploreModel;
        androidx.databinding.ObservableParcelable<fun.privavo.android.user.UserProfile3> aExploreModelSelectedUserGet = null;
        fun.privavo.android.user.UserProfile3 exploreModelSelectedUserGet = null;
        fun.privavo.android.home.bubble.UiBubble exploreModelSelectedFlightGet = null;
        androidx.databinding.ObservableParcelable<fun.privavo.android.home.bubble.UiBubble> aExploreModelSelectedFlightGet = null;

        // 0x1b is every bit except 0x4, because contentModel plays no part in reading the
        // selections.
        if ((dirtyFlags & 0x1bL) != 0) {


            // 0x19 covers a user change, a new exploreModel or a full rebind.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (exploreModel != null) {
                        // read exploreModel.selectedUser
                        aExploreModelSelectedUserGet = exploreModel.getSelectedUser();
                    }
                    // Registering each pass keeps the listener on whatever observable the current
                    // exploreModel returns. With a null exploreModel, the user card receives null.
                    updateRegistration(0, aExploreModelSelectedUserGet);


                    if (aExploreModelSelectedUserGet != null) {
                        // read exploreModel.selectedUser's current value
                        exploreModelSelectedUserGet = aExploreModelSelectedUserGet.get();
                    }
            }
            // 0x1a is the flight counterpart: a flight change, a new exploreModel or a full
            // rebind.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (exploreModel != null) {
                        // read exploreModel.selectedFlight
                        aExploreModelSelectedFlightGet = exploreModel.getSelectedFlight();
                    }
                    updateRegistration(1, aExploreModelSelectedFlightGet);


                    if (aExploreModelSelectedFlightGet != null) {
                        // read exploreModel.selectedFlight's current value
                        exploreModelSelectedFlightGet = aExploreModelSelectedFlightGet.get();
                    }
            }
        }
        // 0x14 means contentModel was set or a full rebind is due.
        if ((dirtyFlags & 0x14L) != 0) {

                this.exploreContent.setHomeViewModel(contentModel);
        }
        // Example: a selectedFlight callback leaves flags at 0x2. Of the setter blocks, only this
        // one runs, because 0x2 & 0x14, 0x2 & 0x18 and 0x2 & 0x19 are all 0.
        if ((dirtyFlags & 0x1aL) != 0) {

                this.flyBinding.setBubble(exploreModelSelectedFlightGet);
        }
        // The cards receive the view model itself only when it is replaced or on a full rebind,
        // not when a selection changes.
        if ((dirtyFlags & 0x18L) != 0) {

                this.flyBinding.setHomeItem(exploreModel);
                this.userBinding.setHomeItem(exploreModel);
        }
        if ((dirtyFlags & 0x19L) != 0) {

                this.userBinding.setUser(exploreModelSelectedUserGet);
        }
        // The children run their bindings even when this pass changed none of their variables,
        // which flushes any work they queued on their own.
        executeBindingsOn(exploreContent);
        executeBindingsOn(flyBinding);
        executeBindingsOn(userBinding);
    }
}
