/*
 * Resets the password with an SMS code. A PASSWORD_RESET code is requested when the fragment is
 * created and again on taps of titleTv. SmsCodeInputListener keeps the typed code on the view
 * model and enables sendCodeBtn only for a valid code. That button checks the password and the
 * code, then calls registerBySmsCode; back calls the presenter's goNextStep.
 */
package fun.privavo.android.user.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.VerifyScene;
import fun.privavo.android.databinding.SmsRegisterBaseBinding;

import io.reactivex.disposables.Disposable;

/**
 * Reset password: SMS code for the password-reset scene plus a new password. A successful reset
 * logs in like a normal login.
 */
public final class ResetPasswordFragment extends BaseSigningFragment {

  private void requestSmsCode() {
    Disposable disposable = getSigningViewModel().requestSmsCode(VerifyScene.PASSWORD_RESET);
    // Only a non-null subscription is kept for disposal.
    if (disposable != null) {
      getCompositeDisposable().add(disposable);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The code is requested in onCreate, so a recreated view does not send another code.
    requestSmsCode();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final SmsRegisterBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.user_sign_frag_reset_password, container, false);
    final SignInViewModel viewModel = getSigningViewModel();
    binding.setUser(viewModel);
    // titleTv shows the countdown and resends the code when it has run out
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.titleTv).subscribe(it -> requestSmsCode()));
    binding.verifyCodeView.setInputCompleteListener(new SmsCodeInputListener(binding.verifyCodeView, viewModel, binding.sendCodeBtn));
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.sendCodeBtn).subscribe(it -> {
      boolean passwordValid = viewModel.isPasswordValid();
      // The password error is shown on the layout named smsCodeLayout.
      binding.smsCodeLayout.setError(passwordValid ? null : getString(R.string.error_invalid_password));
      if (passwordValid && viewModel.isSmsCodeValid()) {
        getCompositeDisposable().add(viewModel.registerBySmsCode());
      }
    }));
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.backBtn).subscribe(it -> getSigningPresenter().goNextStep()));
    return binding.getRoot();
  }
}
