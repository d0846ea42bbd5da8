/*
 * Runs MediaPickerActivity under Robolectric over a media store filled through MediaStoreStandIn.
 * It checks the order of the permission requests, the folder spinner and grid, the size of the
 * pick mark, and the result intent the picker finishes with. allow answers each pending request
 * the way the system would, which lets the picker make its next request and load the gallery. A
 * second test grants everything up front and checks that recreation restores one CameraFragment
 * and one GalleryFragment.
 */
package fun.privavo.android.vincent;

import static fun.privavo.android.SignedIn.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.SpinnerAdapter;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import fun.privavo.android.R;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import standin.run.MediaStoreStandIn;

/** The media picker asks for its permissions one after another, lists the media store's pictures by folder, and hands back the picked one. */
@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {

    @Test
    public void pickedPictureOfABucketIsTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installed before any picture is added or the activity opens, so the gallery's queries
        // see the pictures.
        MediaStoreStandIn.install();
        File storage = Environment.getExternalStorageDirectory();
        // Two pictures in DCIM/Camera and one in Pictures/Screenshots; the size and colour
        // arguments only set each image's contents.
        MediaStoreStandIn.addPicture(app.getContentResolver(), new File(storage, "DCIM/Camera/IMG_1.png"), 40, 30, 0xD05050);
        MediaStoreStandIn.addPicture(app.getContentResolver(), new File(storage, "DCIM/Camera/IMG_2.png"), 40, 30, 0x50A050);
        File shot = new File(storage, "Pictures/Screenshots/shot.png");
        MediaStoreStandIn.addPicture(app.getContentResolver(), shot, 30, 40, 0x5070D0);

        Activity picker = Robolectric.buildActivity(MediaPickerActivity.class, new Intent(app, MediaPickerActivity.class)).setup().get();
        // the camera's permissions are asked first; the gallery's only once that dialog is answered
        allow(picker, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        allow(picker, Manifest.permission.READ_EXTERNAL_STORAGE);

        AppCompatSpinner buckets = picker.findViewById(R.id.gallery_bucket_acs);
        // The adapter may still be null while loading. Three entries are expected from these
        // pictures.
        idleUntil(() -> buckets.getAdapter() != null && buckets.getAdapter().getCount() == 3);
        // Looked up by display name, so the test does not depend on the order of entries.
        int screenshots = bucketNamed(buckets.getAdapter(), "Screenshots");
        buckets.setSelection(screenshots);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = picker.findViewById(R.id.gallery_grid_rv);
        // Only shot.png is in Screenshots, so exactly one cell is expected.
        idleUntil(() -> grid.getChildCount() == 1);
        android.view.View mark = grid.getChildAt(0).findViewById(R.id.check_mark_acctv);
        // Density converts 48 dp to pixels for the size check below.
        float dp = picker.getResources().getDisplayMetrics().density;
        assertEquals(true, mark.getWidth() >= 48 * dp && mark.getHeight() >= 48 * dp); // a finger hits the pick mark
        mark.performClick();
        picker.findViewById(R.id.gallery_pick_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity result = shadowOf(picker);
        assertEquals(true, picker.isFinishing());
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The picked items come back as a parcelable list under "selectedMedia".
        ArrayList<MediaItem> picked = result.getResultIntent().getParcelableArrayListExtra("selectedMedia");
        assertEquals(1, picked.size());
        assertEquals(shot.getAbsolutePath(), picked.get(0).getAbsolutePath());
    }

    @Test
    public void recreationKeepsOneCameraAndOneGallery() {
        Application app = RuntimeEnvironment.getApplication();
        MediaStoreStandIn.install();
        // All three permissions are granted before setup, so no request interrupts creation.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<MediaPickerActivity> controller = Robolectric.buildActivity(MediaPickerActivity.class, new Intent(app, MediaPickerActivity.class)).setup();
        // recreate destroys and rebuilds the activity, and its fragments are restored from saved
        // state.
        MediaPickerActivity picker = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) shown.add(f.getClass());
        assertEquals(Arrays.asList(CameraFragment.class, GalleryFragment.class), shown);
    }

    /** Answers the last permission request, which must ask for exactly these, as a user who allows. */
    private static void allow(Activity activity, String... permissions) {
        // The assertion fails if the picker asked for a different set, or a different order, of
        // permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(permissions, request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false); // as the system does once the dialog is answered
        // An int array of zeros marks every permission as granted, since PERMISSION_GRANTED is 0.
        activity.onRequestPermissionsResult(request.requestCode, permissions, new int[permissions.length]);
        // Idling lets the picker act on the answer, such as sending its next request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int bucketNamed(SpinnerAdapter adapter, String name) {
        // Linear scan over the adapter; a missing name fails the test rather than returning -1.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (name.equals(((MediaBucket) adapter.getItem(i)).getDisplayName())) {
                return i;
            }
        }
        throw new AssertionError("no bucket " + name);
    }
}
