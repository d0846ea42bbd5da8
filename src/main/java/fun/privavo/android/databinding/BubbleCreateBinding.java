/*
 * Binds a HomeViewState to the bubble-creation views in both directions: bubbleType, content and
 * countdown flow into view adapters, and edits of the content field flow back through an inverse
 * listener. Changes arrive through setViewModel or the observable callback path (onFieldChange,
 * then onChangeViewModel). Each OR's a bit into mDirtyFlags under the instance lock and requests a
 * rebind. executeBindings later swaps the flags to zero and runs only the adapter groups whose
 * mask intersects them. The initial-bind bit set by invalidateAll from the constructor is the only
 * one that attaches the text watcher.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.BR;
import fun.privavo.android.R;

public class BubbleCreateBinding extends BubbleBindingBase  {

    /**
     * No included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that carry no binding expression to bindings slots 7 to 11. Slots 0 to 6 are the
     * bound views, whose tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bubble_create_dialog_cl, 7);
        sViewsWithIds.put(R.id.home_bubble_i_want_check_l, 8);
        sViewsWithIds.put(R.id.home_bubble_i_doing_check_l, 9);
        sViewsWithIds.put(R.id.bubble_content_til, 10);
        sViewsWithIds.put(R.id.home_ic_bubble_fly_ib, 11);
    }
    // Dirty flag bits: 0x1 view model, 0x2/0x4/0x8 view model properties, 0x10 initial bind
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    // Inverse Binding Event Handlers
    private InverseBindingListener contentTextWatcher = new InverseBindingListener(){
        // Inverse binding: each edit of contentEditText is pushed into the view model's content.
        // With no view model, the edit is dropped.
        @Override
        public void onChange() {
            // Writes the edited text back to the view model
            java.lang.String bubbleViewModelGetBubbleContent = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(contentEditText);
            fun.privavo.android.home.HomeViewState bubbleViewModel = viewModel;
            boolean bubbleViewModelJavaLangObjectNull = (bubbleViewModel) != (null);
            if (bubbleViewModelJavaLangObjectNull) {
                bubbleViewModel.setContent(bubbleViewModelGetBubbleContent);
            }
        }
    };


    /**
     * mapBindings fills a 12-slot array, indices 0 to 11, which the private constructor casts into
     * typed fields.
     */
    public BubbleCreateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private BubbleCreateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots. Slot 0 holds the view model: setViewModel
        // registers it, and onFieldChange case 0 dispatches its changes.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            );
        // The bound views in slots 0 to 6 have their tags cleared once mapping is done.
        this.contentEditText.setTag(null);
        this.iDoingTextView.setTag(null);
        this.iWantTextView.setTag(null);
        this.guideline.setTag(null);
        this.iWantCheckTextView.setTag(null);
        this.bubbleFlyTextView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x10. That bit lies in every mask in
        // executeBindings (0x15, 0x19, 0x13), so the first pass writes defaults everywhere and
        // attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, so any pending bits are dropped. 0x10
                // alone already covers every adapter group.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from any flag change until executeBindings zeroes the flags.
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
        // Only variable id 94 is accepted, and it is the same id passed to notifyPropertyChanged
        // in setViewModel. Every other id returns false, so callers can tell the variable does not
        // belong to this layout.
        if (94 == variableId) {
            setViewModel((fun.privavo.android.home.HomeViewState) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable fun.privavo.android.home.HomeViewState ViewModel) {
        // Moves slot 0's observation to the new view model before the field is assigned, so its
        // later property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 lies in all three read masks, so a new view model rereads and rewrites every
            // property. It is not in 0x10, so the watcher is not attached again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(94);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other slot returns false and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((fun.privavo.android.home.HomeViewState) object, fieldId);
        }
        return false;
    }
    /**
     * Field ids map to bits by the property read under each mask: 31 to 0x2 (countdown, mask
     * 0x13), 36 to 0x4 (bubbleType, 0x15) and 88 to 0x8 (content, 0x19). Any other id returns false
     * and triggers no rebind.
     */
    private boolean onChangeViewModel(fun.privavo.android.home.HomeViewState ViewModel, int fieldId) {
        // BR._all reports the whole object as changed. Setting 0x1 refreshes all three properties
        // at once.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 36) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a change arriving mid-pass sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so every read in this pass uses the same view model.
        fun.privavo.android.home.HomeViewState viewModel = this.viewModel;
        int viewModelCountdown = 0;
        int viewModelBubbleType = 0;
        java.lang.String viewModelContent = null;

        // 0x1f is the union of all five bits. Without it, none of the getters need to run.
        if ((dirtyFlags & 0x1fL) != 0) {
            // A null view model leaves bubbleType and countdown at 0 and content null. Those
            // defaults are still written below.
            if ((dirtyFlags & 0x15L) != 0 && viewModel != null) {
                viewModelBubbleType = viewModel.getBubbleType();
            }
            if ((dirtyFlags & 0x19L) != 0 && viewModel != null) {
                viewModelContent = viewModel.getContent();
            }
            if ((dirtyFlags & 0x13L) != 0 && viewModel != null) {
                viewModelCountdown = viewModel.getCountdown();
            }
        }

        // Example: a bubbleType change sets 0x4. 0x4 & 0x15 is nonzero, while 0x4 & 0x19 and 0x4 &
        // 0x13 are zero, so only these four adapters run.
        if ((dirtyFlags & 0x15L) != 0) {
            fun.privavo.android.ViewBindingKt.setBubbleHint(this.contentEditText, (Integer)viewModelBubbleType);
            fun.privavo.android.ViewBindingKt.setBubbleGuide(this.guideline, (Integer)viewModelBubbleType);
            fun.privavo.android.ViewBindingKt.setPostDoingDrawable(this.iWantCheckTextView, viewModelBubbleType);
            fun.privavo.android.ViewBindingKt.setPostWantDrawable(this.bubbleFlyTextView, viewModelBubbleType);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so
            // writing back content equal to the current text changes nothing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentEditText, viewModelContent);
        }
        // Only the initial-bind bit reaches this step. A setViewModel call (0x1) or a property
        // change never re-registers the watcher, so it is attached once per invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.contentEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentTextWatcher);
        }
        // iWantTextView gets two countdown-driven adapters, and they always run together.
        if ((dirtyFlags & 0x13L) != 0) {
            fun.privavo.android.ViewBindingKt.setVisibleIfPositiveCount(this.iDoingTextView, viewModelCountdown);
            fun.privavo.android.ViewBindingKt.setExpireTimeText(this.iWantTextView, viewModelCountdown);
            fun.privavo.android.ViewBindingKt.setVisibleIfPositiveCount(this.iWantTextView, viewModelCountdown);
        }
    }
}
