/*
 * Binds a SignInViewModel to a reset form: the countdown seconds go into titleTv, the phone drives
 * the tip in tipTv, and the password is two-way with smsCodeInput. setUser registers the model in
 * slot 0, so property changes reach onChangeViewModel, which turns each property id into one dirty
 * bit. executeBindings reads and clears the bits under the lock and rewrites only the views whose
 * masks they hit. The watcher on smsCodeInput is attached only on a full refresh and copies typed
 * text back through setPassword.
 */
package fun.privavo.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import fun.privavo.android.R;
import fun.privavo.android.common.verify.VerifyCodeView;
import fun.privavo.android.user.sign.SignInViewModel;
import fun.privavo.android.user.sign.SignTextBindings;
import fun.privavo.android.user.sign.SignUtils;

public class ResetPasswordBinding extends SmsRegisterBaseBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.up_back_ibn, 4);
        sViewsWithIds.put(R.id.sign_go_next_btn, 5);
        sViewsWithIds.put(R.id.user_reset_tv, 6);
        sViewsWithIds.put(R.id.user_reset_smscode_vcv, 7);
        sViewsWithIds.put(R.id.new_password_til, 8);
    }

    // Writes the edited text back into the view model (two-way binding)
    private InverseBindingListener passwordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String userPasswordString = TextViewBindingAdapter.getTextString(ResetPasswordBinding.this.smsCodeInput);
            SignInViewModel _user = ResetPasswordBinding.this.user;
            boolean userJavaLangObjectNull = (_user) != (null);
            if (userJavaLangObjectNull) {
                _user.setPassword(userPasswordString);
            }
        }
    };
    /**
     * Bits: 0x1 new user or whole-object change, 0x2 phone, 0x4 countdown, 0x8 password, 0x10 full
     * refresh, which also attaches the watcher.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ResetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots cover indices 0 through 8. The id map fills 4 through 8, and slots 0 to 3 hold
        // the root and the three bound views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ResetPasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves the single observable slot for the user. The cast
        // order must match the parent constructor's parameters, since each view comes from a fixed
        // index.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (TextInputLayout) bindings[8]
                , (AppCompatEditText) bindings[3]
                , (Button) bindings[5]
                , (ImageButton) bindings[4]
                , (TextView) bindings[1]
                , (VerifyCodeView) bindings[7]
                , (TextView) bindings[6]
        );

        this.titleTv.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.smsCodeInput.setTag(null);
        this.tipTv.setTag(null);
        setRootTag(root);
        // Starts with only 0x10, which all three masks contain, so the first pass writes titleTv,
        // smsCodeInput and tipTv and attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object boundData) {
        // Only variable id 59 is accepted; any other id returns false.
        if (59 == variableId) {

            setUser((SignInViewModel) boundData);

            return true;
        }
        return false;
    }

    @Override
    public void setUser(@Nullable SignInViewModel _user) {
        // Registering in slot 0 makes this user's property notices arrive at onFieldChange.
        // Registering a new user replaces the one held in that slot.
        updateRegistration(0, _user);
        this.user = _user;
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

                return onChangeViewModel((SignInViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(SignInViewModel object, int fieldId) {
        switch (fieldId) {
            // Field id 0 sets 0x1, which every mask contains, so all three views refresh.
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            // Each remaining id marks one property. For example, id 81 sets 0x4, and only the
            // countdown mask 0x15 contains it.
            case 2:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            case 81:
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            case 6:
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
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
        int userGetCountdownSeconds = 0;
        String userJavaLangObjectNullUserPhone = null;
        String userPassword = null;
        SignInViewModel user = this.user;

        // 0x1f is the union of all five bits, so every read is skipped when nothing is dirty.
        if ((dirtyFlags & 0x1fL) != 0) {

            if (((dirtyFlags & 0x19L) != 0)) {

                // When the user is null, the password and phone stay null and the countdown stays
                // 0, and those defaults are written.
                if (user != null) {
                    userPassword = user.getPassword();
                }
            }
            if (((dirtyFlags & 0x15L) != 0)) {

                if (user != null) {
                    userGetCountdownSeconds = user.getCountdownSeconds();
                }
            }
            if (((dirtyFlags & 0x13L) != 0)) {

                if (user != null) {
                    userJavaLangObjectNullUserPhone = user.getPhone();
                }
            }
        }
        if ((dirtyFlags & 0x15L) != 0) {
            // Example: with dirtyFlags 0x4, 0x4 & 0x15 is nonzero so titleTv is rewritten. 0x4 &
            // 0x19 and 0x4 & 0x13 are zero, so smsCodeInput and tipTv are left alone.
            SignUtils.updateCountdownText(this.titleTv, ((Integer) userGetCountdownSeconds));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.smsCodeInput, userPassword);
        }
        // The watcher is attached only on a full refresh, not each time setUser sets 0x1.
        if ((dirtyFlags & 0x10L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.smsCodeInput
                    , (TextViewBindingAdapter.BeforeTextChanged) null
                    , (TextViewBindingAdapter.OnTextChanged) null
                    , (TextViewBindingAdapter.AfterTextChanged) null
                    , passwordTextWatcher);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            SignTextBindings.setInvalidPhoneTip(this.tipTv, userJavaLangObjectNullUserPhone);
        }
    }
}
