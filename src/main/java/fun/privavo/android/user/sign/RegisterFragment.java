package fun.privavo.android.user.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.VerifyScene;
import fun.privavo.android.databinding.RegisterBaseBinding;

import io.reactivex.disposables.Disposable;

/**
 * Register step 1 for a phone that is not registered yet: SMS code plus a password. Next registers
 * the account; the returned state moves the flow on to step 2.
 */
public final class RegisterFragment extends BaseSigningFragment {

  private void requestSmsCode() {
    // null while the countdown for the same phone and scene is still running
    Disposable disposable = getSigningViewModel().requestSmsCode(VerifyScene.LOGIN_REGISTER);
    if (disposable != null) {
      getCompositeDisposable().add(disposable);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestSmsCode();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final RegisterBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.user_sign_frag_register_one, container, false);
    final SignInViewModel viewModel = getSigningViewModel();
    binding.setUser(viewModel);
    // the countdown text doubles as the resend button
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.changeToPasswordLoginTv).subscribe(it -> requestSmsCode()));
    binding.registerSmsCodeView.setInputCompleteListener(new SmsCodeInputListener(binding.registerSmsCodeView, viewModel, binding.signGoNextBtn));
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.signGoNextBtn).subscribe(it -> {
      boolean passwordValid = viewModel.isPasswordValid();
      binding.passwordInput.inputLayout.setError(passwordValid ? null : getString(R.string.error_invalid_password));
      if (passwordValid && viewModel.isSmsCodeValid()) {
        getCompositeDisposable().add(viewModel.registerWithProfile());
      }
    }));
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.upBackBtn).subscribe(it -> getSigningPresenter().goNextStep()));
    return binding.getRoot();
  }
}
