/*
 * Binds the home map layout to a MainViewModel and shows the model's notice count in the title
 * text. mapBindings walks the inflated root into a 16-slot array using the id-to-slot table, and
 * the private constructor casts each slot into a base-class field. Setting the model, or a change
 * in its observable notice count, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the lock, re-registers the notice count observable and
 * writes its value through setPositiveCountText. Bit 0x1 means the count changed, 0x2 a new model
 * and 0x4 a full refresh.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.BR;
import fun.privavo.android.R;
import fun.privavo.android.home.MainViewModel;

public class HomeMapBinding extends HomeMapBaseBinding {

    /**
     * This layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots. Slots 0 and 1, the root and the title text, are not in this
     * table: they are the views that receive bound values, and mapBindings locates them
     * separately.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_world_map_stage_tmv, 2);
        sViewsWithIds.put(R.id.personal_entrance_ibn, 3);
        sViewsWithIds.put(R.id.map_moment_switcher_ibn, 4);
        sViewsWithIds.put(R.id.switch_map_hint_view, 5);
        sViewsWithIds.put(R.id.hangar_invite_entrance_ib, 6);
        sViewsWithIds.put(R.id.location_state_setting_ibn, 7);
        sViewsWithIds.put(R.id.location_hint_view, 8);
        sViewsWithIds.put(R.id.locate_or_create_fly_ibn, 9);
        sViewsWithIds.put(R.id.message_entrance_ibn, 10);
        sViewsWithIds.put(R.id.matching_user_ibn, 11);
        sViewsWithIds.put(R.id.aircraft_disable_hint_view, 12);
        sViewsWithIds.put(R.id.clouds_mask_view, 13);
        sViewsWithIds.put(R.id.flying_airplane_sdv, 14);
        sViewsWithIds.put(R.id.flying_tip_sdv, 15);
    }
    // views
    private final ConstraintLayout rootLayout;

    /**
     * 16 is the array size: slot 0 is the root, slot 1 the title text, and slots 2 to 15 come from
     * the table.
     */
    public HomeMapBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    /**
     * The casts fix which slot becomes which field; for example, slot 2 becomes mapView and slot
     * 11 becomes matchingButton. The count of 1 is the single tracked observable, the notice count
     * at index 0.
     */
    private HomeMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[13]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[14]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (android.view.View) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (com.baidu.mapapi.map.TextureMapView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (android.view.View) bindings[5]
            );
        // Slot 0 is cast to ConstraintLayout, so a root of another type fails here with
        // ClassCastException.
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find these views, leaving getTag free for other
        // code.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        // Attaches this binding to the root view so it can be looked up from the view later.
        setRootTag(root);
        // Marks everything dirty so the first rebind writes the title text.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: it replaces any pending bits with the
                // full-refresh bit 0x4, which the 0x7 mask in executeBindings accepts.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 92 is the id this layout maps to the home view model. Any other id returns false, so the
        // caller learns the variable does not belong here.
        if (92 == variableId) {
            // The cast throws ClassCastException if the value is not a MainViewModel.
            setHomeViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewModel(MainViewModel HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            // Bit 0x2 records that the model itself was replaced.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Index 0 is the notice count registered in executeBindings, and it is the only tracked
        // observable.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeViewModelVarNoticeCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeViewModelVarNoticeCount(androidx.databinding.ObservableInt HomeViewModelVarNoticeCount, int fieldId) {
        // Only a whole-object change (BR._all) marks the count dirty. Any other field id returns
        // false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits inside the lock means a change arriving mid-bind sets fresh
        // bits and is handled by a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Stays 0 when the model or its count is null, so the title receives 0 in that case.
        int homeViewModelVarNoticeCountGet = 0;
        fun.privavo.android.home.MainViewModel homeViewModelVar = mHomeViewModel;

        // 0x7 covers all three bits, so any change re-reads the count.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.ObservableInt homeViewModelVarNoticeCount = null;
            if (homeViewModelVar != null) {
                // read homeViewModel.count
                homeViewModelVarNoticeCount = homeViewModelVar.getNoticeCount();
            }
            // Re-registering index 0 moves the listener to the observable the current model
            // returns. Passing null drops the old listener, so a replaced model's count no longer
            // triggers rebinds.
            updateRegistration(0, homeViewModelVarNoticeCount);


            if (homeViewModelVarNoticeCount != null) {
                // read homeViewModel.count.get()
                homeViewModelVarNoticeCountGet = homeViewModelVarNoticeCount.get();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a model whose notice count holds 3 passes 3; with no model set, 0 is
            // passed.
            fun.privavo.android.ViewBindingKt.setPositiveCountText(this.titleText, homeViewModelVarNoticeCountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
