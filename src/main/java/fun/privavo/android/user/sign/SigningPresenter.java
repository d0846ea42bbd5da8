package fun.privavo.android.user.sign;

/**
 * Implemented by the sign-in host activity; the signing fragments call it to move between screens.
 */
public interface SigningPresenter {
  void goNextStep();

  void goPreviousStep();
}
