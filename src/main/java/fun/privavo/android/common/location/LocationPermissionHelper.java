/*
 * Requests fine and coarse location for the diagnosis activity under request code 6, and
 * interprets the answer. A grant, or permissions already held, calls onLocationPermissionGranted.
 * A denial with no rationale to show is treated as permanent and opens the app settings page. A
 * denial that still allows a rationale does nothing.
 */
package fun.privavo.android.common.location;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

import java.util.Arrays;

public final class LocationPermissionHelper
{
    /**
     * Must match the check in onLocationPermissionResult; requests sent under another code are
     * ignored there.
     */
    private static final int REQUEST_CODE = 6;
    private static final String[] PERMISSIONS = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    public static final void requestLocationPermission(LocationDiagnosisActivity activity) {
        // If both permissions are already held, no dialog is shown and the grant callback runs at
        // once.
        if (PermissionUtils.hasSelfPermissions((Context)activity, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
            activity.onLocationPermissionGranted();
        } else {
            ActivityCompat.requestPermissions((Activity)activity, PERMISSIONS, REQUEST_CODE);
        }
    }

    public static final void onLocationPermissionResult(LocationDiagnosisActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CODE) {
            if (PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
                activity.onLocationPermissionGranted();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale((Activity)activity, Arrays.copyOf(PERMISSIONS, PERMISSIONS.length))) {
                // Denied permanently: send the user to the app's settings page
                activity.openAppSettingsPage();
            }
        }
    }

}
