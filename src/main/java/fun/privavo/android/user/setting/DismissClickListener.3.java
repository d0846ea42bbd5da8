package fun.privavo.android.user.setting;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shared stateless listener for dialog buttons that only close the dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
   public static final DismissClickListener INSTANCE = new DismissClickListener();

   @Override
   public final void onClick(DialogInterface d, int which) {
      Intrinsics.checkNotNullParameter(d, "d");
      d.dismiss();
   }
}
