/*
 * Checks push handling against the message tests' server. One test signs in and waits until the
 * push client id is registered on the server. A second account then sends a friend request and a
 * private letter, and the test waits for the message centre's counts and chat list to update. The
 * other test calls the notification-click handler three times: with the app in the foreground, in
 * the background, and not running. It checks which activities each tap starts.
 */
package fun.privavo.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import com.igexin.sdk.message.GTNotificationMessage;
import fun.privavo.android.LauncherActivity;
import fun.privavo.android.R;
import fun.privavo.android.SignedIn;
import fun.privavo.android.home.MainWorldActivity;
import fun.privavo.android.message.MessageJobsTest;
import fun.privavo.android.message.MessageMainActivity;
import fun.privavo.android.message.MessageViewModel;
import java.util.Collections;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivityManager;
import standin.server.MessageEndpoints;
import standin.server.MessageTestData;
import standin.server.StandInServer;

/** The client id reaches the server, pushes refresh the message centre, a notification tap opens the right screen. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {
    /**
     * Server start and stop are delegated to MessageJobsTest so both classes use the same server
     * and its message data.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        MessageJobsTest.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MessageJobsTest.stopServer();
    }

    @Test
    public void pushesRefreshTheMessageCentre() throws Exception {
        StandInServer server = MessageJobsTest.server();
        String me = SignedIn.as(server, MessageJobsTest.phone(), "Alice");
        // The sending account used by the calls below.
        String[] bob = MessageJobsTest.other("Bob");
        MessageMainActivity activity = Robolectric.buildActivity(MessageMainActivity.class).setup().get();
        MessageViewModel model = ViewModelProviders.of(activity).get(MessageViewModel.class);
        RecyclerView chats = activity.findViewById(R.id.chats_with_notice_head_rv);
        // the welcome notice's own push may reach the list while it loads: the test looks for rows by their texts
        SignedIn.idleUntil(() -> MessageJobsTest.shows(chats, MessageEndpoints.SYSTEM_NAME)
                && GeTuiPushHelper.clientId.equals(MessageTestData.clientId(server, me)));

        // Arguments after the endpoint are key-value pairs; the request is addressed to this
        // account.
        MessageJobsTest.call(bob, "notice/friendrequestcreate", "negative_account_code", me, "request_message", "hi");
        SignedIn.idleUntil(() -> model.getFriendRequestCount() == 1); // the notice broadcast reloads the counts
        MessageJobsTest.call(bob, "notice/privatelettersend", "target_account_code", me, "content_type", "1", "content", "hello");
        SignedIn.idleUntil(() -> MessageJobsTest.shows(chats, "hello")); // the chat broadcast merges the chats
    }

    @Test
    public void notificationTapOpensTheMessageCentre() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowActivityManager processes = shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        GTNotificationMessage tapped = new GTNotificationMessage("app", "task", "message", app.getPackageName(), "Bob", "hello");
        // The app's own process entry; its importance is changed between taps to choose each case.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        processes.setProcesses(Collections.singletonList(process));
        // Posts one notification first so that the empty list afterwards shows a foreground tap
        // clears notifications.
        notifications.notify(1, new Notification());
        new GeTuiIntentService().onNotificationMessageClicked(app, tapped);
        // In the foreground the tap opens the message centre directly.
        assertEquals(MessageMainActivity.class.getName(), shadowOf((android.app.Application) app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED; // in the background: home under it
        processes.setProcesses(Collections.singletonList(process));
        new GeTuiIntentService().onNotificationMessageClicked(app, tapped);
        java.util.Set<String> started = new java.util.HashSet<>();
        // Collected as a set, so the assertion holds whichever of the two activities was started
        // first.
        started.add(shadowOf((android.app.Application) app).getNextStartedActivity().getComponent().getClassName());
        started.add(shadowOf((android.app.Application) app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(MainWorldActivity.class.getName(), MessageMainActivity.class.getName())), started);

        processes.setProcesses(Collections.emptyList()); // not running: the launcher, told why
        new GeTuiIntentService().onNotificationMessageClicked(app, tapped);
        Intent launch = shadowOf((android.app.Application) app).getNextStartedActivity();
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        // The launcher receives the flag telling it a notification started it.
        assertTrue(launch.getBooleanExtra("is_start_by_notification", false));
    }
}
