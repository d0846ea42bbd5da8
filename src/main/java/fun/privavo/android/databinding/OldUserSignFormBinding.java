/*
 * Binds a sign-in form whose root container hosts two included layouts, a mobile-number input and
 * an SMS-code input, and shares one SignInViewModel among all three bindings. Setting the model
 * here marks it dirty, and the next binding pass pushes it down into both child bindings and then
 * runs their pending bindings. Each child also gets a listener on its own view-model property, so
 * a model set directly on a child is copied back up here. Dirty state lives in mDirtyFlags, which
 * is read and written only under this binding's monitor.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import fun.privavo.android.R;
import fun.privavo.android.user.sign.SignInViewModel;

public class OldUserSignFormBinding extends OldUserSignBinding  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Layout index 0, the container, includes the two child layouts, which land at slots 1 and
        // 2 of the three-slot array that mapBindings fills.
        sIncludes = new IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"old_user_sign_mobileno_input", "old_user_sign_smscode_input"},
            new int[] {1, 2},
            new int[] {R.layout.old_user_sign_mobileno_input, R.layout.old_user_sign_smscode_input});
        sViewsWithIds = null;
    }
    // views
    private final OldUserSignSmsCodeInputBase smsCodeInput;
    private final android.widget.LinearLayout container;
    private final MobileNoInputBinding mobileNoInput;

    private OldUserSignFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved: slot 0 observes the view model registered in setViewModel.
        super(bindingComponent, root, 1
        );
        this.mobileNoInput = (MobileNoInputBinding) bindings[1];
        // Registering the child as contained ties its rebind requests and pending state to this
        // binding.
        setContainedBinding(this.mobileNoInput);

        this.container = (LinearLayout) bindings[0];
        // The tag has served its purpose once mapBindings has located the view, so it is cleared.
        this.container.setTag(null);
        this.smsCodeInput = (OldUserSignSmsCodeInputBase) bindings[2];
        setContainedBinding(this.smsCodeInput);

        setRootTag(root);
        // Starts with a full refresh so that the first pass installs the child listeners.
        invalidateAll();
    }
    public OldUserSignFormBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means full refresh, and it replaces every pending bit, including the
                // all-ones initial value.
                mDirtyFlags = 0x2L;
        }
        // Children are refreshed too, since they own the actual input views.
        mobileNoInput.invalidateAll();
        smsCodeInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
        }
        // Pending work in either child counts, so anything waiting on this form also waits for the
        // included inputs.
        if (mobileNoInput.hasPendingBindings()) {
            return true;
        }
        if (smsCodeInput.hasPendingBindings()) {
            return true;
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
        // Observes the new model as local field 0 and stops observing any previous one, so the
        // model's property notifications arrive in onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces the replacement to any listener registered on this binding for the view-model
        // id.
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
     * Only a whole-model notification, field id 0, marks the model dirty here; any other property
     * id returns false because the children watch the properties they display.
     */
    private boolean updateDirtyFlag(SignInViewModel object, int fieldId) {
        // whole view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so flags set while the pass runs
            // schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SignInViewModel viewModel = this.viewModel;
        // Mask 0x3 covers a replaced model (0x1) and a full refresh (0x2); either one sends the
        // current model, possibly null, to both children.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mobileNoInput.setViewModel(viewModel);
            this.smsCodeInput.setViewModel(viewModel);
        }
        // Listeners change only on a full refresh: the previous listener is detached from each
        // child and the new one attached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.setBindingInverseListener(this.mobileNoInput, mobileNoInverseListener, mobileNoViewModelListener);
            this.setBindingInverseListener(this.smsCodeInput, smsCodeInverseListener, smsCodeViewModelListener);
            mobileNoInverseListener = mobileNoViewModelListener;
            smsCodeInverseListener = smsCodeViewModelListener;
        }
        // The children bind after receiving the model, so their views reflect it in this same
        // pass.
        executeBindingsOn(this.mobileNoInput);
        executeBindingsOn(this.smsCodeInput);
    }
    /**
     * Fires when the mobile-number child announces property 59, its view model, and copies that
     * model up into this binding through setViewModel.
     */
    private PropertyChangedInverseListener mobileNoViewModelListener = new PropertyChangedInverseListener(59) {

        @Override
        public void onChange() {
            // Push the view model of the included layout back to this binding
            SignInViewModel value = mobileNoInput.getViewModel();
            SignInViewModel viewModel = OldUserSignFormBinding.this.viewModel;
            OldUserSignFormBinding viewModelViewmodelFieldNull = OldUserSignFormBinding.this;
            if (viewModelViewmodelFieldNull != null) {

                viewModelViewmodelFieldNull.setViewModel(value);
            }
        }
    };
    private PropertyChangedInverseListener smsCodeViewModelListener = new PropertyChangedInverseListener(59) {

        @Override
        public void onChange() {
            // Push the view model of the included layout back to this binding
            SignInViewModel value = smsCodeInput.getViewModel();
            SignInViewModel viewModel = OldUserSignFormBinding.this.viewModel;
            OldUserSignFormBinding viewModelViewmodelFieldNull = OldUserSignFormBinding.this;
            if (viewModelViewmodelFieldNull != null) {

                viewModelViewmodelFieldNull.setViewModel(value);
            }
        }
    };

    /**
     * Each field holds the listener most recently attached to its child, so the next full refresh
     * can detach it.
     */
    private InverseBindingListener mobileNoInverseListener;
    private InverseBindingListener smsCodeInverseListener;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
