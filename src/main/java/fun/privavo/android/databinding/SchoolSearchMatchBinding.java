/*
 * Binds the school search screen, whose only expression sets the search field's hint from the view
 * model's query. Replacing the model sets a dirty bit and requests a pass, and executeBindings
 * then reads the query and applies it. The model itself is not observed, so a query change inside
 * it shows only after the model is set again or invalidateAll runs.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import fun.privavo.android.R;
import fun.privavo.android.school.SchoolViewModel;

public class SchoolSearchMatchBinding extends SchoolSearchMatchBase {


    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The four plain views are found by id; the search input at slot 1 and the root at slot 0
        // come from the six-slot array that mapBindings fills.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.school_match_cancel, 2);
        sViewsWithIds.put(R.id.divider_h, 3);
        sViewsWithIds.put(R.id.school_match_result_rv, 4);
        sViewsWithIds.put(R.id.school_search_match_guide_iv, 5);
    }
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SchoolSearchMatchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SchoolSearchMatchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (View) bindings[3],
                (TextView) bindings[2],(RecyclerView)bindings[4],(AppCompatEditText) bindings[1],(ImageView)bindings[5]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.searchInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; 0x1 marks a replaced model.
                mDirtyFlags = 0x2L;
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
            // 24 is the view model variable id
            if (24 == variableId) {
                setViewModel((SchoolViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(SchoolViewModel viewModel) {
        // No registration is made, so only replacing the model schedules a rebind.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock lets later setViewModel calls schedule another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelQuery = null;
        SchoolViewModel viewModel = this.viewModel;

        // Either bit rereads the query; with no model the hint becomes null, which clears it.
        if ((dirtyFlags & 0x3L) != 0) {




                if (viewModel != null) {
                    // read viewModel.query
                    viewModelQuery = viewModel.getQuery();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.searchInput.setHint(viewModelQuery);
        }
    }

}
