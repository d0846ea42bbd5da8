/*
 * Drives the own and other-user profile screens, their friend and moment lists, the footprint map
 * and the report screen through Robolectric. They run against the server that SignedIn starts once
 * for the class, with data seeded through UserTestData. Each test signs in a new user whose phone
 * number comes from a shared counter, so each call gets a number not used before in the run; other
 * users exist on the server only and are never signed in. Results are checked by polling with
 * SignedIn.idleUntil, by reading the intents the shadow activity started, and by reading the
 * friend requests, reports and user records the server keeps.
 */
package fun.privavo.android.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.baidu.mapapi.map.Marker;
import com.google.android.material.tabs.TabLayout;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.message.PrivateLetterActivity;
import fun.privavo.android.user.setting.SettingActivity;
import fun.privavo.android.vincent.MediaItem;
import fun.privavo.android.vincent.MediaPickerActivity;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import javax.imageio.ImageIO;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import standin.server.HomeEndpoints;
import standin.server.StandInServer;
import standin.server.State;
import standin.server.UserTestData;

/** Own and another user's profile, friend lists, moment lists, footprint map and report, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {
    private static StandInServer server;
    /**
     * Counter behind next(); it is raised before formatting, so the first number is 13910000001.
     */
    private static int phones;
    /**
     * Server path of one uploaded PNG, set before any test runs and used as the picture of seeded
     * moments.
     */
    private static String picture;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignedIn.server(true);
        // png() builds the 8×8 image stored here.
        picture = UserTestData.addPicture(server, "moment/p.png", png());
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    /** Logs in a new user; returns its account code. */
    private static String signIn(String nick) throws Exception {
        // Signs in through SignedIn, so every call after it runs as this new user.
        return SignedIn.as(server, next(), nick);
    }

    /** Another user on the server only. */
    private static String other(String nick) {
        return server.addUser(next(), "x", nick)[0];
    }

    private static String next() {
        // Seven digits padded with zeros after the prefix: phones = 12 gives "13910000012".
        return String.format("1391%07d", ++phones);
    }

    @Test
    public void ownProfileShowsDataPostedGridLikedListFriendsAndEntries() throws Exception {
        String me = signIn("Mei");
        String friend = other("Fang");
        UserTestData.befriend(server, me, friend);
        // Two own moments with coordinates; their midpoint becomes the footprint map's centre
        // further down.
        UserTestData.addMoment(server, me, "first", picture, 30.27, 120.15);
        UserTestData.addMoment(server, me, "second", picture, 30.28, 120.16);
        // The liked moment is the friend's, so my posted grid holds 2 and my liked list holds 1.
        UserTestData.like(server, me, UserTestData.addMoment(server, friend, "liked", picture, null, null));

        SelfBrowseActivity activity = Robolectric.buildActivity(SelfBrowseActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.self_two_moment_tabs);
        // The two tab titles are counts: 2 posted and 1 liked.
        SignedIn.idleUntil(() -> "2".contentEquals(tabs.getTabAt(0).getText()) && "1".contentEquals(tabs.getTabAt(1).getText()));
        assertEquals("Mei", ((TextView) activity.findViewById(R.id.user_self_tool_bar_name_tv)).getText().toString());
        RecyclerView posted = activity.findViewById(R.id.moment_grid_rv);
        RecyclerView liked = activity.findViewById(R.id.inside_moment_list_rv);
        SignedIn.idleUntil(() -> posted.getAdapter().getItemCount() == 2 && liked.getAdapter().getItemCount() == 1);

        // Measure and layout create view holders for the grid; without them the tap below has no
        // item view.
        posted.measure(0, 0);
        posted.layout(0, 0, 600, 600);
        // Tapping the second item opens the full list, which holds both of my moments.
        posted.findViewHolderForAdapterPosition(1).itemView.performClick(); // the full list, at the tapped moment
        SignedIn.idleUntil(() -> top(activity) instanceof UserMomentsFragment);
        assertEquals(2, ((RecyclerView) top(activity).getView().findViewById(R.id.inside_moment_list_rv)).getAdapter().getItemCount());
        // Pops the moments list so the next menu action starts from the profile.
        activity.getSupportFragmentManager().popBackStackImmediate();

        shadowOf(activity).clickMenuItem(R.id.user_self_action_friend_list);
        // Waits for the friend list fragment and for its one row, which is Fang.
        SignedIn.idleUntil(() -> top(activity) instanceof FriendListFragment
                && ((RecyclerView) top(activity).getView().findViewById(R.id.friend_list_rv)).getAdapter().getItemCount() == 1);
        RecyclerView friends = top(activity).getView().findViewById(R.id.friend_list_rv);
        friends.measure(0, 0);
        friends.layout(0, 0, 600, 600); // the row is laid out and its avatar opens the friend's profile
        friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.friend_avatar_sdv).performClick();
        // The friend's avatar starts her profile with her code as the userId extra.
        assertEquals(friend, shadowOf(activity).getNextStartedActivity().getStringExtra("userId"));
        activity.getSupportFragmentManager().popBackStackImmediate();

        shadowOf(activity).clickMenuItem(R.id.user_self_action_step);
        Intent step = shadowOf(activity).getNextStartedActivity();
        assertEquals(StepMapActivity.class.getName(), step.getComponent().getClassName());
        // Longitude first, then latitude, to six decimals. For these two moments: (120.15 +
        // 120.16) / 2 = 120.155 and (30.27 + 30.28) / 2 = 30.275.
        assertEquals("120.155000,30.275000", step.getStringExtra("self_center_point"));
        activity.findViewById(R.id.user_avatar_sdv).performClick();
        Intent setting = shadowOf(activity).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        // The avatar opens settings with a flag saying it came from the avatar.
        assertTrue(setting.getBooleanExtra("is_jump_from_avatar_clicked", false));
    }

    @Test
    public void otherProfileShowsDataMomentsFriendsAndContact() throws Exception {
        String me = signIn("Ming");
        String her = other("Hua");
        // Hua has two friends, Lan and me, so her friend list below must show 2 rows.
        UserTestData.befriend(server, her, other("Lan"));
        UserTestData.befriend(server, her, me);
        UserTestData.addMoment(server, her, "one", picture, null, null);
        UserTestData.addMoment(server, her, "two", picture, null, null);

        UserBrowseActivity activity = browse(her);
        // Both the grid and the user detail load on their own, so the wait covers both before
        // either is read.
        SignedIn.idleUntil(() -> UserBrowseActivity.getBinding(activity).userPostedMomentRv.getAdapter().getItemCount() == 2
                && UserBrowseActivity.getBinding(activity).getUserDetail() != null);
        assertEquals("Hua", UserBrowseActivity.getBinding(activity).getUserDetail().getShowName());
        assertTrue(UserBrowseActivity.getUserViewModel(activity).isEnabled()); // a friend

        RecyclerView grid = UserBrowseActivity.getBinding(activity).userPostedMomentRv;
        grid.measure(0, 0);
        grid.layout(0, 0, 600, 600);
        // The first grid item opens the list of her moments.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        SignedIn.idleUntil(() -> top(activity) instanceof UserMomentsFragment);
        View list = top(activity).getView();
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.inside_moment_list_rv)).getAdapter().getItemCount());
        activity.getSupportFragmentManager().popBackStackImmediate();

        shadowOf(activity).clickMenuItem(R.id.user_other_action_friend_list);
        // The other-user profile uses FriendListFragment2, not the own-profile FriendListFragment.
        SignedIn.idleUntil(() -> top(activity) instanceof FriendListFragment2
                && ((RecyclerView) top(activity).getView().findViewById(R.id.friend_list_rv)).getAdapter().getItemCount() == 2);
        activity.getSupportFragmentManager().popBackStackImmediate();

        Menu menu = ((androidx.appcompat.widget.Toolbar) activity.findViewById(R.id.other_browse_tool_bar)).getMenu();
        assertNull(menu.findItem(R.id.user_other_action_add_friend)); // a friend: no add-friend, the contact in its place
        shadowOf(activity).clickMenuItem(R.id.user_other_action_contact);
        Intent letter = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateLetterActivity.class.getName(), letter.getComponent().getClassName());
        // The contact action opens a private letter addressed to her code.
        assertEquals(her, letter.getStringExtra("targetUserId"));
    }

    @Test
    public void otherProfileAsksForTheNextMomentsPageOnceWhileItIsPending() throws Exception {
        signIn("Bo");
        String her = other("Fang");
        for (int i = 1; i <= 15; i++) { // a page of 10 and 5 more
            UserTestData.addMoment(server, her, "moment " + i, picture, null, null);
        }
        UserBrowseActivity activity = browse(her);
        RecyclerView grid = UserBrowseActivity.getBinding(activity).userPostedMomentRv;
        // The first page holds 10 of the 15 moments.
        SignedIn.idleUntil(() -> grid.getAdapter().getItemCount() == 10);
        // A fixed 600×300 size lets the ten items overflow, so scrolling has a bottom to reach.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 300);
        grid.scrollBy(0, 100000); // the bottom: page 2 is asked for
        // Scrolling up and back down reaches the bottom a second time before page 2 has arrived.
        grid.scrollBy(0, -10);
        grid.scrollBy(0, 100000); // the bottom again before page 2 came
        SignedIn.idleUntil(() -> grid.getAdapter().getItemCount() >= 15);
        Thread.sleep(1000); // time for a second answer, if one was asked for
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A second request for page 2 would add more items than 15; exactly 15 means the bottom
        // was acted on only once.
        assertEquals(15, grid.getAdapter().getItemCount());
    }

    @Test
    public void friendApplySendsTheMessageAndRefusesAnOverLongOne() throws Exception {
        String me = signIn("Jun");
        String her = other("Qing");
        UserBrowseActivity activity = browse(her);
        // Not a friend yet, so the add-friend action is in the menu.
        assertFalse(UserBrowseActivity.getUserViewModel(activity).isEnabled());
        // She has posted nothing, so the empty-grid image shows; waiting for it also lets the
        // profile finish loading.
        SignedIn.idleUntil(() -> activity.findViewById(R.id.other_posted_list_nothing_iv).getVisibility() == View.VISIBLE); // no moments
        shadowOf(activity).clickMenuItem(R.id.user_other_action_add_friend);
        SignedIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("friendApplyDialogFragment") != null);
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("friendApplyDialogFragment").getView();
        EditText message = dialog.findViewById(R.id.friend_apply_msg_tiet);

        // new char[200] holds 200 zero chars, each replaced by 'a', giving a 200-letter message
        // that must be refused.
        message.setText(new String(new char[200]).replace('\0', 'a'));
        dialog.findViewById(R.id.send_friend_apply_btn).performClick();
        SignedIn.idleUntil(() -> message.getError() != null);
        // The refused message reached the server as no request to her.
        assertTrue(UserTestData.friendRequests(server).stream().noneMatch(r -> r.to.code.equals(her)));

        Thread.sleep(1100); // the button takes one tap a second
        message.setText("hello from Jun");
        dialog.findViewById(R.id.send_friend_apply_btn).performClick();
        // A sent request closes the dialog, so its fragment tag disappears.
        SignedIn.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("friendApplyDialogFragment") == null);
        // findFirst().get() throws if no request to her was recorded.
        State.FriendRequest sent = UserTestData.friendRequests(server).stream().filter(r -> r.to.code.equals(her)).findFirst().get();
        assertEquals(me, sent.from.code);
        assertEquals("hello from Jun", sent.message);
    }

    @Test
    public void moreMenuRemovesTheFriendBlocksAndOpensTheReport() throws Exception {
        String me = signIn("Lei");
        String her = other("Yu");
        UserTestData.befriend(server, me, her);
        UserBrowseActivity activity = browse(her);
        // Waits until the profile knows she is a friend, so the more menu offers removal.
        SignedIn.idleUntil(() -> UserBrowseActivity.getUserViewModel(activity).isEnabled());

        PopupMenu more = more(activity);
        assertNotNull(more.getMenu().findItem(R.id.user_action_delete_friend));
        // The menu item is handed straight to the activity's listener rather than tapped in the
        // popup.
        activity.onMenuItemClick(more.getMenu().findItem(R.id.user_action_delete_friend));
        SignedIn.idleUntil(() -> !UserBrowseActivity.getUserViewModel(activity).isEnabled());
        // The friendship is gone on both sides.
        assertFalse(HomeEndpoints.user(server, me).friends.contains(her));
        assertFalse(HomeEndpoints.user(server, her).friends.contains(me));

        more = more(activity); // no friend now: the other menu
        assertNull(more.getMenu().findItem(R.id.user_action_delete_friend));
        activity.onMenuItemClick(more.getMenu().findItem(R.id.user_action_add_blacklist));
        // Blacklisting is checked on my own server record.
        SignedIn.idleUntil(() -> HomeEndpoints.user(server, me).blacklist.contains(her));

        activity.onMenuItemClick(more.getMenu().findItem(R.id.user_action_complain_report));
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplainReportActivity.class.getName(), report.getComponent().getClassName());
        // A user report carries type 2 and the user's code, the same values the next test starts
        // the report screen with.
        assertEquals(2, report.getIntExtra("report_type", 0));
        assertEquals(her, report.getStringExtra("report_code"));
    }

    @Test
    public void reportNeedsAReasonAndSendsItWithThePicture() throws Exception {
        signIn("Tao");
        String her = other("Xue");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainReportActivity.class)
                .putExtra("report_type", 2).putExtra("report_code", her);
        ComplainReportActivity activity = Robolectric.buildActivity(ComplainReportActivity.class, intent).setup().get();
        EditText reason = activity.findViewById(R.id.info_editing_et);
        // Submitting with a blank reason sets an error on the field.
        activity.findViewById(R.id.editing_submit_tv).performClick();
        assertNotNull(reason.getError()); // blank: nothing sent

        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.report_selected_img_sdv).performClick(); // asks for the permissions first
        // Three permissions are asked for before the picker can open.
        assertTrue(shadow.getLastRequestedPermission().requestedPermissions.length == 3);
        Intent asked = shadow.getNextStartedActivity(); // the system's permission dialog, not yet the picker
        assertFalse(asked.getComponent() != null && MediaPickerActivity.class.getName().equals(asked.getComponent().getClassName()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Permissions are granted on the application, then the result is delivered; new int[3] is
        // all zeros, which is PERMISSION_GRANTED for each one.
        activity.onRequestPermissionsResult(1, shadow.getLastRequestedPermission().requestedPermissions, new int[3]);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(MediaPickerActivity.class.getName(), pick.intent.getComponent().getClassName());

        // A real PNG file on disk stands for the picked image, so the upload has bytes to send.
        File file = File.createTempFile("report", ".png");
        Files.write(file.toPath(), png());
        ArrayList<MediaItem> picked = new ArrayList<>();
        picked.add(new MediaItem(file));
        // The picker's answer is delivered under the "selectedMedia" key with the one item.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectedMedia", picked));
        reason.setText("fake profile");
        Thread.sleep(1100); // the submit button takes one tap a second
        activity.findViewById(R.id.editing_submit_tv).performClick();
        // The submit ends in a dialog, so a showing dialog marks the request as done before the
        // server's reports are read.
        SignedIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        State.Report sent = UserTestData.reports(server).stream().filter(r -> r.target.equals(her)).findFirst().get();
        assertEquals(2, sent.type);
        assertEquals("fake profile", sent.reason);
        // The uploaded picture's path keeps the .png extension.
        assertTrue(sent.picture.endsWith(".png"));
    }

    @Test
    public void reportWithoutAPictureSkipsTheUpload() throws Exception {
        signIn("Ran");
        // The reported moment has no picture and no coordinates; a moment report carries type 1
        // and the moment's code.
        String moment = UserTestData.addMoment(server, other("Wen"), "spam", null, null, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainReportActivity.class)
                .putExtra("report_type", 1).putExtra("report_code", moment);
        ComplainReportActivity activity = Robolectric.buildActivity(ComplainReportActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.info_editing_et)).setText("advertising");
        activity.findViewById(R.id.editing_submit_tv).performClick();
        SignedIn.idleUntil(() -> UserTestData.reports(server).stream().anyMatch(r -> r.target.equals(moment)));
        State.Report sent = UserTestData.reports(server).stream().filter(r -> r.target.equals(moment)).findFirst().get();
        assertEquals(1, sent.type);
        // With no picture picked, the report arrives with an empty picture field.
        assertEquals("", sent.picture);
    }

    @Test
    @Config(qualifiers = "xhdpi") // a dp is two px here: the map's size goes out in dp
    public void footprintMapShowsOwnMomentsByAreaWithCountsAndAnAreaList() throws Exception {
        String me = signIn("Bo");
        UserTestData.addMoment(server, me, "near one", picture, 30.2700, 120.1500);
        // Two moments a ten-thousandth of a degree apart form one area with count 2; the "far" one
        // forms a second area with count 1.
        UserTestData.addMoment(server, me, "near two", picture, 30.2701, 120.1501);
        UserTestData.addMoment(server, me, "far", picture, 30.2900, 120.1800);
        // Another user's moment must not appear on my footprint map, which leaves exactly two
        // areas.
        UserTestData.addMoment(server, other("Ke"), "not mine", picture, 30.2750, 120.1550);
        // A copy-on-write list, because the logger may write to it while the test thread reads it.
        List<String> sent = new java.util.concurrent.CopyOnWriteArrayList<>();
        logging.Timber.Tree requests = new logging.Timber.Tree() { // the app logs each request it sends
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                // Keeps only the outgoing GET lines for the own-area endpoint, the requests whose
                // query string is checked at the end.
                if (message.startsWith("--> GET") && message.contains("pointlistbyareaforself")) sent.add(message);
            }
        };
        logging.Timber.plant(requests);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StepMapActivity.class)
                    .putExtra("self_center_point", "120.165000,30.280000").putExtra("map_size", 13f);
            org.robolectric.android.controller.ActivityController<StepMapActivity> controller =
                    Robolectric.buildActivity(StepMapActivity.class, intent).setup().windowFocusChanged(true);
            StepMapActivity activity = controller.get();
            com.baidu.mapapi.map.MapView view = activity.findViewById(R.id.step_original_moment_mv);
            com.baidu.mapapi.map.BaiduMap map = view.getMap();
            NearbyViewModel areas = androidx.lifecycle.ViewModelProviders.of(activity).get(NearbyViewModel.class);
            // Waits until the view model holds the two areas.
            SignedIn.idleUntil(() -> areas.getUsers().getValue() != null && areas.getUsers().getValue().size() == 2);
            fun.privavo.android.UiMoment near = null;
            List<Integer> counts = new ArrayList<>();
            for (fun.privavo.android.UiMoment moment : areas.getUsers().getValue()) { // one marker each, with its count
                counts.add(moment.getAggregationNum());
                if (moment.getAggregationNum() == 2) near = moment;
            }
            assertTrue(counts.contains(1) && counts.contains(2));

            // Fresco hands no decoded bitmap to the marker under Robolectric: the near area's marker as the activity makes it
            android.os.Bundle extra = new android.os.Bundle();
            // The extras carry what onMarkerClick reads: the marker type and the area's moment
            // with its count of 2.
            extra.putInt("markerTypeId", NearbyViewModel.MapLoadStep.STEP.getStep());
            extra.putParcelable("moment", near);
            Marker marker = (Marker) map.addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(new com.baidu.mapapi.model.LatLng(30.27, 120.15)));
            marker.setExtraInfo(extra);
            activity.onMarkerClick(marker);
            // Tapping the near area lists its two moments.
            SignedIn.idleUntil(() -> top(activity) instanceof MomentListFragment && top(activity).getView() != null
                    && ((RecyclerView) top(activity).getView().findViewById(R.id.inside_moment_list_rv)).getAdapter().getItemCount() == 2);

            Thread.sleep(1300); // the map asks at most once in 1234 ms
            map.setMapStatus(com.baidu.mapapi.map.MapStatusUpdateFactory.zoomTo(14f)); // the user zooms in: the areas are squares of the map as shown
            // The width and height are expected in dp; under xhdpi each is half the view's pixel
            // size.
            String width = "map_width=" + MapUtils.pxToDp(view.getWidth()) + "&", height = "map_height=" + MapUtils.pxToDp(view.getHeight()) + "&";
            // Waits for a request that carries the new zoom and both sizes.
            SignedIn.idleUntil(() -> sent.stream().anyMatch(request -> request.contains("map_size=14.0") && request.contains(width) && request.contains(height)));
        } finally { // Timber has no uproot: the tree leaves its list and the snapshot the loggers read
            java.lang.reflect.Field list = logging.Timber.class.getDeclaredField("treeList"), trees = logging.Timber.class.getDeclaredField("trees");
            list.setAccessible(true);
            trees.setAccessible(true);
            List<?> planted = (List<?>) list.get(null);
            // The planted tree is removed and the snapshot array rebuilt from the list while the
            // list is locked, so the two stay in step and later tests log without it.
            synchronized (planted) {
                planted.remove(requests);
                trees.set(null, planted.toArray(new logging.Timber.Tree[0]));
            }
        }
    }

    /**
     * Returns only after the user detail has loaded, so callers start from a filled profile.
     */
    private static UserBrowseActivity browse(String code) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserBrowseActivity.class).putExtra("userId", code);
        UserBrowseActivity activity = Robolectric.buildActivity(UserBrowseActivity.class, intent).setup().get();
        SignedIn.idleUntil(() -> UserBrowseActivity.getBinding(activity).getUserDetail() != null);
        return activity;
    }

    private static PopupMenu more(UserBrowseActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.user_other_action_more);
        // The popup shown most recently, so each call returns the menu that matches the current
        // friend state.
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    private static Fragment top(androidx.fragment.app.FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last fragment in the manager's list is taken as the top one; null when there are
        // none.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /**
     * An 8×8 RGB image, all black because a new BufferedImage starts zeroed, encoded as PNG bytes.
     */
    private static byte[] png() throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
