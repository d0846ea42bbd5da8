/*
 * Binds one search result row to a School. The model is not observed: setViewModel stores it,
 * marks it dirty and requests a pass, and executeBindings then reads three string properties and
 * writes each into one of the row's three text views. A null model blanks all three.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fun.privavo.android.school.School;

public class SearchResultItemBinding extends SearchResultItemBase  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no includes and no id lookups: the root and all three text views are located
        // by mapBindings in a four-slot array.
        sViewsWithIds = null;
    }
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = 0xffffffffffffffffL;
    private final TextView addressView;

    public SearchResultItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchResultItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes nameView and slot 1 phoneView; there are zero local fields because
        // nothing is observed.
        super(bindingComponent, root,
                0, (TextView) bindings[2], (TextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // The third text view is private to this class, unlike the two exposed by the base.
        this.addressView = (TextView) bindings[3];
        this.addressView.setTag(null);
        this.nameView.setTag(null);
        this.phoneView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is full refresh and 0x1 a replaced School; both feed the same 0x3 mask
                // below.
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
            // 60 is the view model variable id
            if (60 == variableId) {
                setViewModel((School) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Must be called again after the School's values change, because only replacing the model sets
     * a dirty bit.
     */
    public void setViewModel(School viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock keeps a concurrent setViewModel from being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCity = null;
        java.lang.String viewModelName = null;
        java.lang.String viewModelType = null;
        School viewModel = this.viewModel;

        // All three getters run together, so any dirty bit rewrites the whole row.
        if ((dirtyFlags & 0x3L) != 0) {




                if (viewModel != null) {
                    // read viewModel.city
                    viewModelCity = viewModel.getCity();
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                    // read viewModel.type
                    viewModelType = viewModel.getType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.addressView, viewModelType);
            TextViewBindingAdapter.setText(this.nameView, viewModelCity);
            TextViewBindingAdapter.setText(this.phoneView, viewModelName);
        }
    }
}
