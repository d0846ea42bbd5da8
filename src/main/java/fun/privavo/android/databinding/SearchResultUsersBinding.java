/*
 * Binds the user search results layout, which has no variables or expressions: it only locates the
 * views and keeps the usual dirty-flag bookkeeping, so a binding pass just clears the flags.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.R;

public class SearchResultUsersBinding extends SearchResultUsersBase{

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The refresh layout, the list and the empty image are found by id at slots 1 to 3; slot 0
        // is the root.
        sViewsWithIds.put(R.id.search_result_users_srl, 1);
        sViewsWithIds.put(R.id.search_result_user_rv, 2);
        sViewsWithIds.put(R.id.search_result_user_list_nothing_iv, 3);
    }
    private final ConstraintLayout rootLayout;
    public SearchResultUsersBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private SearchResultUsersBinding(DataBindingComponent bindingComponent,View root,Object[] bindings){
        // Zero local fields, since nothing is observed; onFieldChange accordingly reports no
        // change.
        super(bindingComponent, root, 0, (ImageView) bindings[3],
                (RecyclerView)bindings[2],(SwipeRefreshLayout)bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A full refresh sets the single bit 0x1, which causes one pass that does no view
            // work.
            mDirtyFlags = 0x1L;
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
        return variableSet;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // There is nothing to bind, so the flags are only reset, which stops
            // hasPendingBindings from reporting true.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
