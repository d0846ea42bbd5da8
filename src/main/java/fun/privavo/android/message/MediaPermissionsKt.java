package fun.privavo.android.message;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Permission check before picking images for a private letter: camera and storage. Granted opens
 * the picker; refused shows the dialog that leads to the app settings.
 */
public final class MediaPermissionsKt {
    private static final int REQUEST_CODE = 0;
    private static final String[] PERMISSIONS = {"android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private MediaPermissionsKt() {
    }

    public static void sendMediaWithPermissionCheck(PrivateLetterActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.openMediaPicker();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_CODE);
        }
    }

    public static void handlePermissionsResult(PrivateLetterActivity activity, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        if (PermissionUtils.verifyPermissions(grantResults)) {
            activity.openMediaPicker();
        } else {
            activity.showPermissionDialog();
        }
    }
}
