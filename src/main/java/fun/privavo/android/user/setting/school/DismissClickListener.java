/*
 * Rx consumer that dismisses its dialog on every emission, and is used for the year dialog's
 * cancel button.
 */
package fun.privavo.android.user.setting.school;

import android.app.Dialog;

import io.reactivex.functions.Consumer;

final class DismissClickListener implements Consumer<Object> {
   final Dialog dialog;

   DismissClickListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void accept(Object it) {
      this.dialog.dismiss();
   }
}
