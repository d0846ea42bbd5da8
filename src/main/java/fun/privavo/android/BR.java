package fun.privavo.android;

/** Binding resource ids: the numbers the binding classes check for each observable property. */
public class BR {
  public static final int _all = 0;
  public static final int phone = 2;
  public static final int password = 6;
  public static final int genderText = 11;
  public static final int smsCode = 19;
  public static final int inviteCode = 38;
  public static final int nickname = 65;
  public static final int birthYear = 67;
  public static final int countdownSeconds = 81;
  public static final int realName = 91;
}
