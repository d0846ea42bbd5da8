/*
 * Callbacks that child login fragments send their parent: input edits and login-mode switches.
 */
package fun.privavo.android.user.sign;

public abstract interface LoginNavigationListener
{
  public abstract void onLoginInputChanged();
  
  public abstract void switchToPasswordLogin();
  
  public abstract void switchToSmsCodeLogin();
}
