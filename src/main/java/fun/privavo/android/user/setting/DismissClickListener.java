/*
 * Stateless dialog button listener that only dismisses the dialog it was clicked on; its single
 * INSTANCE is the cancel button of the image-removal dialog in SuggestionSubmitActivity.
 */
package fun.privavo.android.user.setting;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    DismissClickListener() {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
