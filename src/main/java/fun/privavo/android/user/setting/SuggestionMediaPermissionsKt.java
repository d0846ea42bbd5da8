/*
 * Permission gate for picking media on the suggestion screen: it opens the activity's media picker
 * at once when read storage, write storage and camera are all granted, and otherwise requests
 * those three under request code 13. The activity must forward its permission callback to
 * onRequestPermissionsResult below, which ignores any other request code.
 */
package fun.privavo.android.user.setting;

import android.app.Activity;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;
import java.util.Arrays;

public final class SuggestionMediaPermissionsKt {
    private static final int PERMISSION_REQUEST_CODE = 13;
    private static final String[] MEDIA_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};

    public static final void selectMediaWithPermissionCheck(SuggestionSubmitActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(activity, "activity");
        Context context = (Context)activity;
        String[] permissions = MEDIA_PERMISSIONS;
        // Arrays.copyOf hands the check a fresh copy of the shared permission array as its varargs
        // argument.
        if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(permissions, permissions.length))) {
            activity.openMediaPicker();
        } else {
            androidx.core.app.ActivityCompat.requestPermissions((Activity)activity, MEDIA_PERMISSIONS, PERMISSION_REQUEST_CODE);
        }

    }

    /**
     * The answer to the request above: the picker opens once all three are granted; a denial leaves
     * the screen as it was.
     */
    public static final void onRequestPermissionsResult(SuggestionSubmitActivity activity, int requestCode, int[] grantResults) {
        // Both the request code and every grant result must match before the picker opens.
        if (requestCode == PERMISSION_REQUEST_CODE && PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            activity.openMediaPicker();
        }
    }
}
