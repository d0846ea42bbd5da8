/*
 * Drives the main map screen, MainWorldActivity, and the fragments and activities it opens,
 * against a StandInServer that is started once for the class with its location set to LAT and LNG.
 * Each test signs in with a phone number of its own, so that accounts on the shared server never
 * collide. It seeds users, moments or bubbles through HomeTestData and HomeEndpoints and opens the
 * screen with open(). It then waits with runUntil or idle for requests and the main looper before
 * asserting on views or on the server's recorded state. closeScreens destroys every activity
 * opened through open() after each test.
 */
package fun.privavo.android.home;

import static fun.privavo.android.SignedIn.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.TextureMapView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.UiMoment;
import java.time.Duration;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import standin.server.HomeEndpoints;
import standin.server.HomeTestData;
import standin.server.StandInServer;
import standin.server.State;

/** The main screen's maps and the screens they open, against the stand-in server, with a fix at 30.27 N 120.15 E. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * Neighbours and markers are placed at small offsets from this point; 0.001 degrees of
     * latitude is about 111 m.
     */
    private static final double LAT = 30.27, LNG = 120.15;
    /**
     * One server serves every test in the class, so seeded data piles up across tests, and each
     * test keeps to its own accounts.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignedIn.server(false, "standin.location.lat", String.valueOf(LAT), "standin.location.lng", String.valueOf(LNG));
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    @Test
    public void momentMapShowsNearbyMomentsToSelect() throws Exception {
        // The returned account code is what server records such as likedBy and the hellos' senders
        // are matched against.
        String me = SignedIn.as(server, "13911000001", "Me");
        State.User other = neighbour("13911000002", "Ann", LAT + 0.001, LNG);
        State.Moment moment = HomeTestData.addMoment(server, other, "tea here", LAT + 0.001, LNG);
        moment.images.add(other.avatar); // 90 x 160: its marker is the 48dp square thumbnail the map asks for
        MainWorldActivity activity = open();
        MomentMapFragment map = (MomentMapFragment) waitFor(activity, "map_moment_fragment");
        TextureMapView mapView = map.getView().findViewById(R.id.main_world_map_stage_tmv);
        // Markers appear only after the map has loaded the moments, so the test waits for an
        // overlay whose extra info holds a "moment" key.
        runUntil(() -> markerOf(mapView, "moment") != null);
        // the map's marker icon, read from the map stand-in's fields (the app reads no marker back)
        android.graphics.Bitmap icon = ReflectionHelpers.getField(ReflectionHelpers.getField(markerOf(mapView, "moment"), "icon"), "bitmap");
        // dpToPx converts using the test device's density, so the expected size is the same pixel
        // count the app requests.
        int size = fun.privavo.android.MapUtils.dpToPx(48);
        assertEquals(size + "x" + size, icon.getWidth() + "x" + icon.getHeight());

        // The tap goes through the map's own touch handling, which is what selects the moment in
        // the fragment's view model and expands the brief sheet.
        tapMarker(mapView, markerOf(mapView, "moment"));
        UiMoment selected = map.getViewModel().getSelectedMoment().get();
        assertEquals(moment.id, selected.getId());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(map.getView().findViewById(R.id.moment_brief_bottom_sheet)).getState());

        click(map.getView(), R.id.moment_brief_like_ib);
        // Both the server's record and the local UiMoment flag are awaited, since the like is only
        // complete once each has changed.
        runUntil(() -> moment.likedBy.contains(me) && selected.getIsLiked().get());
        android.widget.ImageButton like = map.getView().findViewById(R.id.moment_brief_like_ib);
        // getCreatedFromResId tells which drawable resource the button's image came from,
        // confirming that the liked icon was set.
        assertEquals(R.drawable.home_moment_brief_ic_is_liked, shadowOf(like.getDrawable()).getCreatedFromResId());

        click(map.getView(), R.id.moment_brief_cover_sdv); // the moments near the selected one
        // getNextStartedActivity removes the intent it returns, so later checks see only
        // activities started after this one.
        android.content.Intent nearby = shadowOf(activity).getNextStartedActivity();
        assertEquals(NearbyMomentActivity.class.getName(), nearby.getComponent().getClassName());
        assertEquals(moment.id, ((UiMoment) nearby.getParcelableExtra("top_moment")).getId());

        click(map.getView(), R.id.check_out_moments_ibn); // back closes the friends' list over the selected moment
        waitFor(activity, "friend_moment_fragment");
        // The fragment is popped through a transaction that runs on the looper, so its removal is
        // awaited rather than asserted at once.
        activity.onBackPressed();
        runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("friend_moment_fragment") == null);

        click(map.getView(), R.id.return_to_match_ibn);
        // Switching back to matching adds the explore fragment asynchronously, so the test waits
        // for its tag.
        runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("map_explore_fragment") != null);
    }

    @Test
    public void exploreMapShowsPeopleAndBubblesToGreetAndMatches() throws Exception {
        String me = SignedIn.as(server, "13911000011", "Me");
        State.User ann = neighbour("13911000012", "Ann", LAT + 0.002, LNG);
        State.Bubble bubble = HomeTestData.addBubble(server, ann, "tea?", 1);
        MainWorldActivity activity = open();
        waitFor(activity, "map_moment_fragment");
        activity.showMapExploreFragment();
        MapExploreFragment explore = (MapExploreFragment) waitFor(activity, "map_explore_fragment");
        View root = explore.getView();
        TextureMapView mapView = root.findViewById(R.id.main_world_map_stage_tmv);
        HomeViewModel model = androidx.lifecycle.ViewModelProviders.of(activity).get(HomeViewModel.class);
        // The users and the bubbles arrive by separate requests, so the test waits until each list
        // holds exactly the one item seeded above.
        runUntil(() -> model.getUserList().getValue() != null && model.getUserList().getValue().size() == 1
                && model.getFlightList().getValue() != null && model.getFlightList().getValue().size() == 1);
        // the test places the same markers itself, with a plain icon, rather than wait for their pictures
        Overlay userMarker = addMarker(mapView, "userInfo", model.getUserList().getValue().get(0), 6, LAT + 0.002, LNG);
        // The keys and the type ids 6 and 5 decide which kind of item a tap selects; this marker
        // sits 0.004 degrees south of the user's, so the two taps land on different points.
        Overlay bubbleMarker = addMarker(mapView, "bubbleInfo", model.getFlightList().getValue().get(0), 5, LAT - 0.002, LNG);

        tapMarker(mapView, userMarker);

        // The place name arrives asynchronously; the expected text carries the whole degrees of
        // the location, 30 and 120.
        runUntil(() -> "北纬30°东经120°".equals(model.getLocationName().get()));
        assertEquals(ann.code, model.getSelectedUser().get().getId());
        click(root, R.id.user_intermediate_hi_ib);
        // A greeting to a user is recorded with a null bubble, which tells it apart from the
        // bubble greeting sent next.
        runUntil(() -> HomeTestData.hellos(server).stream().anyMatch(h -> h.from.code.equals(me) && h.to == ann && h.bubble == null));

        tapMarker(mapView, bubbleMarker);
        assertEquals(bubble.id, model.getSelectedFlight().get().getBubbleId());
        click(root, R.id.fly_intermediate_hi_ib);
        runUntil(() -> HomeTestData.hellos(server).stream().anyMatch(h -> h.from.code.equals(me) && h.bubble == bubble));

        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        click(root, R.id.matching_user_ibn); // one of three aircraft flies to Ann
        // Three aircraft less the one sent leaves 2, both on the server and in the view model;
        // Integer.valueOf(2).equals also holds while the count is still null.
        runUntil(() -> HomeEndpoints.user(server, me).aircraftLeft == 2 && Integer.valueOf(2).equals(model.getRemainCount().getValue()));
    }

    @Test
    public void locationPrivacyGoesToTheServer() throws Exception {
        String me = SignedIn.as(server, "13911000021", "Me");
        MainWorldActivity activity = open();
        waitFor(activity, "map_moment_fragment");
        runUntil(() -> fun.privavo.android.MapUtils.getLocationLiveData().getValue() != null);
        activity.showLocationStateFragment();
        Fragment privacy = waitFor(activity, "location_state_setting_fragment");
        click(privacy.getView(), R.id.location_setting_radio_btn_stealth);
        // Choosing stealth is expected to reach the server as location state 4.
        runUntil(() -> HomeEndpoints.user(server, me).locationState == 4);
        // Either condition ends the wait, since the fragment may still be removing when the tag
        // lookup runs.
        runUntil(() -> privacy.isRemoving() || activity.getSupportFragmentManager().findFragmentByTag("location_state_setting_fragment") == null);
    }

    @Test
    public void hangarUsesAnUnlockedAircraftAndInvitesByQqAndWeibo() throws Exception {
        String me = SignedIn.as(server, "13911000031", "Me");
        HomeEndpoints.user(server, me).invites = 1; // unlocks the second of three
        MainWorldActivity activity = open();
        waitFor(activity, "map_moment_fragment");
        activity.showFadeFragment();
        runUntil(() -> activity.findViewById(R.id.hangar_aircraft_list_rv) != null);
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.hangar_aircraft_list_rv);
        // The hangar lists three aircraft rows, and the clicks below assume this order.
        runUntil(() -> list.getChildCount() == 3);
        list.getChildAt(2).performClick(); // locked: nothing is sent
        list.getChildAt(1).performClick();
        // Only the second, unlocked row results in the server recording "balloon" as the aircraft
        // in use.
        runUntil(() -> "balloon".equals(HomeEndpoints.user(server, me).aircraftCode));

        // the invite link goes to QQ, then to Weibo, each started for a result; their answers reach the app's toasts
        for (String app : new String[] {"com.tencent.mobileqq", "com.sina.weibo"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = app;
            // Registering packages under these names makes the two apps appear installed to the
            // activity's package manager.
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        // The buttons are looked up from the decor view, since they sit in the hangar fragment
        // rather than in a view this test holds.
        click(activity.getWindow().getDecorView(), R.id.invite_to_qq_ib);
        android.content.Intent toQq = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(toQq.getStringExtra("targetUrl").endsWith("&from_type=1"));
        // The answer is handed back through receiveResult as if the other app had replied; errCode
        // 2 with RESULT_OK is expected to end in the toast checked next.
        shadowOf(activity).receiveResult(toQq, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("errCode", 2));
        runUntil(() -> "真可惜，分享失败啦".equals(ShadowToast.getTextOfLatestToast()));
        click(activity.getWindow().getDecorView(), R.id.invite_to_wb_ib);
        android.content.Intent toWeibo = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertTrue(toWeibo.getStringExtra("text").endsWith("&from_type=3"));
        shadowOf(activity).receiveResult(toWeibo, android.app.Activity.RESULT_CANCELED, new android.content.Intent().putExtra("errCode", 1));
        runUntil(() -> "别取消嘛~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void bubbleGuideThenPostRefusesShortText() throws Exception {
        String me = SignedIn.as(server, "13911000041", "Me");
        MainWorldActivity activity = open();
        waitFor(activity, "map_moment_fragment");
        runUntil(() -> fun.privavo.android.MapUtils.getLocationLiveData().getValue() != null);
        // commit writes synchronously, so the flag is stored before showBubbleGuide runs.
        activity.getSharedPreferences("dangerous", 0).edit().putBoolean("firstCreateBubble", true).commit();
        activity.showBubbleGuide();
        Fragment guide = waitFor(activity, "bubble_guide_fragment");
        ((androidx.fragment.app.DialogFragment) guide).getDialog().findViewById(R.id.go_to_fly_tv).performClick();
        // The guide's click changes fragments through the looper, so time is advanced before the
        // top fragment is looked for.
        idle(100);
        runUntil(() -> top(activity) instanceof fun.privavo.android.home.bubble.BubblePostFragment);
        Fragment post = top(activity);
        android.widget.EditText text = post.getView().findViewById(R.id.bubble_content_et);
        text.setText("a");
        click(post.getView(), R.id.home_ic_bubble_fly_ib);
        // One character is below the 2 to 12 range the error names, so the TextInputLayout carries
        // that error after the tap.
        assertEquals("冒泡内容请在2-12个字", String.valueOf(((com.google.android.material.textfield.TextInputLayout) post.getView().findViewById(R.id.bubble_content_til)).getError()));
        text.setText("tea anyone?");
        Thread.sleep(1100); // the button takes one tap a second
        click(post.getView(), R.id.home_ic_bubble_fly_ib);
        // The new bubble is found on the server by its author, its text and type 1.
        runUntil(() -> HomeTestData.bubbles(server).stream().anyMatch(b -> b.author.code.equals(me) && b.text.equals("tea anyone?") && b.type == 1));
    }

    @Test
    public void friendsMomentsList() throws Exception {
        String me = SignedIn.as(server, "13911000051", "Me");
        State.User bob = neighbour("13911000052", "Bob", LAT, LNG);
        // Listing Bob's code among the user's friends puts his moment into the friends' list.
        HomeEndpoints.user(server, me).friends.add(bob.code);
        HomeTestData.addMoment(server, bob, "from a friend", LAT, LNG);
        MainWorldActivity activity = open();
        MomentMapFragment map = (MomentMapFragment) waitFor(activity, "map_moment_fragment");
        // The friend count is awaited so the list has its data when the button is clicked.
        runUntil(() -> activity.getViewModelStore() != null && androidx.lifecycle.ViewModelProviders.of(activity).get(MainViewModel.class).getFriendCount().get() == 1);
        click(map.getView(), R.id.check_out_moments_ibn);
        Fragment list = waitFor(activity, "friend_moment_fragment");
        androidx.recyclerview.widget.RecyclerView rv = list.getView().findViewById(R.id.inside_moment_list_rv);
        runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        // A positive value shows that opening the list reached the server and recorded when the
        // subscriptions were last seen.
        assertTrue(HomeEndpoints.user(server, me).subscribedSeenAt > 0);
    }

    @Test
    public void momentCreationWithoutLocationPermissionOpensDiagnosis() throws Exception {
        SignedIn.as(server, "13911000061", "Me");
        // Both location permissions are denied before the screen opens, so the create button is
        // expected to lead to the diagnosis screen.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).denyPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        MainWorldActivity activity = open();
        MomentMapFragment map = (MomentMapFragment) waitFor(activity, "map_moment_fragment");
        click(map.getView(), R.id.moment_create_ibn);
        assertEquals(fun.privavo.android.common.location.LocationDiagnosisActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendsMomentsListStaysAtTheBottomAndLoadsTheNextPage() throws Exception {
        String me = SignedIn.as(server, "13911000081", "Me");
        State.User bob = neighbour("13911000082", "Bob", LAT, LNG);
        HomeEndpoints.user(server, me).friends.add(bob.code);
        for (int i = 0; i < 15; i++) { // a page holds 10
            HomeTestData.addMoment(server, bob, "moment " + i, LAT, LNG);
        }
        MainWorldActivity activity = open();
        MomentMapFragment map = (MomentMapFragment) waitFor(activity, "map_moment_fragment");
        click(map.getView(), R.id.check_out_moments_ibn);
        Fragment list = waitFor(activity, "friend_moment_fragment");
        androidx.recyclerview.widget.RecyclerView rv = list.getView().findViewById(R.id.inside_moment_list_rv);
        // The first page arrives alone, so the list holds exactly 10 before the scroll.
        runUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // Scrolling far past the end reaches the bottom, which loads the second page of 5 and
        // brings the total to 15.
        rv.scrollBy(0, 100000);
        runUntil(() -> rv.getAdapter().getItemCount() == 15);
        idle(1000);
        // After the second page arrives the last visible position is still 9 or beyond, so the
        // list has not jumped back to its top.
        assertTrue(((androidx.recyclerview.widget.LinearLayoutManager) rv.getLayoutManager()).findLastVisibleItemPosition() >= 9);
    }

    @Test
    public void hangarCancelThenBackgroundTapClosesOnlyTheHangar() throws Exception {
        SignedIn.as(server, "13911000071", "Me");
        MainWorldActivity activity = open();
        MomentMapFragment map = (MomentMapFragment) waitFor(activity, "map_moment_fragment");
        click(map.getView(), R.id.check_out_moments_ibn);
        waitFor(activity, "friend_moment_fragment");
        activity.showFadeFragment();
        runUntil(() -> activity.findViewById(R.id.hangar_and_invite_cancel_ib) != null);
        idle(500); // the panel has slid in
        Fragment hangar = top(activity);
        hangar.getView().findViewById(R.id.hangar_and_invite_cancel_ib).performClick();
        hangar.getView().performClick(); // the background, before the 200 ms slide-out ends
        idle(1000);
        // Only the friends' list is left on the back stack, so the background tap did not pop a
        // second entry.
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("friend_moment_fragment") != null);
    }

    @Test
    public void nearbyMomentsWithoutTopMomentStopRefreshSpinner() {
        // Built without extras, so the activity has no top moment.
        NearbyMomentActivity nearby = Robolectric.buildActivity(NearbyMomentActivity.class).setup().get();
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh = nearby.findViewById(R.id.moment_swipe_refresh);
        refresh.setRefreshing(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        // Refreshing must end even with no top moment to load around.
        assertTrue(!refresh.isRefreshing());
    }

    @Test
    public void verticalTextDraws() { // the map's brief sheets show their place vertically
        // as Android does on starting an app, the canvas follows the app's target level (34)
        ReflectionHelpers.callStaticMethod(android.graphics.Canvas.class, "setCompatibilityVersion", ReflectionHelpers.ClassParameter.from(int.class, 34));
        fun.privavo.android.common.VertivalTextView text = new fun.privavo.android.common.VertivalTextView(
                new androidx.appcompat.view.ContextThemeWrapper(org.robolectric.RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        text.setText("北纬30°东经120°");
        // The view is laid out taller than wide; the test passes if draw finishes without
        // throwing.
        text.layout(0, 0, 40, 200);
        text.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(40, 200, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @After
    public void closeScreens() { // their polling and requests would outlive the test
        for (ActivityController<MainWorldActivity> screen : opened) {
            // The controllers are taken through pause, stop and destroy in lifecycle order, so
            // that each screen's callbacks run before the next test.
            screen.pause().stop().destroy();
        }
        opened.clear();
    }

    // ---------------------------------------------------------------- helpers

    private final java.util.List<ActivityController<MainWorldActivity>> opened = new java.util.ArrayList<>();

    /**
     * Builds the screen through create, start and resume, and records its controller so that
     * closeScreens can end it.
     */
    private MainWorldActivity open() {
        ActivityController<MainWorldActivity> screen = Robolectric.buildActivity(MainWorldActivity.class).setup();
        opened.add(screen);
        return screen.get();
    }

    private static State.User neighbour(String phone, String nick, double lat, double lng) {
        // addUser returns the new account's code first, and the user record is looked up by it.
        String[] account = server.addUser(phone, "x", nick);
        State.User user = HomeEndpoints.user(server, account[0]);
        user.lat = lat;
        user.lon = lng;
        // Every neighbour gets the same avatar object from the server, and that image also serves
        // as a moment picture.
        user.avatar = server.objectUrl("standin", "launch/1.png");
        return user;
    }

    /**
     * Returns the first overlay whose extra Bundle holds the key, skipping overlays without one,
     * or null if there is none yet.
     */
    private static Overlay markerOf(TextureMapView mapView, String key) {
        for (Overlay overlay : mapView.getMap().getOverlays()) {
            if (overlay.getExtraInfo() != null && overlay.getExtraInfo().containsKey(key)) {
                return overlay;
            }
        }
        return null;
    }

    private static Overlay addMarker(TextureMapView mapView, String key, android.os.Parcelable item, int type, double lat, double lng) {
        // zIndex 10 draws these markers above the map's others, so the tap at their point reaches
        // them.
        Overlay marker = mapView.getMap().addOverlay(new com.baidu.mapapi.map.MarkerOptions().position(new com.baidu.mapapi.model.LatLng(lat, lng))
                .icon(com.baidu.mapapi.map.BitmapDescriptorFactory.fromResource(R.drawable.home_ic_myself_geo)).zIndex(10));
        android.os.Bundle extra = new android.os.Bundle();
        extra.putInt("markerTypeId", type);
        extra.putParcelable(key, item);
        marker.setExtraInfo(extra);
        return marker;
    }

    private static void tapMarker(TextureMapView mapView, Overlay marker) throws InterruptedException {
        // toScreen projects the marker's position to view pixels, so the touch lands on it at
        // whatever zoom and centre the map has.
        Point at = mapView.getMap().toScreen(((com.baidu.mapapi.map.Marker) marker).getPosition());
        long now = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        // An up 50 ms after a down at the same point is read as a tap.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        idle(100);
    }

    private static void click(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        // The 100 ms idle lets the click's posted work and animations run before the caller checks
        // anything.
        idle(100);
    }

    private static Fragment waitFor(androidx.fragment.app.FragmentActivity activity, String tag) throws InterruptedException {
        runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static Fragment top(androidx.fragment.app.FragmentActivity activity) {
        java.util.List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // getFragments lists fragments in the order they were added, so the last is the newest,
        // and null is returned when there are none.
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    /** Runs the main looper, its clock following real time, for ms. */
    private static void idle(long ms) throws InterruptedException {
        // Each 10 ms step lets background threads run for real time while idleFor moves the
        // looper's clock by the same amount; 100 ms is ten steps.
        for (long done = 0; done < ms; done += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }
}
