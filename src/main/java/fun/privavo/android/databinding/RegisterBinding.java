/*
 * Binds a SignInViewModel to the registration layout and shares it with an included password-input
 * binding. The model's countdown seconds go to changeToPasswordLoginTv through
 * SignUtils.updateCountdownText, and its phone goes to userRegisterTv as an invalid-phone tip. The
 * model itself is handed to passwordInput. Changes are recorded as bits in mDirtyFlags and applied
 * by executeBindings, which ends by running the included binding's own pass. When the included
 * binding reports a new view model, passwordAttrChanged feeds that model back through setUser.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import fun.privavo.android.R;
import fun.privavo.android.common.verify.VerifyCodeView;
import fun.privavo.android.user.sign.SignInViewModel;
import fun.privavo.android.user.sign.SignTextBindings;
import fun.privavo.android.user.sign.SignUtils;

public class RegisterBinding extends RegisterBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The include sits inside view index 1, which is signLayout, and its binding lands at
        // bindings index 4. The count 9 covers binding slots 0 to 8.
        sIncludes.setIncludes(1, new String[]{"user_sign_password_input"}
                , new int[]{4}
                , new int[]{fun.privavo.android.R.layout.user_sign_password_input});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(fun.privavo.android.R.id.up_back_ibn, 5);
        sViewsWithIds.put(R.id.sign_go_next_btn, 6);
        sViewsWithIds.put(fun.privavo.android.R.id.user_register_tv, 7);
        sViewsWithIds.put(R.id.user_register_smscode_vcv, 8);
    }
    private final ConstraintLayout rootLayout;
    private final ConstraintLayout signLayout;
    /**
     * Holds the listener last installed on passwordInput, so the next setBindingInverseListener
     * call can replace it. It is null before the first full pass.
     */
    private InverseBindingListener passwordOldListener;
    // pushes the view model of the included password layout back into user
    private ViewDataBinding.PropertyChangedInverseListener passwordAttrChanged = new ViewDataBinding.PropertyChangedInverseListener(59) {
        @Override
        public void onChange() {
            SignInViewModel userSinglePasswordInputViewViewModel = passwordInput.getViewModel();
            // user
            SignInViewModel user = RegisterBinding.this.user;
            RegisterBinding registerBinding = RegisterBinding.this;
            if (registerBinding != null) {
                registerBinding.setUser(userSinglePasswordInputViewViewModel);
            }
        }
    };
    // one bit per observed field; the highest bit requests a full rebind
    private long mDirtyFlags = -1L;

    public RegisterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private RegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot count 2: slot 0 observes the user model, and slot 1 is routed to
        // onChangePasswordInput.
        super(bindingComponent, root, 2
                , (TextView) bindings[3]
                , (SingleInputBindingBase) bindings[4]
                , (Button) bindings[6]
                , (ImageButton) bindings[5]
                , (TextView) bindings[2]
                , (VerifyCodeView) bindings[8]
                , (TextView) bindings[7]
        );
        this.changeToPasswordLoginTv.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.signLayout = (ConstraintLayout) bindings[1];
        this.signLayout.setTag(null);
        this.userRegisterTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit here, because this binding uses five flags, 0x1 to 0x10.
            mDirtyFlags = 0x10L;
        }
        // Also invalidates the included binding, so its views are rewritten in the same pass.
        this.passwordInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.passwordInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 59 is the binding variable id of the sign-in view model
        if (59 == variableId) {
            setUser((SignInViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUser(SignInViewModel User) {
        updateRegistration(0, User);
        this.user = User;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUser((SignInViewModel) object, fieldId);
            case 1:
                return onChangePasswordInput((SingleInputBindingBase) object, fieldId);
        }
        return false;
    }

    /**
     * Id 0 marks the whole model, id 2 sets 0x4 for the phone and id 81 sets 0x8 for the
     * countdown, matching the masks in executeBindings.
     */
    private boolean onChangeUser(fun.privavo.android.user.sign.SignInViewModel UserObj, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 2) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 81) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePasswordInput(SingleInputBindingBase PasswordInput, int fieldId) {
        // Only the included binding's whole-object change is tracked, as bit 0x2.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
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
        int userCountdownSeconds = 0;
        java.lang.String userPhone = null;
        fun.privavo.android.user.sign.SignInViewModel user = this.user;

        // 0x1d leaves out 0x2, so a change in passwordInput alone skips reading the model.
        // executeBindingsOn at the end still runs.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 is 0x1 | 0x8 | 0x10. A countdown change (field 81) gives 0x8, and 0x8 & 0x19 is
            // nonzero, so the countdown text is recomputed. 0x8 & 0x15 is 0, so the phone tip is
            // left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                if (user != null) {
                    // read user.countdownSeconds
                    userCountdownSeconds = user.getCountdownSeconds();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                if (user != null) {
                    // read user.phone
                    userPhone = user.getPhone();
                }
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            SignUtils.updateCountdownText(this.changeToPasswordLoginTv, userCountdownSeconds);
        }
        // 0x11 passes the model to passwordInput only when the model is replaced or everything is
        // invalidated, not on single property changes.
        if ((dirtyFlags & 0x11L) != 0) {
            this.passwordInput.setViewModel(user);
        }
        // The inverse listener is swapped in only on a full rebind. It is then remembered as
        // passwordOldListener further down, so the next swap removes this one.
        if ((dirtyFlags & 0x10L) != 0) {
            setBindingInverseListener(this.passwordInput, passwordOldListener, passwordAttrChanged);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            SignTextBindings.setInvalidPhoneTip(this.userRegisterTv, userPhone);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            passwordOldListener = passwordAttrChanged;
        }
        // Runs the included binding's pass every time, whatever bits were set here.
        executeBindingsOn(this.passwordInput);
    }
}
