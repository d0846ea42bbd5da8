/*
 * Shared dialog button listener that only dismisses the dialog; its single INSTANCE serves as a
 * plain cancel action.
 */
package fun.privavo.android.user.setting;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
  public static final CancelClickListener INSTANCE = new CancelClickListener();

  @Override
  public final void onClick(DialogInterface d, int which) {
    d.dismiss();
  }
}
