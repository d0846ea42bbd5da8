/*
 * Static text setters for sign-in views: phone tips are filled into string formats, and numbers
 * are shown only when they are in range or nonzero.
 */
package fun.privavo.android.user.sign;

import android.widget.TextView;

import fun.privavo.android.R;

import kotlin.ranges.IntRange;

public final class SignTextBindings
{
  public static final SignTextBindings INSTANCE = new SignTextBindings();
  
  private SignTextBindings() {}
  
  public static final void setInvalidPhoneTip(TextView paramTextView, String paramString)
  {
    // A null phone leaves the current text untouched instead of formatting an empty tip.
    if (paramString != null) {
      paramTextView.setText(paramTextView.getContext().getString(R.string.user_sign_invalid_phone_tip_format, new Object[] { paramString }));
    }
  }
  
  public static final void setPhoneTip(TextView paramTextView, String paramString)
  {
    if (paramString != null) {
      paramTextView.setText(paramTextView.getContext().getString(R.string.user_sign_phone_tip_format, new Object[] { paramString }));
    }
  }
  
  public static final void setNumberInRange(TextView paramTextView, Integer paramInteger)
  {
    int min = SignUtils.getMinNumber();
    // IntRange includes both ends; with bounds 18 and 60, for example, 60 shows "60", while 61 or
    // null shows an empty string.
    IntRange range = new IntRange(min, SignUtils.getMaxNumber());
    paramTextView.setText((paramInteger != null && range.contains(paramInteger.intValue())) ? String.valueOf(paramInteger) : "");
  }
  
  public static final void setNumberOrUnlimited(TextView paramTextView, Integer paramInteger)
  {
    // 0 and null (not yet loaded) show "不限".
    paramTextView.setText((paramInteger != null && paramInteger.intValue() != 0) ? String.valueOf(paramInteger) : "不限");
  }
}
