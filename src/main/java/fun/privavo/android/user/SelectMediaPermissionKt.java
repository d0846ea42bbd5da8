/*
 * Opens the activity's media picker only when reading storage, writing storage and the camera are
 * all granted. If all three are already held, the picker opens at once. Otherwise the system is
 * asked for them under request code 1, and the activity must pass the answer on to
 * onRequestPermissionsResult.
 */
package fun.privavo.android.user;

import android.Manifest;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class SelectMediaPermissionKt {
    private static final String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private static final int requestCode = 1;

    public static final void selectMediaWithPermissionCheck(ComplainReportActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(permissions, permissions.length))) {
            activity.openMediaPicker();
        } else {
            ActivityCompat.requestPermissions(activity,
                    permissions, requestCode);
        }
    }

    /** The outcome of that request: the picker opens when all three were granted. */
    public static final void onRequestPermissionsResult(ComplainReportActivity activity, int requestCode, int[] grantResults) {
        // Another request code or any refusal leaves the picker closed, and no new request is
        // made.
        if (requestCode == SelectMediaPermissionKt.requestCode && PermissionUtils.verifyPermissions(grantResults)) {
            activity.openMediaPicker();
        }
    }
}
