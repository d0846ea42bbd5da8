package fun.privavo.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.home.MainWorldActivity;
import fun.privavo.android.user.sign.LoginRegisterActivity;
import io.reactivex.observers.TestObserver;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.server.StandInServer;

/** The application starts with all its initialisers, keeps its device id, reads the launch image setting, and the launcher routes. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // false leaves the OSS SDK settings unset.
        server = SignedIn.server(false);
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    @Test
    public void startKeepsDeviceIdAndReadsLaunchImage() throws Exception {
        RobinApplication app = (RobinApplication) RuntimeEnvironment.getApplication();
        String deviceId = RobinApplication.Companion.getUserDeviceId();
        assertNotNull(deviceId);
        assertEquals(deviceId, app.getSharedPreferences("dangerous", Context.MODE_PRIVATE).getString("udid", null));
        // A second onCreate must load the same id instead of making a new one.
        app.onCreate(); // the next start reads the stored id
        assertEquals(deviceId, RobinApplication.Companion.getUserDeviceId());

        // These bytes are arbitrary; the test only checks that the server returns them unchanged.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        server.setLaunchImage(image);
        // Until the rebuilt API client points at this class's server, calls would go elsewhere.
        SignedIn.reachesServer();
        TestObserver<ApiService.LaunchConfig> config =
                ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().getAppControl()).test();
        SignedIn.idleUntil(() -> config.valueCount() + config.errorCount() > 0);
        config.assertNoErrors();
        // A separate OkHttpClient downloads the URL from the app control answer, so the bytes come
        // straight from the server.
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(config.values().get(0).getLaunchImageUrl()).build())
                .execute().body().bytes();
        assertArrayEquals(image, served);
    }

    @Test
    public void launcherOpensTheMainScreenForAStoredAccountElseTheLogin() throws Exception {
        String code = SignedIn.as(server, "13911000091", "Me");
        assertEquals(MainWorldActivity.class.getName(), routeFromLauncher());
        // the stored account is still logged in
        assertEquals(code, SignedIn.off(() -> DbConfig.INSTANCE.getAcDatabase().accountDao().observeUser().blockingGet().getId()));

        SignedIn.off(() -> {
            // Without a stored account, the launcher should route to login.
            DbConfig.INSTANCE.getAcDatabase().accountDao().clear();
            return null;
        });
        assertEquals(LoginRegisterActivity.class.getName(), routeFromLauncher());
    }

    /** The activity the launcher opens after its splash. */
    private static String routeFromLauncher() throws Exception {
        org.robolectric.android.controller.ActivityController<LauncherActivity> controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        LauncherActivity launcher = controller.get();
        // The launcher gets window focus as it would on a real start; the next line waits until it
        // finishes.
        launcher.onWindowFocusChanged(true);
        SignedIn.idleUntil(() -> launcher.isFinishing());
        controller.pause().stop().destroy();
        // Intents without a component are skipped. The first intent that names a class is the
        // route, and null is returned when none does.
        for (android.content.Intent next; (next = shadowOf(launcher).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) { // not the permission request
                return next.getComponent().getClassName();
            }
        }
        return null;
    }
}
