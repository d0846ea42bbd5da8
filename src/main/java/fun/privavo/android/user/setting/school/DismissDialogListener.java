/*
 * Shared click handler that closes whichever dialog it is attached to; one stateless instance
 * serves every dialog.
 */
package fun.privavo.android.user.setting.school;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	static final DismissDialogListener INSTANCE = new DismissDialogListener();

	DismissDialogListener() {
	}

	@Override
	public final void onClick(DialogInterface d, int w) {
		d.dismiss();
	}
}
