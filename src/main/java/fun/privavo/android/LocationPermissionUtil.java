/*
 * Asks for fine and coarse location access and calls the activity's noOp once both are held,
 * either right away or when the matching permission result arrives. The two methods share
 * requestCode 5, which links a request to its result.
 */
package fun.privavo.android;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import permissions.dispatcher.PermissionUtils;

public final class LocationPermissionUtil {
   private static final int requestCode = 5;
   private static final String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};


   public static final void requestLocationPermission(LauncherActivity activity) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      // A clone is passed so the callee gets its own copy of the shared array.
      if (PermissionUtils.hasSelfPermissions((Context)activity, locationPermissions.clone())) {
         activity.noOp();
      } else {
         ActivityCompat.requestPermissions((Activity)activity, locationPermissions, requestCode);
      }

   }

   public static final void onLocationPermissionResult(LauncherActivity activity, int requestCode, int[] grantResults) {
      Intrinsics.checkParameterIsNotNull(activity, "activity");
      Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
      // The parameter shadows the field, so the field is named through the class; results for
      // other request codes are ignored.
      if (requestCode == LocationPermissionUtil.requestCode && PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
         activity.noOp();
      }

   }
}
