package fun.privavo.android.media.image.browse;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Saving an image needs storage write permission: save at once when granted, else ask and save
 * from the permission result.
 */
public final class ImageBrowseHelper {
    private static final int REQUEST_SAVE = 11;
    private static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};

    private ImageBrowseHelper() {
    }

    public static void saveWithPermissionCheck(ImageBrowseActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PERMISSIONS)) {
            activity.saveCurrentImage();
        } else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS, REQUEST_SAVE);
        }
    }

    public static void onRequestPermissionsResult(ImageBrowseActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_SAVE && PermissionUtils.verifyPermissions(grantResults)) {
            activity.saveCurrentImage();
        }
    }
}
