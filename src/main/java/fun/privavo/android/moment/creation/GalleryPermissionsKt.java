/*
 * Requests storage read access for CustomGalleryFragment and loads albums once access is held.
 * requestStoragePermission loads at once when the permission is already granted, otherwise it
 * starts a system request with code 3. handleStoragePermissionResult loads albums only for that
 * code and only when verifyPermissions accepts the grant results; a denial leaves the gallery
 * unloaded with no other callback.
 */
package fun.privavo.android.moment.creation;

import android.content.Context;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import permissions.dispatcher.PermissionUtils;

public final class GalleryPermissionsKt {
    private static final String[] permissions;
    private static final int requestCode;

    public static final void requestStoragePermission(CustomGalleryFragment fragment) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Context context = (Context) fragment.requireActivity();
        String[] requested = permissions;
        if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(requested, requested.length))) {
            fragment.loadAlbums();
        } else {
            fragment.requestPermissions(permissions, requestCode);
        }

    }

    public static final void handleStoragePermissionResult(CustomGalleryFragment fragment, int requestCode, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(fragment, "fragment");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        if (requestCode == GalleryPermissionsKt.requestCode && PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
            fragment.loadAlbums();
        }

    }

    static {
        permissions = (new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        // Differs from the camera request code 2, so each result handler reacts only to its own
        // request.
        requestCode = 3;
    }
}
