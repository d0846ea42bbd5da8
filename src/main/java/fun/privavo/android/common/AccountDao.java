/*
 * Stores and reads login accounts in the Room `accounts` table for AccountRepository. Writes
 * insert or replace whole rows, delete rows not marked valid, mark one account as logged in, and
 * log out the active account. Reads either stream from the table or run once. Every write checks
 * it is off the main thread and runs in its own transaction. Each write's shared statement is
 * acquired, bound, executed and released in a finally block, so the next caller can reuse it.
 */
package fun.privavo.android.common;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;
import io.reactivex.Single;

import fun.privavo.android.DbAccount;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class AccountDao implements AccountRepository {
  /**
   * Converts the last_login Date to a nullable Long on write and back to a Date on read; the
   * insert binding and observeUser share this one instance.
   */
  private final DateConverter dateConverter = new DateConverter();
  private final RoomDatabase db;
  private final EntityInsertionAdapter<DbAccount> insertionAdapter;
  /**
   * Each SharedSQLiteStatement compiles its SQL once and is handed out again after release(), so
   * every use must pair acquire() with release() in a finally block, as count(), put() and clear()
   * do.
   */
  private final SharedSQLiteStatement deleteInvalidStatement;
  private final SharedSQLiteStatement loginStatement;
  private final SharedSQLiteStatement logoutStatement;

  public AccountDao(RoomDatabase db) {
    this.db = db;
    insertionAdapter = new EntityInsertionAdapter<DbAccount>(db) {
      // Parameter positions 1 to 7 follow the column order in createQuery: getId goes to code,
      // getToken to sid, getSignKey to uid, then is_login, last_login, is_valid and is_using.
      @Override
      public void bind(SupportSQLiteStatement statement, DbAccount account) {
        if (account.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, account.getId());
        }
        if (account.getToken() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, account.getToken());
        }
        if (account.getSignKey() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, account.getSignKey());
        }
        // Booleans are stored as 1 or 0, which the UPDATE and SELECT statements below compare
        // against directly.
        statement.bindLong(4, (long) (account.isLogin() ? 1 : 0));
        // A null lastLogin becomes SQL NULL rather than a number.
        Long lastLogin = dateConverter.toTimestamp(account.getLastLogin());
        if (lastLogin == null) {
          statement.bindNull(5);
        } else {
          statement.bindLong(5, lastLogin.longValue());
        }
        statement.bindLong(6, (long) (account.isValid() ? 1 : 0));
        statement.bindLong(7, (long) (account.isUsing() ? 1 : 0));
      }

      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite deletes any existing row that clashes on a primary or unique key
        // and then inserts this one, so re-inserting an account overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `accounts`(`code`,`sid`,`uid`,`is_login`,`last_login`,`is_valid`,`is_using`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    deleteInvalidStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // In SQLite, a NULL is_valid makes `is_valid != 1` NULL rather than true, so such rows are
        // kept; only rows holding a non-NULL value other than 1 are deleted.
        return "DELETE FROM accounts WHERE is_valid != 1";
      }
    };
    loginStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the last_login value and parameter 2 the code to match; other rows keep
        // their is_using flag, so several rows can be marked in use at once.
        return "\n    UPDATE accounts\n    SET is_using = 1, is_valid = 1, is_login = 1, last_login = ?\n    WHERE code = ?\n  ";
      }
    };
    logoutStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Only the row that is both logged in and in use is reset; is_valid is left alone, so a
        // logged-out row is not removed by count().
        return "\n    UPDATE accounts\n    SET is_using = 0, is_login = 0, sid = \"\", uid = \"\"\n    WHERE is_login = 1 AND is_using = 1\n  ";
      }
    };
  }

  @Override
  public long insert(DbAccount account) {
    // assertNotMainThread throws when called on the main thread; each write method starts with
    // this check before touching the database.
    db.assertNotMainThread();
    db.beginTransaction();
    long id;
    try {
      // insertAndReturnId returns the SQLite rowid of the row just written.
      id = insertionAdapter.insertAndReturnId(account);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
    return id;
  }

  // Deletes the accounts that are no longer valid and returns the number of removed rows.
  @Override
  public int count() {
    db.assertNotMainThread();
    SupportSQLiteStatement statement = deleteInvalidStatement.acquire();
    db.beginTransaction();
    int rows;
    try {
      // executeUpdateDelete returns how many rows the DELETE removed, which is 0 when every row
      // has is_valid = 1.
      rows = statement.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      deleteInvalidStatement.release(statement);
    }
    return rows;
  }

  @Override
  public void put(String code, long createdAt) {
    db.assertNotMainThread();
    SupportSQLiteStatement statement = loginStatement.acquire();
    // The bind order must match the placeholders: createdAt fills last_login and code fills the
    // WHERE clause.
    statement.bindLong(1, createdAt);
    // A null code binds NULL, and `code = NULL` is never true in SQL, so the update then changes
    // no rows.
    if (code == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, code);
    }
    db.beginTransaction();
    try {
      statement.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      loginStatement.release(statement);
    }
  }

  @Override
  public void clear() {
    db.assertNotMainThread();
    SupportSQLiteStatement statement = logoutStatement.acquire();
    db.beginTransaction();
    try {
      statement.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      logoutStatement.release(statement);
    }
  }

  @Override
  public Flowable<List<ApiFactor>> observeApiFactors() {
    // The aliases make the cursor columns read as token and signKey. Because there is no ORDER BY,
    // SQLite does not specify which in-use row LIMIT 1 picks when several match.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT sid AS token, uid AS signKey FROM accounts WHERE is_using = 1 LIMIT 1", 0);
    // createFlowable runs the callable once on subscribe and again each time Room reports the
    // accounts table as changed, so subscribers see the current active credentials.
    return RxRoom.createFlowable(db, false, new String[]{"accounts"}, new Callable<List<ApiFactor>>() {
      @Override
      public List<ApiFactor> call() {
        Cursor cursor = DBUtil.query(db, query, false);
        List<ApiFactor> list;
        try {
          int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
          int signKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "signKey");
          // Because of LIMIT 1, the list holds either no entry or one entry, never more.
          list = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            String token = cursor.getString(tokenIndex);
            String signKey = cursor.getString(signKeyIndex);
            list.add(new ApiFactor(token, signKey));
          }
        } finally {
          cursor.close();
        }
        return list;
      }

      // The query object is released only when the callable is finalized, which keeps it usable
      // for every re-run the Flowable makes.
      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  @Override
  public Flowable<List<String>> observeSignKeys() {
    // Selects the code of the in-use, logged-in account with the latest last_login. When no
    // account is logged in, the emitted list is empty.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n    SELECT code FROM accounts WHERE is_using = 1 AND is_login = 1\n    ORDER BY last_login DESC LIMIT 1\n  ", 0);
    return RxRoom.createFlowable(db, false, new String[]{"accounts"}, new Callable<List<String>>() {
      @Override
      public List<String> call() {
        Cursor cursor = DBUtil.query(db, query, false);
        List<String> list;
        try {
          list = new ArrayList<>(cursor.getCount());
          while (cursor.moveToNext()) {
            // Column 0 is the only selected column, code.
            list.add(cursor.getString(0));
          }
        } finally {
          cursor.close();
        }
        return list;
      }

      @Override
      protected void finalize() {
        query.release();
      }
    });
  }

  @Override
  public Single<DbAccount> observeUser() {
    // Single.fromCallable runs the query once per subscription and does not re-run on table
    // changes, unlike the two Flowables above.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n    SELECT * FROM accounts WHERE is_using = 1 AND is_login = 1\n    ORDER BY last_login DESC LIMIT 1\n  ", 0);
    return Single.fromCallable(new Callable<DbAccount>() {
      @Override
      public DbAccount call() {
        Cursor cursor = DBUtil.query(db, query, false);
        DbAccount account;
        try {
          int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
          int sidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sid");
          int uidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "uid");
          int isLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_login");
          int lastLoginIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_login");
          int isValidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_valid");
          int isUsingIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_using");
          if (cursor.moveToFirst()) {
            String code = cursor.getString(codeIndex);
            String sid = cursor.getString(sidIndex);
            String uid = cursor.getString(uidIndex);
            boolean isLogin = cursor.getInt(isLoginIndex) != 0;
            // A NULL last_login is read as a null Long rather than 0, and dateConverter.toDate
            // then receives that null.
            Long lastLoginTimestamp = !cursor.isNull(lastLoginIndex) ? Long.valueOf(cursor.getLong(lastLoginIndex)) : null;
            Date lastLogin = dateConverter.toDate(lastLoginTimestamp);
            boolean isValid = cursor.getInt(isValidIndex) != 0;
            boolean isUsing = cursor.getInt(isUsingIndex) != 0;
            account = new DbAccount(code, sid, uid, isLogin, lastLogin, isValid, isUsing);
          } else {
            account = null;
          }
          // An empty result makes the Single fail with EmptyResultSetException instead of emitting
          // null, which RxJava does not allow.
          if (account == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + query.getSql());
          }
        } finally {
          cursor.close();
        }
        return account;
      }

      @Override
      protected void finalize() {
        query.release();
      }
    });
  }
}
