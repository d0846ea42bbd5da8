/*
 * Guards opening the avatar image picker behind storage and camera permissions for
 * AvatarChangeFragment. goToPickImageWithPermissionCheck opens the picker at once if all three
 * permissions are held, and otherwise requests them with code 0. The fragment's permission
 * callback then hands the result to onRequestPermissionsResult, which opens the picker when every
 * permission was granted.
 */
package fun.privavo.android.user.setting;

import android.content.Context;

import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class AvatarPermissionsKt {
    private static final String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
    private static final int requestCode = 0;

    public static final void goToPickImageWithPermissionCheck(AvatarChangeFragment fragment) {
        // requireActivity throws IllegalStateException when the fragment is not attached.
        Context activity = fragment.requireActivity();
        String[] required = permissions;
        if(PermissionUtils.hasSelfPermissions(activity, Arrays.copyOf(required, required.length))) {
            fragment.openImagePicker();
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public static final void onRequestPermissionsResult(AvatarChangeFragment fragment, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 0:
                // verifyPermissions is false if any of the results is a denial.
                if(PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                    fragment.openImagePicker();
                } else {
                    String[] required = permissions;
                    // The settings dialog appears only when the library reports that no rationale
                    // should be shown.
                    if(!PermissionUtils.shouldShowRequestPermissionRationale(fragment, Arrays.copyOf(required, required.length))) {
                        fragment.showPermissionRationale();
                    }
                }
            // Other request codes are ignored.
            default:
        }
    }
}
