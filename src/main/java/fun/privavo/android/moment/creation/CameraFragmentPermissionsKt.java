/*
 * Asks for camera and external-storage write access for CameraFragment and routes the outcome back
 * to it. requestCameraPermissions calls onPermissionsGranted at once when both are already held,
 * otherwise it starts a system request with code 2. handleCameraPermissionsResult calls
 * onPermissionsGranted only for that code and only when verifyPermissions accepts the grant
 * results.
 */
package fun.privavo.android.moment.creation;

import android.content.Context;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

public final class CameraFragmentPermissionsKt {
    private static final String[] permissions = (new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"});
    private static final int requestCode = 2;

    public static final void requestCameraPermissions(CameraFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Context context = (Context) fragment.requireActivity();
        String[] requested = permissions;
        if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(requested, requested.length))) {
            fragment.onPermissionsGranted();
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }

    }

    public static final void handleCameraPermissionsResult(CameraFragment fragment, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // A result for another request code, or with any denied permission, does nothing, and the
        // fragment is not told.
        if (requestCode == CameraFragmentPermissionsKt.requestCode && PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            fragment.onPermissionsGranted();
        }

    }
}
