package fun.privavo.android.user.setting;

import android.content.DialogInterface;

/**
 * It holds no state, so one shared instance serves every dialog.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener dismiss = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface d, int i) {
        d.dismiss();
    }
}
