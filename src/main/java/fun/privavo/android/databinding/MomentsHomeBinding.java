/*
 * Binds a MainViewModel to the home screen layout, feeding two ObservableInt counters from the
 * model into a divider and a text view. The constructor maps thirteen views, ten by id and the
 * root, divider and failure text by tag, and hands twelve of them to MapIssueBaseBinding.
 * setHomeViewModel stores the model in the inherited field. executeBindings then fetches the two
 * counters and registers this binding on each, so later set() calls mark it dirty through
 * onFieldChange. Only the adapters whose flags changed are applied.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;
import fun.privavo.android.home.MainViewModel;

public class MomentsHomeBinding extends MapIssueBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 3 to 12; slot 0 (root), 1 (divider) and 2 (failure text) come from
        // tags.
        sViewsWithIds.put(R.id.main_world_map_stage_tmv, 3);
        sViewsWithIds.put(R.id.personal_info_ibn, 4);
        sViewsWithIds.put(R.id.return_to_match_ibn, 5);
        sViewsWithIds.put(R.id.moment_create_ibn, 6);
        sViewsWithIds.put(R.id.personal_and_message_ibn, 7);
        sViewsWithIds.put(R.id.check_out_moments_ibn, 8);
        sViewsWithIds.put(R.id.moment_issue_progress_bar, 9);
        sViewsWithIds.put(R.id.moment_issue_failure_view_group, 10);
        sViewsWithIds.put(R.id.moment_fail_issue_retry_acib, 11);
        sViewsWithIds.put(R.id.moment_fail_issue_give_up_acib, 12);
    }
    // views
    @NonNull
        private final ConstraintLayout mRoot;

    public MomentsHomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MomentsHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local-field count 2 reserves observer slots 0 and 1, which executeBindings fills with
        // the notice and friend counters.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (com.baidu.mapapi.map.TextureMapView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[9]
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            );
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        // Only the tag-located views have their tags cleared.
        this.divider.setTag(null);
        this.failureText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 3, which lies in both 0xd and 0xe, so the first pass reads both
                // counters.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (92 == variableId) {
            setHomeViewModel((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHomeViewModel(@Nullable MainViewModel homeViewModel) {
        this.mHomeViewModel = homeViewModel;
        synchronized(this) {
            // Flag 2 is in both masks, 0xd and 0xe, so a new model re-reads both counters and
            // moves both observer registrations to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(92);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls: 0 is the notice counter and 1 the
        // friend counter; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHomeViewModelNoticeCount((ObservableInt) object, fieldId);
            case 1 :
                return onChangeHomeViewModelFriendCount((ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHomeViewModelNoticeCount(ObservableInt HomeViewModelNoticeCount, int fieldId) {
        // Field id 0 is the id an ObservableInt reports when its value is set; returning true
        // makes the base class schedule a rebind, while any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHomeViewModelFriendCount(ObservableInt homeViewModelFriendCount, int fieldId) {
        // Same rule for the friend counter, setting flag 1 so that only the 0xe branches run
        // again.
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
            mDirtyFlags = 0;
        }
        int homeViewModelNoticeCountGet = 0;
        ObservableInt homeViewModelNoticeCount = null;
        fun.privavo.android.home.MainViewModel homeViewModel = this.mHomeViewModel;
        int homeViewModelFriendCountGet = 0;
        ObservableInt homeViewModelFriendCount = null;

        // 0xd covers flags 0, 2 and 3 (notice counter, model, invalidate), and 0xe covers flags 1,
        // 2 and 3 (friend counter, model, invalidate). Example: a friend-count change sets only
        // 0x2; 0x2 & 0xd = 0 and 0x2 & 0xe = 0x2, so only the divider is updated.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (homeViewModel != null) {
                    // read homeViewModel.noticeCount
                    homeViewModelNoticeCount = homeViewModel.getNoticeCount();
                }
                // This registers even when homeViewModelNoticeCount is null, which drops the listener
                // on the previous view model's counter.
                updateRegistration(0, homeViewModelNoticeCount);


                // With no model or no counter the value stays 0, so the adapter receives 0 rather
                // than a missing value.
                if (homeViewModelNoticeCount != null) {
                    // read homeViewModel.noticeCount.get()
                    homeViewModelNoticeCountGet = homeViewModelNoticeCount.get();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (homeViewModel != null) {
                    // read homeViewModel.friendCount
                    homeViewModelFriendCount = homeViewModel.getFriendCount();
                }
                updateRegistration(1, homeViewModelFriendCount);

                if (homeViewModelFriendCount != null) {
                    // read homeViewModel.friendCount.get()
                    homeViewModelFriendCountGet = homeViewModelFriendCount.get();
                }
            }
        }
        // The divider receives the friend count through setVisibleIfPositive.
        if ((dirtyFlags & 0xeL) != 0) {

            fun.privavo.android.ViewBindingKt.setVisibleIfPositive(this.divider, homeViewModelFriendCountGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The failure text receives the notice count through setPositiveCountText.
            fun.privavo.android.ViewBindingKt.setPositiveCountText(this.failureText, homeViewModelNoticeCountGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): homeViewModel.noticeCount
        flag 1 (0x2L): homeViewModel.friendCount
        flag 2 (0x4L): homeViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
