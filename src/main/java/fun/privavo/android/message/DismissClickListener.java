/*
 * Dialog button listener that only dismisses its dialog; the permission dialog reuses the shared
 * INSTANCE as its negative button.
 */
package fun.privavo.android.message;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override
    public final void onClick(DialogInterface d, int which) {
        d.dismiss();
    }
}
