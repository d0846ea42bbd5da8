/*
 * Robolectric tests that drive the message screens against a server started once for the class by
 * SignedIn.server and stopped after its last test. Each test signs in a new user with a new phone
 * number. It seeds other users and server data through call, MessageTestData or MomentEvents, and
 * then builds the screen. It polls with idleUntil until a list or a MessageViewModel count reaches
 * the expected value, clicks rows, and checks the started intents, the views and the server's own
 * answers. The static helpers (phone, other, call, rows, rowAt, row, texts, idle, counts) are
 * shared with PrivateLetterTest, which puts its own server into the server field so they talk to
 * it. The list helpers measure and lay out each RecyclerView at a fixed size, so rows are bound
 * without a window.
 */
package fun.privavo.android.message;

import static fun.privavo.android.SignedIn.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import org.robolectric.RuntimeEnvironment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import fun.privavo.android.MomentComment;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.home.MainWorldActivity;
import fun.privavo.android.home.land.LandsMomentActivity;
import fun.privavo.android.moment.MomentDetailActivity;
import fun.privavo.android.push.GeTuiPushHelper;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.server.MessageEndpoints;
import standin.server.MessageTestData;
import standin.server.MomentEvents;
import standin.server.StandInServer;

/** The message centre, friend requests and the add-friend search, the notice lists, system notices, the notifications-off dialog. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {
    /**
     * Static so the static helpers can reach it; PrivateLetterTest assigns it directly, so
     * whichever class set it last is the server every helper uses.
     */
    static StandInServer server;
    /**
     * Counter behind phone(); it is only ever incremented, so within one run every number it gives
     * is new, including those PrivateLetterTest takes through this class.
     */
    private static int phones;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server for the whole class; tests keep apart by signing in a new user each, not by
        // restarting it.
        server = SignedIn.server(false);
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    /**
     * Accessor through which PrivateLetterTest reads the shared server.
     */
    public static StandInServer server() {
        return server;
    }

    @Test
    public void messageCentreShowsCountsAndChats() throws Exception {
        // SignedIn.as returns the new user's account code, which the other users' calls below use
        // as their target.
        String me = SignedIn.as(server, phone(), "Alice");
        String[] bob = other("Bob");
        // Bob's friend request is what getFriendRequestCount reports as 1 below.
        call(bob, "notice/friendrequestcreate", "negative_account_code", me, "request_message", "hi");
        call(bob, "notice/privatelettersend", "target_account_code", me, "content_type", "1", "content", "hello Alice");

        MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        RecyclerView chats = activity.findViewById(R.id.chats_with_notice_head_rv);
        idleUntil(() -> rows(chats) == 3); // the header, Bob's letter, the server's welcome notice
        MessageViewModel model = ViewModelProviders.of(activity).get(MessageViewModel.class);
        assertEquals(1, model.getFriendRequestCount());
        assertEquals(1, model.getActivityUnreadCount()); // the server's activity
        assertTrue(texts(row(chats, "hello Alice")).contains("Bob"));
        View row = row(chats, "hello Alice"), avatar = row.findViewById(R.id.user_avatar_sdv);
        Bitmap drawn = Bitmap.createBitmap(1080, 4000, Bitmap.Config.ARGB_8888); // a software canvas larger than the row
        row.draw(new Canvas(drawn));
        // Starts at the avatar's centre in its own coordinates; the loop adds each view's left and
        // top within its parent up to, but not including, the row, giving the point in the bitmap
        // the row drew into; e.g. an avatar 48 wide at left 16 inside a box at left 8 gives x = 24
        // + 16 + 8 = 48.
        int x = avatar.getWidth() / 2, y = avatar.getHeight() / 2;
        for (View v = avatar; v != row; v = (View) v.getParent()) {
            x += v.getLeft();
            y += v.getTop();
        }
        assertEquals(0xFFB0BEC5, drawn.getPixel(x, y)); // Bob has no avatar: its placeholder disc fills the avatar's place

        // A click on a letter row opens the chat with the peer's account code as targetUserId.
        row(chats, "hello Alice").performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivateLetterActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bob[0], chat.getStringExtra("targetUserId"));

        // A long click asks for confirmation; its positive button deletes the chat, leaving the
        // header and the welcome notice.
        row(chats, "hello Alice").performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rows(chats) == 2);
        // The server's letter table is checked too, so the deletion reached the server and not
        // only the list.
        assertEquals(1, call(new String[] {me, token()}, "notice/privatelettertable", "newest_time", "0").getAsJsonArray("private_letter_table").size());
    }

    @Test
    public void imageLettersAndTheNotificationsTip() throws Exception {
        String me = SignedIn.as(server, phone(), "Alice");
        // The image letter's content names a.png, so that file is made known to the server before
        // the letter is sent.
        MessageTestData.uploaded(server, "a.png");
        // Content type 2 carries a JSON content naming the image; its row shows the fixed marker
        // asserted below, not that JSON.
        call(other("Bob"), "notice/privatelettersend", "target_account_code", me, "content_type", "2", "content", "{\"name\":\"a.png\"}");
        // With notifications off, the header row shows the tip that asks to turn them on.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        // The controller is kept so the screen can be paused and resumed like a return from a
        // chat.
        org.robolectric.android.controller.ActivityController<MessageMainActivity> centre = Robolectric.buildActivity(MessageMainActivity.class).setup();
        RecyclerView chats = centre.get().findViewById(R.id.chats_with_notice_head_rv);
        idleUntil(() -> rows(chats) == 3);
        assertTrue(texts(row(chats, "Bob")).contains("[图片]"));
        View tip = rowAt(chats, 0).findViewById(R.id.notice_setting_open_tip_cl);
        assertEquals(View.VISIBLE, tip.getVisibility());
        assertTrue(texts(tip).contains(centre.get().getString(R.string.message_notice_off_tip)));
        centre.pause().resume(); // back from a chat: the tip stays until closed
        idle();
        assertEquals(View.VISIBLE, tip.getVisibility());
        // Closing the tip hides it at once; a new centre below still hides it, so the choice
        // outlives the activity instance.
        rowAt(chats, 0).findViewById(R.id.notice_tip_close_ac_iv).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        MessageMainActivity again = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        RecyclerView chatsAgain = again.findViewById(R.id.chats_with_notice_head_rv);
        idleUntil(() -> rows(chatsAgain) == 3);
        assertEquals(View.GONE, rowAt(chatsAgain, 0).findViewById(R.id.notice_setting_open_tip_cl).getVisibility());
    }

    @Test
    public void friendRequestsAgreedOrIgnored() throws Exception {
        String me = SignedIn.as(server, phone(), "Alice Friend");
        String[] bob = other("Bob"), carl = other("Carl");
        call(bob, "notice/friendrequestcreate", "negative_account_code", me, "request_message", "hi, Bob here");
        call(carl, "notice/friendrequestcreate", "negative_account_code", me, "request_message", "Carl");

        AppCompatActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        MessageViewModel model = ViewModelProviders.of(activity).get(MessageViewModel.class);
        RecyclerView chats = activity.findViewById(R.id.chats_with_notice_head_rv);
        // Both requests are awaited before counts subscribes, so the recorded values are only
        // those after the list opens.
        idleUntil(() -> rows(chats) >= 1 && model.getFriendRequestCount() == 2);
        List<Integer> counts = counts(model, model::getFriendRequestCount);
        // Opening the request list is what should clear the request count to 0.
        rowAt(chats, 0).findViewById(R.id.notice_friend_req_cl).performClick();
        idle();
        RecyclerView requests = activity.findViewById(R.id.friend_req_list_rv);
        idleUntil(() -> rows(requests) == 2 && counts.contains(0));
        // Carl's row is found by his message, which is also his name; Bob's by his message text.
        View carlRow = row(requests, "Carl"), bobRow = row(requests, "hi, Bob here");

        // Bob's request is agreed and Carl's ignored; each row then shows its own result text in
        // place of the buttons.
        bobRow.findViewById(R.id.friend_request_pass_ibn).performClick();
        carlRow.findViewById(R.id.friend_request_ignore_ibn).performClick();
        idleUntil(() -> texts(bobRow).contains(activity.getString(R.string.message_friend_req_agreed))
                && texts(carlRow).contains(activity.getString(R.string.message_friend_req_ignored)));
        assertEquals(View.GONE, bobRow.findViewById(R.id.friend_request_pass_ibn).getVisibility());
        // The server is asked from each sender's side: Bob, agreed, sees Alice as a friend (1);
        // Carl, ignored, does not (0).
        JsonObject found = call(bob, "user/searchaddfriendlist", "user_name", "Alice Friend", "page", "1");
        assertEquals(1, found.getAsJsonArray("common_user_list").get(0).getAsJsonObject().get("is_friend").getAsInt());
        found = call(carl, "user/searchaddfriendlist", "user_name", "Alice Friend", "page", "1");
        assertEquals(0, found.getAsJsonArray("common_user_list").get(0).getAsJsonObject().get("is_friend").getAsInt());
    }

    @Test
    public void addFriendSearchAndApply() throws Exception {
        SignedIn.as(server, phone(), "Alice");
        String[] dora = other("Dora Search");
        // Ed exists so the search has a user that does not match "dora" and must be left out.
        other("Ed");
        AppCompatActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        // The request list fragment is added over the centre to reach its button to the add-friend
        // search.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FriendReqListFragment()).commitNow();
        activity.findViewById(R.id.to_search_add_friend_btn).performClick();
        idle();
        activity.findViewById(R.id.to_search_user_btn).performClick(); // nothing filled in
        idle();
        // An empty search shows this toast and sends no query.
        assertEquals("请填写姓名或者选择学校", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Thread.sleep(1100); // one click a second
        ((com.google.android.material.textfield.TextInputLayout) activity.findViewById(R.id.search_name_til)).getEditText().setText("dora");
        activity.findViewById(R.id.to_search_user_btn).performClick();
        idle();
        RecyclerView results = activity.findViewById(R.id.friend_list_rv);
        // Only Dora matches; Ed must not show.
        idleUntil(() -> rows(results) == 1);
        assertNotNull(row(results, "Dora Search"));

        // The apply dialog takes the account code of the user to apply to under "userIdApplyTo".
        Bundle args = new Bundle();
        args.putString("userIdApplyTo", dora[0]);
        fun.privavo.android.user.FriendApplyDialogFragment apply = new fun.privavo.android.user.FriendApplyDialogFragment();
        apply.setArguments(args);
        apply.show(activity.getSupportFragmentManager(), "apply");
        idle();
        ((TextView) apply.getView().findViewById(R.id.friend_apply_msg_tiet)).setText("hi Dora");
        apply.getView().findViewById(R.id.send_friend_apply_btn).performClick();
        // The dialog goes away, or has none, once the request is sent.
        idleUntil(() -> apply.getDialog() == null || !apply.getDialog().isShowing());
        // Dora's own request list confirms the message reached the server.
        JsonObject requests = call(dora, "notice/friendrequestlist", "page", "1");
        assertEquals("hi Dora", requests.getAsJsonArray("friend_request_list").get(0).getAsJsonObject().get("hi_message").getAsString());
    }

    @Test
    public void activityNoticesOpenTheirPlace() throws Exception {
        String me = SignedIn.as(server, phone(), "Alice");
        AppCompatActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        MessageViewModel model = ViewModelProviders.of(activity).get(MessageViewModel.class);
        RecyclerView chats = activity.findViewById(R.id.chats_with_notice_head_rv);
        // The newly signed-in user already has one unread activity notice from the server, as the
        // first test's counts show.
        idleUntil(() -> rows(chats) >= 1 && model.getActivityUnreadCount() == 1);
        rowAt(chats, 0).findViewById(R.id.notice_land_cl).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.activity_list_rv);
        idleUntil(() -> rows(list) == 1);
        // Opening the activity list marks it read, so the unread count falls to 0.
        idleUntil(() -> model.getActivityUnreadCount() == 0);
        rowAt(list, 0).findViewById(R.id.ic_message_activity_sdv).performClick();
        Intent land = shadowOf(activity).getNextStartedActivity();
        assertEquals(LandsMomentActivity.class.getName(), land.getComponent().getClassName());
        // The activity's id and type come from the server's notice and are passed on to the
        // place's moments screen.
        assertEquals("1001", land.getStringExtra("activityId"));
        assertEquals(2, land.getIntExtra("activityType", 0));
        // The read state is also held by the server, not only by the model.
        assertEquals(0, call(new String[] {me, token()}, "notice/toplist").get("activity_unread_num").getAsInt());
    }

    @Test
    public void commentNoticesOpenTheMoment() throws Exception {
        String me = SignedIn.as(server, phone(), "Alice");
        String[] bob = other("Bob");
        // Bob comments on one of Alice's moments; the moment's id comes back for the checks below.
        String moment = MomentEvents.commented(server, me, bob[0], "nice place");
        AppCompatActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        MessageViewModel model = ViewModelProviders.of(activity).get(MessageViewModel.class);
        RecyclerView chats = activity.findViewById(R.id.chats_with_notice_head_rv);
        idleUntil(() -> rows(chats) >= 1 && model.getCommentCount() == 1);
        // Records every count after this point; opening the comment list should bring it to 0.
        List<Integer> counts = counts(model, model::getCommentCount);
        rowAt(chats, 0).findViewById(R.id.notice_comment_cl).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.comment_list_rv);
        idleUntil(() -> rows(list) == 1 && counts.contains(0));
        View comment = row(list, "nice place");
        assertTrue(texts(comment).contains("Bob"));

        // A click on the comment opens the moment's detail with a MomentComment parcel that
        // carries the moment id.
        comment.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(moment, detail.<MomentComment>getParcelableExtra("comment").getMomentId());
        // A click on the moment's picture instead stays in this activity: it pushes
        // MomentListFragment and sets the model's moment id.
        comment.findViewById(R.id.comment_moment_sdw).performClick();
        idle();
        assertTrue(top(activity) instanceof MomentListFragment);
        assertEquals(moment, model.getMomentId());
    }

    @Test
    public void commentNoticesAskForANextPageOnceWhileItIsPending() throws Exception {
        String me = SignedIn.as(server, phone(), "Alice");
        String bob = other("Bob")[0];
        for (int i = 1; i <= 25; i++) { // a page of 20 and 5 more
            MomentEvents.commented(server, me, bob, "comment " + i);
        }
        AppCompatActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        // The comment list fragment is added directly so its RecyclerView can be scrolled alone.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CommentListFragment()).commitNow();
        RecyclerView list = activity.findViewById(R.id.comment_list_rv);
        idleUntil(() -> rows(list) == 20);
        // A 400-pixel height, against the 4000 that rows() lays out, leaves the 20 rows somewhere
        // to scroll to.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        list.scrollBy(0, 100000); // the bottom: page 2 is asked for
        // Stepping back and reaching the end again fires the end check a second time while page 2
        // is still on its way.
        list.scrollBy(0, -10);
        list.scrollBy(0, 100000); // the bottom again before page 2 came
        idleUntil(() -> rows(list) >= 25);
        Thread.sleep(1000); // time for a second answer, if one was asked for
        idle();
        // 25 is 20 from page 1 plus 5 from page 2; any page served twice would raise the count.
        assertEquals(25, rows(list));
    }

    @Test
    public void likeAndSpreadNoticesOpenTheMoment() throws Exception {
        String me = SignedIn.as(server, phone(), "Alice");
        // The last argument differs between Bob's event and Carl's; both count toward
        // getLikeCount, awaited as 2, and only Bob's moment id is kept to check the opened moment.
        String liked = MomentEvents.liked(server, me, other("Bob")[0], false);
        MomentEvents.liked(server, me, other("Carl")[0], true);
        AppCompatActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        MessageViewModel model = ViewModelProviders.of(activity).get(MessageViewModel.class);
        RecyclerView chats = activity.findViewById(R.id.chats_with_notice_head_rv);
        idleUntil(() -> rows(chats) >= 1 && model.getLikeCount() == 2);
        List<Integer> counts = counts(model, model::getLikeCount);
        rowAt(chats, 0).findViewById(R.id.notice_spread_like_cl).performClick();
        idle();
        RecyclerView list = activity.findViewById(R.id.spread_like_list_rv);
        idleUntil(() -> rows(list) == 2 && counts.contains(0));
        assertNotNull(row(list, "Carl"));
        // A click on a like row opens its moment in this activity through MomentListFragment, not
        // a new activity.
        row(list, "Bob").performClick();
        idle();
        assertTrue(top(activity) instanceof MomentListFragment);
        assertEquals(liked, model.getMomentId());
    }

    @Test
    public void systemNoticesShow() throws Exception {
        String me = SignedIn.as(server, phone(), "Alice");
        MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        RecyclerView chats = activity.findViewById(R.id.chats_with_notice_head_rv);
        // The header and the server's welcome notice.
        idleUntil(() -> rows(chats) == 2);
        // This notice is sent before the notices screen opens, so it comes with its first page,
        // not by push.
        MessageTestData.sendSystemNotice(server, me, "the second notice");
        // System notices are found by the sender name the server uses for them.
        row(chats, MessageEndpoints.SYSTEM_NAME).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemNoticesActivity.class.getName(), open.getComponent().getClassName());

        // Built from the very intent the row click started.
        SystemNoticesActivity notices = Robolectric.buildActivity(SystemNoticesActivity.class, open).setup().get();
        RecyclerView list = notices.findViewById(R.id.private_letter_chatting_rv);
        // the second notice's own push may reach the screen while it loads, and a reload then adds its page again:
        // the test looks for the rows' texts, not their count
        idleUntil(() -> shows(list, "the second notice"));
        // Waits until the app's GeTui client id equals the one the server holds for this user, so
        // the next notice can be pushed to it.
        idleUntil(() -> GeTuiPushHelper.clientId.equals(MessageTestData.clientId(server, me)));
        MessageTestData.sendSystemNotice(server, me, "a pushed notice");
        idleUntil(() -> shows(list, "a pushed notice")); // the open screen reloads on the notice's push
    }

    @Test
    public void notificationsOffDialogShowsOnceOnHome() throws Exception {
        SignedIn.as(server, phone(), "Alice");
        Context app = RuntimeEnvironment.getApplication();
        // Home shows its dialog only when notifications are off, which the shadow
        // NotificationManager reports here.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        AppCompatActivity home = Robolectric.buildActivity(MainWorldActivity.class).setup().get();
        idle();
        // The dialog is looked up by the tag home shows it under; its positive button opens the
        // system settings.
        Fragment shown = home.getSupportFragmentManager().findFragmentByTag("noticeOffDialogFragment");
        assertTrue(shown instanceof NotificationOffDialogFragment);
        ((android.app.AlertDialog) ((DialogFragment) shown).getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        // The settings intent carries the app's package as the data's scheme-specific part, which
        // the next assertion checks.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());

        // A second home screen shows no dialog, so once-only state outlives the first activity.
        AppCompatActivity again = Robolectric.buildActivity(MainWorldActivity.class).setup().get();
        idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("noticeOffDialogFragment"));
    }

    // ---------------------------------------------------------------- helpers

    public static String phone() {
        // "13980" plus a six-digit counter; the first call gives 13980000001, the next
        // 13980000002.
        return String.format("13980%06d", ++phones);
    }

    /** Another user on the stand-in: {account code, token}. */
    public static String[] other(String nick) {
        // Adds the user on the shared server and returns its account code and token, in that
        // order.
        return server.addUser(phone(), "x", nick);
    }

    /** The data of an API call made as user {code, token}; fails on an error answer. */
    public static JsonObject call(String[] as, String path, String... params) throws Exception {
        // params are name and value pairs; an odd count fails by indexing past the array's end.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        // Every call is a form POST that carries the user's token in the "ssid" header.
        Request request = new Request.Builder().url(server.baseUrl() + path).header("ssid", as[1]).post(form.build()).build();
        JsonObject body = new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
        // Any code other than 10000 fails the test with the whole body as its message, so the
        // server's own error shows.
        assertEquals(body.toString(), 10000, body.get("code").getAsInt());
        return body.getAsJsonObject("data");
    }

    /** The logged-in user's session token, as the app's API client holds it. */
    static String token() {
        // The signed-in user's token, paired with its code as {me, token()} to call the server as
        // the app's user.
        return fun.privavo.android.api.ApiClient.getSsid(fun.privavo.android.api.ApiClient.instance);
    }

    /** The rows the list shows, laid out. */
    public static int rows(RecyclerView list) {
        // A fixed 1080 by 4000 layout makes the RecyclerView bind rows without a window; the count
        // is the adapter's, so rows off screen count too, and no adapter gives 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The row at position, laid out. */
    static View rowAt(RecyclerView list, int position) {
        // Scrolls and lays out first so the holder at position is bound; a position not laid out
        // has no holder.
        list.scrollToPosition(position);
        rows(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Fragment top(AppCompatActivity activity) {
        // The last fragment in the manager's list is taken as the one on top, e.g.
        // MomentListFragment after a picture click.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    /** The row of list that shows text. */
    public static View row(RecyclerView list, String text) {
        // Collects each row's index and text so a failure lists what the list did show.
        StringBuilder seen = new StringBuilder();
        // rows(list) runs on each pass, so the list is laid out again after each scroll.
        for (int i = 0; i < rows(list); i++) {
            list.scrollToPosition(i);
            rows(list);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // A position with no bound holder counts as empty text and cannot match.
            String shown = holder == null ? "" : texts(holder.itemView);
            if (shown.contains(text)) {
                return holder.itemView;
            }
            seen.append(i).append(": ").append(shown.replace('\n', ' ')).append('\n');
        }
        // An AssertionError, which shows() catches to turn a missing row into false.
        throw new AssertionError("no row shows " + text + "; rows:\n" + seen);
    }

    /**
     * For idleUntil polling, where a row not there yet is not yet a failure.
     */
    public static boolean shows(RecyclerView list, String text) {
        try {
            return row(list, text) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** All text under view, joined. */
    static String texts(View view) {
        // Depth first: each TextView, EditText and Button included as TextView subclasses, adds
        // its text and a newline, then each child is searched in order.
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                all.append(texts(group.getChildAt(i)));
            }
        }
        return all.toString();
    }

    public static void idle() {
        // Runs the tasks queued on the main looper; it does not wait for network threads, which is
        // why tests poll with idleUntil.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The counts the header is given from now on. A notice push reloads them as well, and the answer to a reload sent
     *  before a list was served may come after the list cleared its count: the tests look for the clearing, whichever
     *  answer comes last. */
    static List<Integer> counts(MessageViewModel model, java.util.function.IntSupplier count) {
        // Each change of any model property adds the current value of the given count, so the list
        // can hold the same value many times.
        List<Integer> counts = new java.util.ArrayList<>();
        model.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int field) {
                counts.add(count.getAsInt());
            }
        });
        return counts;
    }
}
