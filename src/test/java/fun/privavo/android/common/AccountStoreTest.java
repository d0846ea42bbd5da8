package fun.privavo.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.room.EmptyResultSetException;
import fun.privavo.android.DbAccount;
import fun.privavo.android.util.DigestHash;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A1's account store: the session pair and the per-account database name follow the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class AccountStoreTest {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(); // Room refuses the main thread

    private <T> T off(Callable<T> work) throws Exception {
        return worker.submit(work).get();
    }

    private static String accountId() {
        try {
            return DbConfig.INSTANCE.getAccountId();
        } catch (RuntimeException notYetSet) {
            return null;
        }
    }

    @After
    public void tearDown() {
        worker.shutdownNow();
    }

    @Test
    public void loggedInAccountGivesSessionAndDatabaseName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccountRepository accounts = AcDatabase.companion.getInstance(app).accountDao();
        off(() -> accounts.insert(new DbAccount("u1", "token-1", "key-1", false, new Date(0), false, false)));
        off(() -> { accounts.put("u1", 1000L); return null; });

        assertEquals("u1", off(() -> accounts.observeUser().blockingGet()).getId());
        List<AccountRepository.ApiFactor> factors = off(() -> accounts.observeApiFactors().blockingFirst());
        assertEquals("token-1", factors.get(0).getToken());
        assertEquals("key-1", factors.get(0).getSignKey());

        DbConfig.INSTANCE.init(app);
        for (int i = 0; i < 100 && !"u1".equals(accountId()); i++) Thread.sleep(20);
        assertEquals("xx." + DigestHash.md5("u1") + ".db", DbConfig.INSTANCE.buildDbName(DbConfig.INSTANCE.getAccountId()));

        off(() -> { accounts.clear(); return null; }); // log out
        try {
            off(() -> accounts.observeUser().blockingGet());
        } catch (java.util.concurrent.ExecutionException e) {
            assertTrue(e.getCause() instanceof EmptyResultSetException);
            return;
        }
        throw new AssertionError("a logged-out account must not be found");
    }
}
