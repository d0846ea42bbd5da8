package fun.privavo.android.user.sign;

import android.view.View;

import fun.privavo.android.common.verify.VerifyCodeView;

/**
 * Copies the code typed into a VerifyCodeView to the view model and enables the next button only
 * while the code is complete and valid.
 */
final class SmsCodeInputListener implements VerifyCodeView.OnInputCompleteListener {
  private final VerifyCodeView codeView;
  private final SignInViewModel viewModel;
  private final View nextButton;

  SmsCodeInputListener(VerifyCodeView codeView, SignInViewModel viewModel, View nextButton) {
    this.codeView = codeView;
    this.viewModel = viewModel;
    this.nextButton = nextButton;
    nextButton.setEnabled(false);
  }

  @Override
  public void onInputComplete() {
    onInputIncomplete();
  }

  @Override
  public void onInputIncomplete() {
    String code = codeView.getEditContent();
    viewModel.setSmsCode(code == null ? "" : code);
    nextButton.setEnabled(viewModel.isSmsCodeValid());
  }
}
