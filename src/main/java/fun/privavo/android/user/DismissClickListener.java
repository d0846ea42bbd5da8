/*
 * Shared dialog button listener that only dismisses its dialog; it serves as the cancel button of
 * the remove-image dialog.
 */
package fun.privavo.android.user;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	public static final DismissClickListener INSTANCE = new DismissClickListener();

	@Override
	public final void onClick(DialogInterface d, int which) {
		d.dismiss();
	}

	DismissClickListener() {
	}
}
