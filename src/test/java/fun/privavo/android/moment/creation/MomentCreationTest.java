/*
 * Drives the moment-creation screens end to end under Robolectric against a shared local server.
 * Three tests sign in, open creation from the main screen and tap through picking, filtering and
 * captioning. They then hand the result back to the main screen and read the server's stored
 * moments to check what was posted. The fourth test skips the screens and calls the publisher
 * singleton directly. The helpers run in a fixed order: openCreation, then tap for each step, then
 * handBack or publishedBy, because handBack expects the creation activity to be finishing with
 * RESULT_OK.
 */
package fun.privavo.android.moment.creation;

import static fun.privavo.android.SignedIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.common.location.LocationUtils;
import fun.privavo.android.home.MainWorldActivity;
import fun.privavo.android.media.MediaItem;
import java.io.File;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import standin.run.MediaStoreStandIn;
import standin.server.MomentTestData;
import standin.server.StandInServer;

/** A moment made from the main screen through the creation steps (gallery or camera, filter, caption) is posted with its uploaded images. */
@RunWith(RobolectricTestRunner.class)
public class MomentCreationTest {
    /**
     * Started once for the whole class and shared by every test; each test signs in as a different
     * account, so momentBy finds only the moment that test posted.
     */
    private static StandInServer server;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // The location keys given here come back in the posted moment: from lat 30.27 and lng
        // 120.15 the gallery test expects lonlat "120.15,30.27", longitude first.
        server = SignedIn.server(true, "standin.location.lat", "30.27", "standin.location.lng", "120.15");
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    @Before
    public void device() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before any activity is built, so the screens find location, camera and storage
        // access already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Installed before the pictures are added; these two pictures, one wider than tall and one
        // taller than wide, are why the gallery grid is awaited at exactly two rows.
        MediaStoreStandIn.install();
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        MediaStoreStandIn.addPicture(app.getContentResolver(), new File(camera, "IMG_1.png"), 64, 48, 0xD05050);
        MediaStoreStandIn.addPicture(app.getContentResolver(), new File(camera, "IMG_2.png"), 48, 64, 0x5070D0);
    }

    @Test
    public void galleryTwoImagesFilterCaptionArePosted() throws Exception {
        // The returned account code is what momentBy matches against each stored moment's
        // account_code.
        String me = SignedIn.as(server, "13970001001", "Mia");
        ActivityController<MainWorldActivity> main = Robolectric.buildActivity(MainWorldActivity.class).setup();
        ActivityController<MomentCreateActivity> create = openCreation(main);
        tap(create.get(), R.id.monet_use_gallery_ac_ib);
        RecyclerView grid = create.get().findViewById(R.id.gallery_item_grid_rv);
        // Waits for exactly the two pictures added in device before checking both marks, so child
        // indexes 0 and 1 are those pictures.
        idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 2);
        grid.getChildAt(0).findViewById(R.id.check_mark_ac_ctv).performClick();
        grid.getChildAt(1).findViewById(R.id.check_mark_ac_ctv).performClick();
        tap(create.get(), R.id.done_pick_ac_ib);

        RecyclerView filters = create.get().findViewById(R.id.filter_samples_rv);
        idleUntil(() -> filters.getChildCount() > 3);
        filters.getChildAt(3).performClick(); // the first picture gets filter 3
        // Runs the work the click posted so the view model reflects the choice before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        MomentFilterViewModel edits = ViewModelProviders.of(create.get()).get(MomentFilterViewModel.class);
        // Filter choices are kept per picture: only the first moved to index 3, while the second
        // still holds 0.
        assertEquals(3, edits.getVisions().get(0).getFilterIndex().get());
        assertEquals(0, edits.getVisions().get(1).getFilterIndex().get());
        // GPUImage renders with OpenGL ES 2.0, which this device lacks: the filter step reports its failure and stays
        tap(create.get(), R.id.go_more_ac_ib);
        idleUntil(() -> "exception flow".equals(ShadowToast.getTextOfLatestToast()));
        // No post button means the flow never reached the caption step.
        assertEquals(null, create.get().findViewById(R.id.post_to_issue_btn));
        filters.getChildAt(0).performClick(); // back to Normal, which keeps the picture as it is
        Thread.sleep(1100); // a button takes one tap a second
        tap(create.get(), R.id.go_more_ac_ib);
        idleUntil(() -> create.get().findViewById(R.id.post_to_issue_btn) != null);
        EditText caption = create.get().findViewById(R.id.moment_caption_ac_et);
        caption.setText("Sunset at the lake");
        tap(create.get(), R.id.post_to_issue_btn);

        JsonObject moment = publishedBy(main, create, me);
        assertEquals("Sunset at the lake", moment.get("content").getAsString());
        assertEquals("120.15,30.27", moment.get("lonlat").getAsString());
        JsonArray images = moment.getAsJsonArray("media_url");
        // Both picked pictures were uploaded, one entry each.
        assertEquals(2, images.size());
        // Each entry's name is a URL on the server; fetching it and getting a non-empty body shows
        // the image bytes were stored, not just referenced.
        for (int i = 0; i < 2; i++) {
            String url = images.get(i).getAsJsonObject().get("name").getAsString();
            assertTrue(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes().length > 0);
        }
    }

    @Test
    public void cameraPictureWithoutTextIsPosted() throws Exception {
        String me = SignedIn.as(server, "13970001002", "Noa");
        ActivityController<MainWorldActivity> main = Robolectric.buildActivity(MainWorldActivity.class).setup();
        ActivityController<MomentCreateActivity> create = openCreation(main);
        tap(create.get(), R.id.monet_use_camera_ac_ib);
        tap(create.get(), R.id.monet_camera_capture_ac_ib);
        // After a capture, the go-more button appearing marks that the filter step is showing.
        idleUntil(() -> create.get().findViewById(R.id.go_more_ac_ib) != null);
        tap(create.get(), R.id.go_more_ac_ib);
        idleUntil(() -> create.get().findViewById(R.id.post_to_issue_btn) != null);
        tap(create.get(), R.id.post_to_issue_btn);

        JsonObject moment = publishedBy(main, create, me);
        // With no caption typed, content is still present and posted as an empty string, since a
        // missing key would fail here.
        assertEquals("", moment.get("content").getAsString());
        assertEquals(1, moment.getAsJsonArray("media_url").size());
    }

    @Test
    public void nothingPickedPostsNothing() throws Exception {
        String me = SignedIn.as(server, "13970001003", "Ola");
        ActivityController<MainWorldActivity> main = Robolectric.buildActivity(MainWorldActivity.class).setup();
        ActivityController<MomentCreateActivity> create = openCreation(main);
        tap(create.get(), R.id.monet_use_gallery_ac_ib);
        tap(create.get(), R.id.done_pick_ac_ib);
        idleUntil(() -> create.get().findViewById(R.id.go_more_ac_ib) != null);
        tap(create.get(), R.id.go_more_ac_ib);
        idleUntil(() -> create.get().findViewById(R.id.post_to_issue_btn) != null);
        create.get().<EditText>findViewById(R.id.moment_caption_ac_et).setText("only words");
        tap(create.get(), R.id.post_to_issue_btn);
        // Captured before handBack delivers the result, so a later change would mean delivering
        // this pictureless post began an upload.
        MomentPublisher.UploadState before = MomentPublisher.INSTANCE.getUploadState().getValue();
        handBack(main, create);

        assertEquals(before, MomentPublisher.INSTANCE.getUploadState().getValue()); // no upload started
        // The server also holds no moment for this account, so the caption alone was not posted.
        assertEquals(null, momentBy(me));
    }

    @Test
    public void failedUploadPostsNothing() throws Exception {
        String me = SignedIn.as(server, "13970001004", "Pia");
        // Drives the publisher singleton directly, without screens; its state persists across the
        // tests in this class.
        MomentPublisher.INSTANCE.setLocation("lost picture");
        // Nothing here creates this file, so uploading it cannot succeed.
        MomentPublisher.INSTANCE.setLocalImages(java.util.Collections.singletonList(new MediaItem(new File(app.getCacheDir(), "gone.png"))));
        MomentPublisher.INSTANCE.uploadAll(new io.reactivex.disposables.CompositeDisposable());
        // Waits for the failure state itself rather than a fixed time, since the upload runs
        // asynchronously.
        idleUntil(() -> MomentPublisher.INSTANCE.getUploadState().getValue() == MomentPublisher.UploadState.FAILURE_PEND);
        assertEquals(null, momentBy(me));
        assertEquals("lost picture", MomentPublisher.INSTANCE.getLocation()); // kept for the retry
    }

    /** Taps the main screen's create button and builds the activity it starts for a result. */
    private ActivityController<MomentCreateActivity> openCreation(ActivityController<MainWorldActivity> main) throws Exception {
        // the fix comes on the looper's clock
        SignedIn.runUntil(() -> main.get().findViewById(R.id.moment_create_ibn) != null && LocationUtils.INSTANCE.hasCurrentLocation(main.get()));
        tap(main.get(), R.id.moment_create_ibn);
        // The main screen starts creation for a result with request code 1; handBack later
        // delivers that result back to it.
        ShadowActivity.IntentForResult started = shadowOf(main.get()).getNextStartedActivityForResult();
        assertEquals(MomentCreateActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
        // Built from the started intent so any extras the main screen set reach the creation
        // activity.
        return Robolectric.buildActivity(MomentCreateActivity.class, started.intent).setup();
    }

    private static void tap(Activity activity, int id) throws Exception {
        // Steps swap views in asynchronously, so each tap first waits until its target is attached
        // and shown.
        idleUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        View view = activity.findViewById(id);
        view.performClick();
        // Drains the main looper so whatever the click posted has run before the next step
        // inspects the screen.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void handBack(ActivityController<MainWorldActivity> main, ActivityController<MomentCreateActivity> create) throws Exception {
        // Only once the creation activity is finishing are its result code and data final.
        idleUntil(() -> create.get().isFinishing());
        ShadowActivity done = shadowOf(create.get());
        assertEquals(Activity.RESULT_OK, done.getResultCode());
        // Activities built separately are not linked, so the creation's result is delivered to the
        // main screen through its shadow.
        shadowOf(main.get()).receiveResult(new Intent(main.get(), MomentCreateActivity.class), done.getResultCode(), done.getResultIntent());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Hands the creation's result to the main screen and waits until the server holds the author's moment. */
    private JsonObject publishedBy(ActivityController<MainWorldActivity> main, ActivityController<MomentCreateActivity> create, String author) throws Exception {
        handBack(main, create);
        idleUntil(() -> momentBy(author) != null);
        // Looks up again to return the moment that polling just found.
        return momentBy(author);
    }

    /**
     * Scans every stored moment and returns the first whose account_code equals the author, or
     * null when none matches.
     */
    private static JsonObject momentBy(String author) {
        for (com.google.gson.JsonElement each : MomentTestData.moments(server)) {
            if (author.equals(each.getAsJsonObject().get("account_code").getAsString())) {
                return each.getAsJsonObject();
            }
        }
        return null;
    }
}
