package fun.privavo.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.google.gson.Gson;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.user.UserProfile;
import fun.privavo.android.util.DigestHash;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import standin.server.StandInServer;

/** Test helper: a complete user on the stand-in, stored as the app's logged-in account, as a login leaves it. */
public final class SignedIn {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(); // Room refuses the main thread

    private SignedIn() {
    }

    /** Registers phone (password "secret1") on server, logs it in on the device, returns its account code. */
    public static String as(StandInServer server, String phone, String nickName) throws Exception {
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

    /** Runs work on a background thread and waits for it. */
    public static <T> T off(Callable<T> work) throws Exception {
        return WORKER.submit(work).get();
    }

    /** Lets the main looper run until done holds (at most about five seconds). */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) { // answers arrive on the main looper
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
