/*
 * Binds the home world layout to a MainViewModel: statusView takes its visibility from the friend
 * count, and countText shows the notice count. Two observables are tracked: the notice count at
 * index 0 with dirty bit 0x1, and the friend count at index 1 with bit 0x2. Bit 0x4 marks a new
 * model and 0x8 a full refresh. executeBindings takes and clears the bits under the lock. It then
 * uses masks to re-read and re-register only the observables whose bits are set, and pushes only
 * the affected values, so a friend count change leaves countText untouched.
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

public class HomeWorldBinding extends HomeWorldBaseBinding {

    /**
     * This layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids to slots 3 to 20. Slots 0, 1 and 2, the root, countText and statusView, are bound
     * views that mapBindings finds without this table.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.main_world_map_stage_tmv, 3);
        sViewsWithIds.put(R.id.tab_guideline, 4);
        sViewsWithIds.put(R.id.home_world_content_radio_rg, 5);
        sViewsWithIds.put(R.id.home_world_content_radio_btn_world, 6);
        sViewsWithIds.put(R.id.home_world_content_radio_btn_friend, 7);
        sViewsWithIds.put(R.id.world_tab_item_indicator, 8);
        sViewsWithIds.put(R.id.world_tab_item_indicator_friend, 9);
        sViewsWithIds.put(R.id.personal_and_message_ibn, 10);
        sViewsWithIds.put(R.id.check_out_moments_ibn, 11);
        sViewsWithIds.put(R.id.personal_info_ibn, 12);
        sViewsWithIds.put(R.id.search_and_recommend_ibn, 13);
        sViewsWithIds.put(R.id.i_want_issue_moment_ibn, 14);
        sViewsWithIds.put(R.id.find_myself_in_map_ibn, 15);
        sViewsWithIds.put(R.id.bubble_create_ibn, 16);
        sViewsWithIds.put(R.id.moment_issue_progress_bar, 17);
        sViewsWithIds.put(R.id.moment_issue_failure_view_group, 18);
        sViewsWithIds.put(R.id.moment_fail_issue_retry_acib, 19);
        sViewsWithIds.put(R.id.moment_fail_issue_give_up_acib, 20);
    }
    // views
    private final ConstraintLayout rootLayout;

    public HomeWorldBinding(DataBindingComponent bindingComponent, View root) {
        // 21 slots, indexed 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private HomeWorldBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of tracked observables, the two counts. Example: slot 18, the failure
        // group, becomes worldContainer; slot 2 becomes statusView.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[15]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[6]
            , (android.widget.RadioGroup) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[14]
            , (com.baidu.mapapi.map.MapView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.ProgressBar) bindings[17]
            , (android.view.View) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the lookup tags on the views that receive bound values, leaving getTag free for
        // other code.
        this.rootLayout.setTag(null);
        this.statusView.setTag(null);
        this.countText.setTag(null);
        setRootTag(root);
        // Schedules a first full bind of both views.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x8. Both the 0xd and 0xe masks contain 0x8, so a full refresh
                // re-reads both counts.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 92 is the same home-model id HomeMapBinding uses; any other id returns false.
        if (92 == variableId) {
            setHomeViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Not an override, because the base class declares no setter. Code holding the base type can
     * set the model only through setVariable(92, model).
     */
    public void setHomeViewModel(MainViewModel HomeViewModel) {
        this.mHomeViewModel = HomeViewModel;
        synchronized(this) {
            // 0x4 appears in both 0xd and 0xe, so a new model re-reads and re-registers both
            // counts.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Indices match the updateRegistration calls: 0 is the notice count and 1 the friend
        // count.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeViewModelVarNoticeCount((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeHomeViewModelVarFriendCount((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeViewModelVarNoticeCount(androidx.databinding.ObservableInt HomeViewModelVarNoticeCount, int fieldId) {
        // Only BR._all marks the notice count dirty; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeViewModelVarFriendCount(androidx.databinding.ObservableInt HomeViewModelVarFriendCount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // 0x2 is in 0xe but not 0xd, so a friend count change updates statusView
                    // alone.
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
            // The snapshot and clear happen under the lock, so bits set during binding trigger
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both counts default to 0 when the model or its observable is null.
        int homeViewModelVarNoticeCountGet = 0;
        int homeViewModelVarFriendCountGet = 0;
        fun.privavo.android.home.MainViewModel homeViewModelVar = mHomeViewModel;

        // 0xf covers every bit.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x8|0x4|0x1: a full refresh, a new model or a notice change. Example: if only
            // 0x2 is set, this block is skipped, so the notice count is not re-read and its
            // registration is kept.
            if ((dirtyFlags & 0xdL) != 0) {
                androidx.databinding.ObservableInt homeViewModelVarNoticeCount = null;
                if (homeViewModelVar != null) {
                    // read homeViewModel.count
                    homeViewModelVarNoticeCount = homeViewModelVar.getNoticeCount();
                }
                // Moves the index-0 listener to the current notice observable; null drops it.
                updateRegistration(0, homeViewModelVarNoticeCount);


                if (homeViewModelVarNoticeCount != null) {
                    // read homeViewModel.count.get()
                    homeViewModelVarNoticeCountGet = homeViewModelVarNoticeCount.get();
                }
            }
            // 0xe is 0x8|0x4|0x2: a full refresh, a new model or a friend count change.
            if ((dirtyFlags & 0xeL) != 0) {
                androidx.databinding.ObservableInt homeViewModelVarFriendCount = null;
                if (homeViewModelVar != null) {
                    // read homeViewModel.capacity
                    homeViewModelVarFriendCount = homeViewModelVar.getFriendCount();
                }
                // Moves the index-1 listener to the current friend count observable.
                updateRegistration(1, homeViewModelVarFriendCount);


                if (homeViewModelVarFriendCount != null) {
                    // read homeViewModel.capacity.get()
                    homeViewModelVarFriendCountGet = homeViewModelVarFriendCount.get();
                }
            }
        }
        // Uses the same mask as the read above, so the value pushed here was always read in this
        // pass.
        if ((dirtyFlags & 0xeL) != 0) {
            fun.privavo.android.ViewBindingKt.setVisibleIfPositive(this.statusView, homeViewModelVarFriendCountGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Example: a notice count of 5 passes 5; with a null model, 0 is passed.
            fun.privavo.android.ViewBindingKt.setPositiveCountText(this.countText, homeViewModelVarNoticeCountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
