/*
 * Gates the moment image share behind storage permissions. It shares straight away when both
 * permissions are already held, and otherwise requests them under its own code. The result then
 * resumes the share or shows one of two refusal hints on the fragment.
 */
package fun.privavo.android.moment;

import android.content.Context;

import androidx.fragment.app.Fragment;

import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class SharePermissionHelper {
    public static final void requestSharePermissionAndShare(MomentShareFragment fragment) {
        // Both permissions must be held; holding only one still triggers a request.
        if (PermissionUtils.hasSelfPermissions((Context)fragment.requireActivity(), Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            fragment.saveAndShareImage();
        } else {
            fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
        }
    }
    public static final void onSharePermissionsResult(MomentShareFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                fragment.saveAndShareImage();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale((Fragment)fragment, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
                fragment.showStoragePermissionHint();
            } else {
                fragment.showSharePermissionHint();
            }
        }
    }
    /**
     * Results with any other request code are ignored by onSharePermissionsResult.
     */
    private static final int REQUEST_CODE = 9;
    private static final String[] PERMISSIONS;
    static {
        PERMISSIONS = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    }
}
