/*
 * Binds the SMS-code input: the code field two ways to the model's smsCode property, and the
 * counter view one way to its countdown seconds through SignUtils. The dirty bits are 0x1 for a
 * replaced model, 0x2 for an SMS-code change, 0x4 for a countdown change and 0x8 for a full
 * refresh. executeBindings uses masks to redo only the affected views, and typing writes the text
 * back through the text-watcher listener.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.R;
import fun.privavo.android.user.sign.SignInViewModel;
import fun.privavo.android.user.sign.SignUtils;

public class OldUserSignSmsCodeInputBinding extends OldUserSignSmsCodeInputBase  {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The text-input layout is located by its id at slot 3 of the four-slot array; mapBindings
        // fills the other slots from the layout itself.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.smscode_til, 3);
    }

    private final ConstraintLayout rootLayout;

    private OldUserSignSmsCodeInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the counter, slot 1 the code field and slot 3 the text-input layout; one local
        // field observes the model.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (AppCompatEditText) bindings[1]
                , (TextInputLayout) bindings[3]
        );
        this.counterView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.smsCodeInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    public OldUserSignSmsCodeInputBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit and the only one that installs the text watcher.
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
        // onFieldChange and drops the previous model.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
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
     * Each known property id maps to its own bit so that only its view is rebound; unknown ids
     * return false and request no pass.
     */
    private boolean updateDirtyFlag(SignInViewModel object, int fieldId) {
        // whole view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // sms code property changed
        else if (fieldId == 19) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // countdown property changed
        else if (fieldId == 81) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
        int countdownSeconds = 0;
        java.lang.String viewModelSmsCode = null;
        SignInViewModel viewModel = this.viewModel;

        // 0xf matches any bit at all; inside this block, each value is read only when its own mask
        // matches.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8: a new model, a countdown change or a full refresh. With no
            // model the count stays 0.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.countdownSeconds
                        countdownSeconds = viewModel.getCountdownSeconds();
                    }
            }
            // 0xb is 0x1, 0x2 and 0x8. Example: a countdown-only change sets 0x4, and 0x4 & 0xb is
            // 0, so the code field is not rewritten while the user types.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.smsCode
                        viewModelSmsCode = viewModel.getSmsCode();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The count is boxed for the helper; a missing model shows as 0 seconds.
            SignUtils.updateCountdownText(this.counterView, Integer.valueOf(countdownSeconds));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null value clears the field when there is no model.
            TextViewBindingAdapter.setText(this.smsCodeInput, viewModelSmsCode);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Only the after-change listener is set, once per full refresh.
            TextViewBindingAdapter.setTextWatcher(this.smsCodeInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, smsCodeInverseListener);
        }
    }


    /**
     * On each edit, copies the field text into smsCode when a model is set, reading the model once
     * into a local for the check and the call.
     */
    private InverseBindingListener smsCodeInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.smsCode
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(smsCodeInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelSmsCodeJavaLangObjectNull = false;
            // viewModel
            SignInViewModel viewModel = null;
            // viewModel
            viewModel = OldUserSignSmsCodeInputBinding.this.viewModel;



            viewModelSmsCodeJavaLangObjectNull = (viewModel) != (null);
            if (viewModelSmsCodeJavaLangObjectNull) {


                viewModel.setSmsCode(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
