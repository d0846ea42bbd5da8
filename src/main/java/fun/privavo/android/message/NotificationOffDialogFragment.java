package fun.privavo.android.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import fun.privavo.android.R;

/**
 * Told once on the home screen while system notifications are off: "go to settings" opens this
 * app's details page, where notifications can be turned on. The message centre's tip shows the
 * same words.
 */
public final class NotificationOffDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.message_notice_off_tip)
                .setPositiveButton(R.string.message_notice_off_go_setting, (dialog, which) -> {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton(R.string.message_notice_off_dismiss, null)
                .create();
    }
}
