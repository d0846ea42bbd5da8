/*
 * Gates the moment-picking fragment on camera and storage permissions. requestNeededPermissions
 * calls onShown at once when all three are held and otherwise asks the system.
 * handlePermissionsResult, fed from the fragment's permission callback, calls onShown once the
 * answer for request code 10 grants everything.
 */
package fun.privavo.android.moment.creation;

import android.content.Context;

import java.util.Arrays;

import permissions.dispatcher.PermissionUtils;

public final class MomentPermissionsKt {
   private static final int REQUEST_CODE = 10;
   private static final String[] PERMISSIONS;

   public static final void requestNeededPermissions(MomentPickWayFragment fragment) {
      Context context = fragment.requireActivity();
      String[] permissions = PERMISSIONS;
      if (PermissionUtils.hasSelfPermissions(context, Arrays.copyOf(permissions, permissions.length))) {
         fragment.onShown();
      } else {
         fragment.requestPermissions(PERMISSIONS, REQUEST_CODE);
      }

   }

   public static final void handlePermissionsResult(MomentPickWayFragment fragment, int requestCode, int[] grantResults) {
      // Any other request code or any denial ends here silently: onShown is not called and nothing
      // is asked again.
      if (requestCode == REQUEST_CODE && PermissionUtils.verifyPermissions(Arrays.copyOf(grantResults, grantResults.length))) {
         fragment.onShown();
      }

   }

   static {
      PERMISSIONS = new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
   }
}
