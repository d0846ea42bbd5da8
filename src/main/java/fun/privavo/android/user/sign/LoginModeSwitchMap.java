/*
 * Holds lookup tables that map each LoginFragment.LoginMode ordinal to a small constant, 1 for
 * SMSCODE and 2 for PASSWORD, so that a switch over the mode can branch on plain ints.
 */
package fun.privavo.android.user.sign;

// Ordinal lookup tables for switches over LoginFragment.LoginMode.
public final class LoginModeSwitchMap {
  /**
   * Sized to the enum's value count. The second array holds the same mapping as this one.
   */
  public static final int[] $SwitchMap$fun$privavo$android$user$sign$LoginFragment$LoginMode = new int[LoginFragment.LoginMode.values().length];
  public static final int[] $SwitchMap$fun$privavo$android$user$sign$LoginFragment$LoginMode$;

  static {
    $SwitchMap$fun$privavo$android$user$sign$LoginFragment$LoginMode[LoginFragment.LoginMode.SMSCODE.ordinal()] = 1;
    $SwitchMap$fun$privavo$android$user$sign$LoginFragment$LoginMode[LoginFragment.LoginMode.PASSWORD.ordinal()] = 2;
    $SwitchMap$fun$privavo$android$user$sign$LoginFragment$LoginMode$ = new int[LoginFragment.LoginMode.values().length];
    $SwitchMap$fun$privavo$android$user$sign$LoginFragment$LoginMode$[LoginFragment.LoginMode.SMSCODE.ordinal()] = 1;
    $SwitchMap$fun$privavo$android$user$sign$LoginFragment$LoginMode$[LoginFragment.LoginMode.PASSWORD.ordinal()] = 2;
  }
}
