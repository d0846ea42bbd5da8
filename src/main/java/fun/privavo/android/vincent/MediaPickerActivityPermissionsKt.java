/*
 * Gates the picker's camera and gallery fragments behind runtime permissions. Each entry point
 * adds its fragment at once when the permissions are already held, and otherwise asks the system.
 * onRequestPermissionsResult, which the activity forwards results to, adds the fragment when the
 * grants verify. Two static flags keep the requests in order: a gallery request that arrives while
 * the camera dialog is pending is replayed after the camera result.
 */
package fun.privavo.android.vincent;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class MediaPickerActivityPermissionsKt {
    private static final int REQUEST_CAMERA_CODE = 7;
    /**
     * Codes 7 and 8 route each system result to its case in onRequestPermissionsResult.
     */
    private static final int REQUEST_GALLERY_CODE = REQUEST_CAMERA_CODE + 1;

    private static final String[] CAMERA_PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] STORAGE_PERMISSIONS = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
    /** A second request made while the camera's dialog shows is dropped: the gallery's waits for the camera's result. */
    private static boolean cameraRequestPending;
    private static boolean galleryRequestWaiting;

    public static final void addCameraFragmentWithPermissionCheck(MediaPickerActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        if (PermissionUtils.hasSelfPermissions((Context) activity, CAMERA_PERMISSIONS)) {
            // Clearing the flag here stops a request that was never answered from holding back
            // later gallery requests.
            cameraRequestPending = false;
            activity.addCameraFragment();
        } else {
            cameraRequestPending = true;
            ActivityCompat.requestPermissions((Activity) activity, CAMERA_PERMISSIONS, REQUEST_CAMERA_CODE);
        }
    }

    public static final void addGalleryFragmentWithPermissionCheck(MediaPickerActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        if (PermissionUtils.hasSelfPermissions((Context) activity, STORAGE_PERMISSIONS)) {
            activity.addGalleryFragment();
        } else if (cameraRequestPending) {
            galleryRequestWaiting = true;
        } else {
            ActivityCompat.requestPermissions((Activity) activity, STORAGE_PERMISSIONS, REQUEST_GALLERY_CODE);
        }
    }

    public static final void onRequestPermissionsResult(MediaPickerActivity activity, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        switch (requestCode) {
            case REQUEST_CAMERA_CODE:
                if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    activity.addCameraFragment();
                }
                // Cleared whether or not the camera was granted, so a waiting gallery request runs
                // in either case.
                cameraRequestPending = false;
                if (galleryRequestWaiting) {
                    galleryRequestWaiting = false;
                    // Re-entering the check adds the gallery directly if storage is already held.
                    // Otherwise it sends its own request, now that cameraRequestPending is false.
                    addGalleryFragmentWithPermissionCheck(activity);
                }
                break;
            case REQUEST_GALLERY_CODE:
                if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    activity.addGalleryFragment();
                }
                break;
            // Results with other request codes are ignored here.
            default:
                break;
        }
    }

}
