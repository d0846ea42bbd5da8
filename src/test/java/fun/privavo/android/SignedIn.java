package fun.privavo.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.Gson;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.user.UserProfile;
import fun.privavo.android.util.DigestHash;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import standin.server.StandInServer;

/** Test helper: the stand-in server the app talks to, a complete user on it stored as the app's logged-in account (as a
 *  login leaves it), and the wait for the app's state. */
public final class SignedIn {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(); // Room refuses the main thread
    private static final List<String> SET = new ArrayList<>();

    private SignedIn() {
    }

    /** Starts a stand-in server and points the app at it: its API, with oss the OSS SDK as well (as the start does), and
     *  the other system properties given as key, value pairs (e.g. the location fix). */
    public static StandInServer server(boolean oss, String... properties) throws IOException {
        StandInServer server = new StandInServer().start(0);
        System.setProperty("privavo.api.url", server.baseUrl());
        List<String> set = new ArrayList<>(List.of(properties));
        if (oss) {
            Collections.addAll(set, "privavo.oss.endpoint", "http://oss-cn-hangzhou.aliyuncs.com",
                    "http.proxyHost", "127.0.0.1", "http.proxyPort", String.valueOf(server.port()));
        }
        for (int i = 0; i < set.size(); i += 2) {
            System.setProperty(set.get(i), set.get(i + 1));
            SET.add(set.get(i));
        }
        return server;
    }

    /** Stops the server and clears the properties server() set but the API address. */
    public static void stop(StandInServer server) {
        SET.forEach(System::clearProperty);
        SET.clear();
        server.stop();
    }

    /** Registers phone (password "secret1") on server, logs it in on the device, returns its account code. */
    public static String as(StandInServer server, String phone, String nickName) throws Exception {
        reachesServer();
        String[] account = server.addUser(phone, DigestHash.sha1("secret1"), nickName);
        UserProfile profile = new Gson().fromJson(server.profileJson(account[0]), UserProfile.class);
        off(() -> {
            DbConfig.INSTANCE.getAcDatabase().accountDao().clear();
            DbConfig.INSTANCE.getAcDatabase().accountDao().insert(new DbAccount(account[0], account[1], account[2], true, new Date(), true, true));
            return null;
        });
        // the accounts table's observers switch the database and the API client's session
        idleUntil(() -> account[0].equals(DbConfig.accountId) && account[1].equals(ApiClient.getSsid(ApiClient.instance)));
        off(() -> {
            DbConfig.INSTANCE.getXxDatabase().userDao().insert(profile.toDbUser());
            return null;
        });
        return account[0];
    }

    /** Waits until the app's API client reaches this class's server: the application rebuilds it on a background thread
     *  as it starts, and until then it calls the server of the class before (and gets 11111, no answer). */
    public static void reachesServer() throws InterruptedException {
        idleUntil(() -> {
            try {
                return off(() -> ApiClient.instance.getRxApi().getAppControl().blockingGet().toResult().getCode()) != 11111;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Runs work on a background thread and waits for it. */
    public static <T> T off(Callable<T> work) throws Exception {
        return WORKER.submit(work).get();
    }

    /** Lets the main looper run until done holds: answers from the server and background threads arrive there. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        until(done, Duration.ZERO);
    }

    /** As idleUntil, the looper's clock following real time, for what the app schedules ahead (a location fix). */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        until(done, Duration.ofMillis(10));
    }

    private static void until(BooleanSupplier done, Duration step) throws InterruptedException {
        // a minute of wall clock: far more than a slow run on a busy machine takes
        for (long end = System.nanoTime() + 60_000_000_000L; !done.getAsBoolean(); ) {
            assertTrue("the app did not get there within a minute", System.nanoTime() < end);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
    }
}
