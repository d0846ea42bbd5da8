/*
 * Binds a SignInViewModel to the SMS login layout on top of SmsLoginBindingBase. The model's
 * countdown seconds are shown in phoneView through SignUtils.updateCountdownText, and its phone
 * number drives an invalid-phone tip in sendCodeView. setViewModel and onChangeUser record changes
 * as bits in mDirtyFlags, and executeBindings applies only the parts those bits select. The
 * constructor ends with invalidateAll, so the first pass fills both views.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;

public class SmsLoginBinding2 extends SmsLoginBindingBase {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // one bit per observed field; the highest bit requests a full rebind
    private long mDirtyFlags = -1L;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Indices 3 to 5 are found by id. Indices 0 to 2 are the root and two views matched by
        // binding tags. The count 6 below covers indices 0 to 5.
        sViewsWithIds.put(R.id.user_smscode_login_titile_tv, 3);
        sViewsWithIds.put(R.id.change_to_password_login_tv, 4);
        sViewsWithIds.put(R.id.user_login_smscode_vcv, 5);
    }

    public SmsLoginBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private SmsLoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (fun.privavo.android.common.verify.VerifyCodeView) bindings[5]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
        );
        // Tags are cleared on the root and on the two views that executeBindings writes to.
        this.phoneView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sendCodeView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind bit for this binding's four flags.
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
        // 59 is the binding variable id of the sign-in view model
        if (59 == variableId) {
            // Id 59 goes to setViewModel, and any other id is refused with false.
            setViewModel((fun.privavo.android.user.sign.SignInViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(fun.privavo.android.user.sign.SignInViewModel ViewModel) {
        // Slot 0 is the only observed slot, matching the count of 1 passed to the base
        // constructor. Registering first stops the old model from triggering this binding.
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
                return onChangeUser((fun.privavo.android.user.sign.SignInViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUser(fun.privavo.android.user.sign.SignInViewModel UserObj, int fieldId) {
        // Field 2 sets 0x2 for the phone and field 81 sets 0x4 for the countdown, the same pairing
        // as in RegisterBinding. Id 0 is the whole-object change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 2) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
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
            // The flags are taken and zeroed together under the lock, so later changes wait for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelCountdownSeconds = 0;
        java.lang.String viewModelPhone = null;
        fun.privavo.android.user.sign.SignInViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is 0x1 | 0x4 | 0x8. A phone change alone gives 0x2, which fails this mask and
            // passes 0xb. The countdown text then keeps its value and only the tip is redone.
            if ((dirtyFlags & 0xdL) != 0) {
                // A null model leaves 0 seconds and a null phone, and both are still passed to the
                // views.
                if (viewModel != null) {
                    // read viewModel.countdownSeconds
                    viewModelCountdownSeconds = viewModel.getCountdownSeconds();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.phone
                        viewModelPhone = viewModel.getPhone();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            fun.privavo.android.user.sign.SignUtils.updateCountdownText(this.phoneView, viewModelCountdownSeconds);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            fun.privavo.android.user.sign.SignTextBindings.setInvalidPhoneTip(this.sendCodeView, viewModelPhone);
        }
    }
}
