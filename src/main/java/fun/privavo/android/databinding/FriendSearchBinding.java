package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.R;

/**
 * Binding for a layout with no binding variables. It only hands the views found by id to the base
 * class and never evaluates an expression.
 */
public class FriendSearchBinding extends SwipeListBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each value is a slot in the bindings array and must match the index cast in the private
        // constructor. Slot 0 is always the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.up_back_ibn, 1);
        sViewsWithIds.put(R.id.top_center_title, 2);
        sViewsWithIds.put(R.id.search_result_users_srl, 3);
        sViewsWithIds.put(R.id.friend_list_rv, 4);
        sViewsWithIds.put(R.id.search_result_user_list_nothing_iv, 5);
    }

    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1;

    public FriendSearchBinding(DataBindingComponent bindingComponent, View root) {
        // 6 slots: the root at index 0 plus the five ids mapped above, at indexes 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FriendSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RecyclerView) bindings[4]
                , (ImageView) bindings[5]
                , (SwipeRefreshLayout) bindings[3]
                , (TextView) bindings[2]
                , (ImageButton) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // Bit 0x1 is the only dirty bit. Setting it makes hasPendingBindings report true until
            // the next executeBindings.
            mDirtyFlags = 1;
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

    @Override
    protected void executeBindings() {
        // There is nothing to bind. Taking and clearing the flags under the lock is enough to make
        // hasPendingBindings return false afterwards.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    // This layout has no binding variables; every id is reported as accepted.
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Called when an observed field has changed.
     *
     * @param localFieldId The local index of the observed field.
     * @param object       The observed object.
     * @param fieldId      The id of the changed property.
     * @return {@code true} if the change marks the bindings dirty or {@code false} otherwise.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed (local field count 0), so this never marks anything dirty.
        return false;
    }
}
