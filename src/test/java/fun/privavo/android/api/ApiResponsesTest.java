package fun.privavo.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import androidx.room.EmptyResultSetException;
import fun.privavo.android.DbAccount;
import fun.privavo.android.common.AcDatabase;
import fun.privavo.android.common.AccountRepository;
import fun.privavo.android.user.sign.LoginRegisterActivity;
import io.reactivex.observers.TestObserver;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import standin.server.ApiError;
import standin.server.StandInServer;

/** A7: the server's answer codes as every call sees them (selfBrowse here). */
@RunWith(RobolectricTestRunner.class)
public class ApiResponsesTest {
    private static StandInServer server;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(); // Room refuses the main thread
    private Application app;
    private AccountRepository accounts;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StandInServer().start(0);
        System.setProperty("privavo.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        accounts = AcDatabase.companion.getInstance(app).accountDao();
        worker.submit(() -> accounts.insert(new DbAccount("u1", "stale-ssid", "key-1", false, new Date(0), false, false))).get();
        worker.submit(() -> accounts.put("u1", 1000L)).get();
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    private static <T> TestObserver<T> answer(TestObserver<T> call) throws InterruptedException {
        for (int i = 0; i < 500 && call.valueCount() + call.errorCount() == 0; i++) { // answered on the main looper
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return call;
    }

    private boolean loggedIn() throws Exception {
        try {
            worker.submit(() -> accounts.observeUser().blockingGet()).get();
            return true;
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause() instanceof EmptyResultSetException);
            return false;
        }
    }

    @Test
    public void reLoginCodeLogsOutAndOpensLogin() throws Exception {
        server.on("user/userview", true, (params, user) -> user);
        answer(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().selfBrowse("")).test()).assertErrorMessage("15000");

        assertEquals("please log in again", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        for (int i = 0; i < 100 && loggedIn(); i++) Thread.sleep(20); // cleared on its own thread
        assertEquals(false, loggedIn());
    }

    @Test
    public void otherErrorShowsServerMessageAndKeepsAccount() throws Exception {
        server.on("user/userview", false, (params, user) -> {
            throw new ApiError(StandInServer.ERROR, "no such user");
        });
        answer(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().selfBrowse("x")).test()).assertErrorMessage("11000");

        assertEquals("no such user", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(loggedIn());
    }
}
