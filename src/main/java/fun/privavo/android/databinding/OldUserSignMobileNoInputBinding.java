/*
 * Binds a mobile-number text field two ways to the phone property of a SignInViewModel. Model
 * notifications reach onFieldChange and set dirty bits, and the next executeBindings copies the
 * phone string into the field. Typing fires the text-watcher listener, which writes the field text
 * back into the model. The bits are 0x1 for a replaced model, 0x2 for a phone change and 0x4 for a
 * full refresh.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.user.sign.SignInViewModel;

public class OldUserSignMobileNoInputBinding extends MobileNoInputBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private OldUserSignMobileNoInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the edit text and slot 0 the root text-input layout, both located by
        // mapBindings in a two-slot array; one local field is kept for the observed model.
        super(bindingComponent, root, 1
                , (AppCompatEditText) bindings[1]
                , (TextInputLayout) bindings[0]
        );
        // The tags are cleared once the views have been mapped.
        this.mobileNoEditText.setTag(null);
        this.mobileNoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public OldUserSignMobileNoInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a full refresh, which is the only state that installs the text
                // watcher.
                mDirtyFlags = 0x4L;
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
            // 59 is the view model variable id
            if (59 == variableId) {
                setViewModel((SignInViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(SignInViewModel ViewModel) {
        // Registering the model as local field 0 routes its property notifications into
        // onFieldChange and stops observing the previous model.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return updateDirtyFlag((SignInViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Example: a phone change arrives as field id 2 and sets 0x2, so the next pass rewrites only
     * the text, because the watcher needs 0x4.
     */
    private boolean updateDirtyFlag(SignInViewModel object, int fieldId) {
        // whole view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // phone property changed
        else if (fieldId == 2) {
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
        java.lang.String viewModelPhone = null;
        SignInViewModel viewModel = this.mViewModel;

        // Any of the three bits means the text must be recomputed; with no model the value stays
        // null and the field is cleared.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getPhone();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The adapter leaves the field untouched when the text already matches, so echoing
            // typed text back does not reset the cursor or loop through the watcher.
            TextViewBindingAdapter.setText(this.mobileNoEditText, viewModelPhone);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the after-change listener is installed, once per full refresh rather than on
            // every pass.
            TextViewBindingAdapter.setTextWatcher(this.mobileNoEditText, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mobileNoInverseListener);
        }
    }


    /**
     * Runs on each text change: it reads the current field text and, when a model is set, stores
     * that text through setPhone.
     */
    private InverseBindingListener mobileNoInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mobileNoEditText);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel
            SignInViewModel viewModel = null;
            // viewModel
            viewModel = OldUserSignMobileNoInputBinding.this.mViewModel;



            viewModelPhoneJavaLangObjectNull = (viewModel) != (null);
            if (viewModelPhoneJavaLangObjectNull) {


                viewModel.setPhone(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
