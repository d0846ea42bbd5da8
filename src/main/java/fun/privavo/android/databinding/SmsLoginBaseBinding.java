/*
 * Holds the views of the SMS-code login layout for data binding. The constructor stores each view
 * it is given in its public field and links the included phone and code form to this binding.
 * setViewModel is implemented by the concrete subclass and supplies the SignInViewModel that the
 * layout's expressions read.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import fun.privavo.android.user.sign.SignInViewModel;

/**
 * Views of old_user_sign_frag_smscode_login, with the included phone and SMS code form.
 */
public abstract class SmsLoginBaseBinding extends ViewDataBinding {
    public final Button signGoNextBtn;
    public final TextView smsLoginHint1Tv, smsLoginHint2Tv, smsLoginPrivacyPolicyTv, smsLoginUserAgreementTv, toPasswordLoginTv;
    public final View userSignLogoIconOnlyImg;
    public final OldUserSignBinding smsCodeInput;

    protected SignInViewModel mViewModel;

    protected SmsLoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button signGoNextBtn, TextView smsLoginHint1Tv, TextView smsLoginHint2Tv,
            TextView smsLoginPrivacyPolicyTv, TextView smsLoginUserAgreementTv, TextView toPasswordLoginTv,
            View userSignLogoIconOnlyImg, OldUserSignBinding smsCodeInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.signGoNextBtn = signGoNextBtn;
        this.smsLoginHint1Tv = smsLoginHint1Tv;
        this.smsLoginHint2Tv = smsLoginHint2Tv;
        this.smsLoginPrivacyPolicyTv = smsLoginPrivacyPolicyTv;
        this.smsLoginUserAgreementTv = smsLoginUserAgreementTv;
        this.toPasswordLoginTv = toPasswordLoginTv;
        this.userSignLogoIconOnlyImg = userSignLogoIconOnlyImg;
        this.smsCodeInput = smsCodeInput;
        // Marks this binding as the container of the included form's binding, so rebind requests
        // from the form are routed through this binding rather than run on their own.
        setContainedBinding(smsCodeInput);
    }

    public abstract void setViewModel(SignInViewModel viewModel);
}
