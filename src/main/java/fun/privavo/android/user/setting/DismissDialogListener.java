/*
 * Dialog button listener that dismisses the clicked dialog and does nothing else; one static
 * instance, built once at class load, is shared by every caller.
 */
package fun.privavo.android.user.setting;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    public static final DismissDialogListener INSTANCE;

    @Override
    public final void onClick(DialogInterface d, int e) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(d, "d");
        d.dismiss();
    }

    static {
        DismissDialogListener instance = new DismissDialogListener();
        INSTANCE = instance;
    }
}
