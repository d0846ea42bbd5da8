/*
 * Binds a user profile to a chat screen layout. The constructor looks up the layout's views once
 * through mapBindings and hands them to the CommentsBinding superclass. Each later change of user
 * marks a dirty bit and asks for a rebind. The rebind runs executeBindings, which takes and clears
 * the dirty bits under the object lock and then writes the user's nickName and realName into
 * emptyView through ViewBindingKt.setShowNameText. The constructor calls invalidateAll last, so a
 * first pass happens even if no user is ever set, and in that case both names are passed as null.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.R;
import fun.privavo.android.ViewBindingKt;
import fun.privavo.android.user.UserProfile3;

public class ChattingBinding extends CommentsBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the views that are found by id to their slot in the array that mapBindings returns.
     * Slots 0 and 1 are not listed here, which gives slots 0 through 7 for the count of 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.up_back_ibn, 2);
        sViewsWithIds.put(R.id.swipe_refresh_layout, 3);
        sViewsWithIds.put(R.id.private_letter_chatting_rv, 4);
        sViewsWithIds.put(R.id.view2, 5);
        sViewsWithIds.put(R.id.edit_media_ibn, 6);
        sViewsWithIds.put(R.id.message_ed, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ChattingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 sizes the array so that every index the private constructor reads, 0
        // through 7, exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ChattingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[6]
                , (AppCompatEditText) bindings[7]
                , (TextView) bindings[1]
                , (RecyclerView) bindings[4]
                , (SwipeRefreshLayout) bindings[3]
                , (ImageButton) bindings[2]
                , (View) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyView.setTag(null);
        // setRootTag stores this binding on the root view, after the two collected views have had
        // their tags cleared.
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x2 and schedules the first bind,
        // once every field above is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, because the 0x2 bit alone already makes executeBindings
            // refresh every view, so a pending 0x1 bit adds nothing.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts. After executeBindings clears the flags, this returns false until
            // the next setUser or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted. Any other id leaves the binding unchanged and returns
        // false, and a value of the wrong type throws ClassCastException from the cast.
        if (1 == variableId) {
            setUser((UserProfile3) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(@Nullable UserProfile3 user) {
        this.user = user;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Example: after the constructor the flags are 0x2. This call makes them 0x3, and the next
        // executeBindings reads 0x3, clears it to 0 and redraws.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the profile is not registered for observation, so edits inside the
        // same profile mark nothing dirty and a new setUser call is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags in one locked step means a setUser that runs during the
        // view updates sets a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String userNickName = null;
        java.lang.String userRealName = null;
        UserProfile3 user = this.user;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null user both names stay null and are still passed on, so the view is
            // refreshed for the empty case.
            if (user != null) {
                // read user.nickName
                userNickName = user.getNickName();
                // read user.realName
                userRealName = user.getRealName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingKt.setShowNameText(this.emptyView, userNickName, userRealName);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): user
        flag 1 (0x2L): null
    flag mapping end*/
}
