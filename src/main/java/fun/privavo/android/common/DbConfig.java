/*
 * Holds the process-wide database settings: the Application, the current account id and the file
 * name of the per-account database. init stores the Application and keeps watching the in-use,
 * logged-in account code. Each emission either switches dbName to a name built from that code or
 * falls back to the temporary name. getXxDatabase and getAcDatabase both throw until init has run.
 */
package fun.privavo.android.common;

import android.app.Application;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;

import fun.privavo.android.util.DigestHash;

import java.util.List;

public final class DbConfig {
  private static Application application;
  /**
   * Volatile because the consumer writes it on an io thread while getXxDatabase can read it on any
   * thread; it starts as the temporary name.
   */
  private static volatile String dbName = "xx.temporary.db";
  public static String accountId;
  public static final DbConfig INSTANCE = new DbConfig();

  private DbConfig() {
  }

  /**
   * Throws until the first emission after init has set accountId, even though the field itself is
   * public.
   */
  public String getAccountId() {
    String str = accountId;
    if (str == null) {
      Intrinsics.throwUninitializedPropertyAccessException("accountId");
    }
    return str;
  }

  public void setAccountId(String str) {
    Intrinsics.checkParameterIsNotNull(str, "<set-?>");
    accountId = str;
  }

  public XxDatabase getXxDatabase() {
    XxDatabase.Companion companion = XxDatabase.Companion;
    Application application2 = application;
    if (application2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("application");
    }
    // Which database file is opened depends on dbName at the moment of the call, so a login or
    // logout changes the result of later calls.
    return companion.getInstance(application2, dbName);
  }

  public AcDatabase getAcDatabase() {
    AcDatabase.Companion companion = AcDatabase.companion;
    Application application2 = application;
    if (application2 == null) {
      Intrinsics.throwUninitializedPropertyAccessException("application");
    }
    return companion.getInstance(application2);
  }

  public String buildDbName(String str) {
    Intrinsics.checkParameterIsNotNull(str, "accountId");
    // The name is "xx.", then DigestHash.md5 of the account id, then ".db".
    return "xx." + DigestHash.md5(str) + ".db";
  }

  public void init(Application application2) {
    Intrinsics.checkParameterIsNotNull(application2, "application");
    application = application2;
    // observeSignKeys emits again on every change to the accounts table, so this consumer keeps
    // accountId and dbName in step with the latest logged-in account.
    Disposable subscribe = AcDatabase.companion.getInstance(application2).accountDao().observeSignKeys().subscribeOn(Schedulers.io()).subscribe(AccountListConsumer.INSTANCE);
    Intrinsics.checkExpressionValueIsNotNull(subscribe, "AcDatabase.getInstance(a…LE_NAME\n        }\n      }");
    DisposableKt.addTo(subscribe, new CompositeDisposable());
  }

  static final class AccountListConsumer implements Consumer<List<String>> {
    public static final AccountListConsumer INSTANCE = new AccountListConsumer();

    AccountListConsumer() {
    }

    @Override
    public final void accept(List<String> list) {
      Intrinsics.checkExpressionValueIsNotNull(list, "it");
      // An empty list, meaning nobody is logged in, sets accountId to "" and restores the
      // temporary database name.
      if (!list.isEmpty()) {
        DbConfig.INSTANCE.setAccountId(list.get(0));
        DbConfig.dbName = DbConfig.INSTANCE.buildDbName(DbConfig.INSTANCE.getAccountId());
        return;
      }
      DbConfig.INSTANCE.setAccountId("");
      DbConfig.dbName = "xx.temporary.db";
    }
  }
}
