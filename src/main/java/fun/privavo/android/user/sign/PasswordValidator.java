/*
 * Contract for a page that checks its password and reports whether it is valid.
 */
package fun.privavo.android.user.sign;

public abstract interface PasswordValidator
{
  public abstract boolean validatePassword();
}
