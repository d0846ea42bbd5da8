package fun.privavo.android.user.sign;

import android.widget.TextView;

import java.util.Calendar;

import fun.privavo.android.R;

/**
 * Year bounds of the school start-year pickers and the SMS countdown text.
 */
public final class SignUtils {
  private static final int MIN_YEAR = 1950;

  private SignUtils() {}

  public static int getCurrentYear() {
    return Calendar.getInstance().get(Calendar.YEAR);
  }

  public static int getMinYear() {
    return MIN_YEAR;
  }

  public static int getMinStartYear() {
    return MIN_YEAR;
  }

  public static int getMaxStartYear() {
    return getCurrentYear();
  }

  /** Lowest number setNumberInRange shows. */
  public static int getMinNumber() {
    return MIN_YEAR;
  }

  public static int getMaxNumber() {
    return getCurrentYear();
  }

  /**
   * -1 means no countdown: the view offers to send a code. Otherwise it shows the seconds left and
   * is disabled until the countdown ends.
   */
  public static void updateCountdownText(TextView view, int seconds) {
    view.setEnabled(seconds < 0);
    view.setText(seconds < 0 ? view.getContext().getString(R.string.user_sign_get_sms_code)
        : view.getContext().getString(R.string.user_sign_sms_countdown_format, seconds));
  }
}
