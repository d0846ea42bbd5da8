/*
 * Dialog button listener that only dismisses the dialog it is attached to; one shared instance,
 * created in the static block, serves every dialog.
 */
package fun.privavo.android.user.setting;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
    public static final CancelDialogListener INSTANCE;

    @Override
    public final void onClick(DialogInterface d, int e) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(d, "d");
        d.dismiss();
    }

    static {
        CancelDialogListener instance = new CancelDialogListener();
        INSTANCE = instance;
    }
}
