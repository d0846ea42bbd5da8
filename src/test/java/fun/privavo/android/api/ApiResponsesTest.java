package fun.privavo.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.room.EmptyResultSetException;
import fun.privavo.android.DbAccount;
import fun.privavo.android.SignedIn;
import fun.privavo.android.common.AcDatabase;
import fun.privavo.android.common.AccountRepository;
import fun.privavo.android.user.sign.LoginRegisterActivity;
import io.reactivex.observers.TestObserver;
import java.util.Date;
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

/** The server's answer codes as every call sees them (selfBrowse here). */
@RunWith(RobolectricTestRunner.class)
public class ApiResponsesTest {
    private static StandInServer server;
    private Application app;
    private AccountRepository accounts;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SignedIn.server(false);
    }

    @AfterClass
    public static void stopServer() {
        SignedIn.stop(server);
    }

    @Before
    public void logIn() throws Exception {
        app = RuntimeEnvironment.getApplication();
        accounts = AcDatabase.companion.getInstance(app).accountDao();
        // The insert goes through SignedIn.off because Room refuses queries on the main thread.
        SignedIn.off(() -> accounts.insert(new DbAccount("u1", "stale-ssid", "key-1", false, new Date(0), false, false)));
        SignedIn.off(() -> {
            accounts.put("u1", 1000L);
            return null;
        });
        SignedIn.reachesServer();
    }

    private static <T> TestObserver<T> answer(TestObserver<T> call) throws InterruptedException {
        // The wait ends when the call has either emitted a value or failed.
        SignedIn.idleUntil(() -> call.valueCount() + call.errorCount() > 0);
        return call;
    }

    /**
     * When no account row is left, observeUser fails with EmptyResultSetException, which the
     * worker's future wraps in ExecutionException. Any other failure ends the test.
     */
    private boolean loggedIn() {
        try {
            SignedIn.off(() -> accounts.observeUser().blockingGet());
            return true;
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause() instanceof EmptyResultSetException);
            return false;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void reLoginCodeLogsOutAndOpensLogin() throws Exception {
        // The route answers with the user it is given; with this setup, selfBrowse must fail with
        // 15000.
        server.on("user/userview", true, (params, user) -> user);
        answer(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().selfBrowse("")).test()).assertErrorMessage("15000");

        assertEquals("please log in again", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginRegisterActivity.class.getName(), login.getComponent().getClassName());
        // Exactly these two flags are expected, so login opens as a fresh task and the old task is
        // cleared.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        SignedIn.idleUntil(() -> !loggedIn()); // cleared on its own thread
    }

    @Test
    public void otherErrorShowsServerMessageAndKeepsAccount() throws Exception {
        server.on("user/userview", false, (params, user) -> {
            // The thrown ApiError's message is the text the toast must show.
            throw new ApiError(StandInServer.ERROR, "no such user");
        });
        answer(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().selfBrowse("x")).test()).assertErrorMessage("11000");

        assertEquals("no such user", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Unlike after the re-login code, the account is still stored.
        assertTrue(loggedIn());
    }
}
