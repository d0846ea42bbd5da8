/*
 * A reusable dialog button listener that only dismisses the dialog, shared through one static
 * instance.
 */
package fun.privavo.android.message;

import android.content.DialogInterface;

final class NegativeDismissListener implements DialogInterface.OnClickListener {
    public static final NegativeDismissListener INSTANCE = new NegativeDismissListener();

    NegativeDismissListener() { }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
