/*
 * Opens the moments list of place "1001" of type 2 and checks that it shows a header and Ann's
 * seeded moment. It then starts MomentCreateActivity from the issue button, takes a picture and
 * posts it, and hands the result back to the list by hand. On the server the new moment must carry
 * the caller's account and the place's out_code. A newly built list must then hold three rows
 * under the place's title.
 */
package fun.privavo.android.home;

import static fun.privavo.android.SignedIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.common.location.LocationUtils;
import fun.privavo.android.home.land.LandsMomentActivity;
import fun.privavo.android.moment.creation.MomentCreateActivity;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import com.google.gson.JsonObject;
import standin.run.MediaStoreStandIn;
import standin.server.MomentTestData;
import standin.server.StandInServer;
import standin.server.State;

/** An activity's moments list, opened as the activity notices open it, and a moment created there joins it under its name. */
@RunWith(RobolectricTestRunner.class)
public class LandMomentsTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignedIn.server(true, "standin.location.lat", "30.27", "standin.location.lng", "120.15");
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    @Test
    public void landListsItsMomentsAndTakesOneCreatedThere() throws Exception {
        String me = SignedIn.as(server, "13911008001", "Lu");
        // addUser returns the account code first, and the code authors the seeded moment.
        String[] ann = server.addUser("13911008002", "x", "Ann");
        State.Moment there = MomentTestData.addMoment(server, ann[0], "first on the lake", server.baseUrl() + "lake.png");
        there.outType = 2; // the activity the stand-in runs: its first school's place
        there.outCode = "1001";
        // Location, camera and storage are granted together, since the camera capture and the
        // posting below need them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MediaStoreStandIn.install(); // the camera's picture goes to the media store
        // The main screen is opened first so that a current location exists before the list and
        // the post ask for one.
        ActivityController<MainWorldActivity> main = Robolectric.buildActivity(MainWorldActivity.class).setup();
        SignedIn.runUntil(() -> LocationUtils.INSTANCE.hasCurrentLocation(main.get())); // the fix comes on the looper's clock

        Intent open = new Intent(main.get(), LandsMomentActivity.class).putExtra("activityId", "1001").putExtra("activityType", 2);
        LandsMomentActivity land = Robolectric.buildActivity(LandsMomentActivity.class, open).setup().get();
        RecyclerView list = land.findViewById(R.id.land_inside_moment_list_rv);
        idleUntil(() -> list.getAdapter().getItemCount() == 2); // the header and Ann's moment
        tap(land, R.id.issue_moment_btn);
        ShadowActivity.IntentForResult started = shadowOf(land).getNextStartedActivityForResult();
        // The create screen must be started for a result, which is what lets its answer return to
        // the list.
        assertEquals(MomentCreateActivity.class.getName(), started.intent.getComponent().getClassName());
        MomentCreateActivity create = Robolectric.buildActivity(MomentCreateActivity.class, started.intent).setup().get();
        tap(create, R.id.monet_use_camera_ac_ib);
        tap(create, R.id.monet_camera_capture_ac_ib);
        tap(create, R.id.go_more_ac_ib);
        tap(create, R.id.post_to_issue_btn);
        idleUntil(create::isFinishing);
        // The two activities were built separately, so the create screen's result code and intent
        // are handed to the list through receiveResult.
        shadowOf(land).receiveResult(started.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());

        idleUntil(() -> MomentTestData.moments(server).size() == 2);
        // Index 0 holds the moment just posted, which the server lists ahead of Ann's.
        JsonObject posted = MomentTestData.moments(server).get(0).getAsJsonObject();
        assertEquals(me, posted.get("account_code").getAsString());
        assertEquals("1001", posted.get("out_code").getAsString());
        LandsMomentActivity reopened = Robolectric.buildActivity(LandsMomentActivity.class, open).setup().get();
        RecyclerView again = reopened.findViewById(R.id.land_inside_moment_list_rv);
        // A freshly built list holds three rows: the header and the two moments.
        idleUntil(() -> again.getAdapter().getItemCount() == 3);
        assertEquals("Peking University", ((TextView) reopened.findViewById(R.id.title_text_tv)).getText().toString());
    }

    private static void tap(Activity activity, int id) throws Exception {
        // The view must exist and be shown before it is clicked, since buttons can appear only
        // after loading or a screen change.
        idleUntil(() -> activity.findViewById(id) != null && activity.findViewById(id).isShown());
        View view = activity.findViewById(id);
        view.performClick();
        // Idling the main looper runs the work the click posted before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
