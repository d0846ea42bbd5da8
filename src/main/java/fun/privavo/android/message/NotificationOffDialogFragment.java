package fun.privavo.android.message;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * Told once on the home screen while system notifications are off: "go to settings" opens this
 * app's details page, where notifications can be turned on.
 */
public final class NotificationOffDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage("通知已关闭，打开后才能及时收到私信和好友请求")
                .setPositiveButton("去设置", (dialog, which) -> {
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
                    startActivity(intent);
                })
                .setNegativeButton("算了", null)
                .create();
    }
}
