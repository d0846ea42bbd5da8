/*
 * Shows a search hint's text in a single text view that is also the layout's root. Unlike the
 * other bindings here, it observes the bound item: setHint registers the TitleItem as local field
 * 0. A change the item reports then reaches onFieldChange and onHintChanged, which set dirty bit
 * 0x1. That path and setHint both end in executeBindings, which clears the bits under the lock and
 * writes getText into the view.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import fun.privavo.android.search.TitleItem;

public class SearchHintBinding extends SearchHintBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView textView;

    public SearchHintBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough because the root text view is the only view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SearchHintBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the slot that updateRegistration(0, hint) uses.
        super(bindingComponent, root, 1
        );
        this.textView = (TextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setHint((TitleItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHint(@Nullable TitleItem hint) {
        // Registering before the hint is stored moves observation to the new item, so only the
        // current hint can mark this binding dirty.
        updateRegistration(0, hint);
        this.mHint = hint;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the hint. No other id is registered, so any other value returns
            // false.
            case 0 :
                return onHintChanged((TitleItem) object, fieldId);
        }
        return false;
    }
    private boolean onHintChanged(TitleItem Hint, int fieldId) {
        switch (fieldId) {
            // Field id 0, which data binding uses for a change to the whole object, marks the hint
            // dirty. A change reported with any other id returns false and schedules nothing.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String hintText = null;
        TitleItem hint = this.mHint;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null hint leaves the text null, and it is still passed to setText.
            if (hint != null) {
                // read hint.text
                hintText = hint.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.textView, hintText);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hint
        flag 1 (0x2L): null
    flag mapping end*/
}
