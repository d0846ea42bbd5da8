/*
 * Concrete Room implementation of XxDatabase. It creates the users table and its show_name index
 * on a new file and drops the table on request. After a migration it checks that users has exactly
 * the expected shape. It also observes users for invalidation and lazily hands out one UserDaoImpl
 * per database instance. createOpenHelper wires these callbacks into the SQLite helper built by
 * the configuration's factory.
 */
package fun.privavo.android.common;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class XxDatabase_Impl extends XxDatabase {
  /**
   * The field is volatile so the double-checked creation in userDao publishes a fully built DAO to
   * other threads.
   */
  private volatile UserDao userDaoInstance;

  @Override
  public void clearAllTables() {
    // Main-thread calls are rejected before the blocking delete starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Only the rows are removed; the table and its index remain.
      _db.execSQL("DELETE FROM `users`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even if the delete throws. The checkpoint then copies the write-ahead
      // log into the main file. VACUUM, which SQLite refuses inside a transaction, shrinks the
      // file only when no outer transaction is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The helper compares version 2 with the file's version. A version-1 file goes through the
    // registered migration and then through validateMigration.
    RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list matches validateMigration exactly, including sex_can_update, so a
        // freshly created table also passes that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`code` TEXT NOT NULL, `avatar` TEXT NOT NULL, `sex_str` TEXT NOT NULL, `real_name` TEXT NOT NULL, `nick_name` TEXT NOT NULL, `show_name` TEXT NOT NULL, `birth_date` TEXT NOT NULL, `living_city` TEXT NOT NULL, `graduated_from` TEXT NOT NULL, `graduated_id` INTEGER NOT NULL, `enrolled_year` INTEGER NOT NULL, `kind_id` INTEGER NOT NULL, `kind_icon` TEXT NOT NULL, `introduce` TEXT NOT NULL, `bg_color_lt` TEXT NOT NULL, `bg_color_rb` TEXT NOT NULL, `is_friend` INTEGER NOT NULL, `friend_count` INTEGER NOT NULL, `posted_count` INTEGER NOT NULL, `liked_count` INTEGER NOT NULL, `spread_count` INTEGER NOT NULL, `shared_count` INTEGER NOT NULL, `commented_count` INTEGER NOT NULL, `hidden_mob_num` TEXT NOT NULL, `sex_can_update` INTEGER NOT NULL, PRIMARY KEY(`code`))");
        _db.execSQL("CREATE  INDEX `index_users_show_name` ON `users` (`show_name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash is stored under id 42. On later opens the helper compares the stored
        // hash with the one passed below, so a schema mismatch is caught.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7076eef6f5e4d69bb8af590f5e837839')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered. Otherwise each callback is told of
        // the creation in registration order.
        if (mCallbacks != null) {
          int i = 0;

          for (int size = mCallbacks.size(); i < size; ++i) {
            mCallbacks.get(i).onCreate(_db);
          }
        }

      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is kept, and the invalidation tracker set up on it, before user callbacks
        // run, so those callbacks see a ready database.
        mDatabase = _db;
        XxDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int i = 0;

          for (int size = mCallbacks.size(); i < size; ++i) {
            mCallbacks.get(i).onOpen(_db);
          }
        }

      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Any full-text-search sync triggers are removed before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The initial capacity of 25 matches the number of columns in users.
        HashMap<String, TableInfo.Column> columns = new HashMap<>(25);
        // true marks NOT NULL. The last argument is the primary-key position: 1 for code, the only
        // key column, and 0 for every other column.
        columns.put("code", new TableInfo.Column("code", "TEXT", true, 1));
        columns.put("avatar", new TableInfo.Column("avatar", "TEXT", true, 0));
        columns.put("sex_str", new TableInfo.Column("sex_str", "TEXT", true, 0));
        columns.put("real_name", new TableInfo.Column("real_name", "TEXT", true, 0));
        columns.put("nick_name", new TableInfo.Column("nick_name", "TEXT", true, 0));
        columns.put("show_name", new TableInfo.Column("show_name", "TEXT", true, 0));
        columns.put("birth_date", new TableInfo.Column("birth_date", "TEXT", true, 0));
        columns.put("living_city", new TableInfo.Column("living_city", "TEXT", true, 0));
        columns.put("graduated_from", new TableInfo.Column("graduated_from", "TEXT", true, 0));
        columns.put("graduated_id", new TableInfo.Column("graduated_id", "INTEGER", true, 0));
        columns.put("enrolled_year", new TableInfo.Column("enrolled_year", "INTEGER", true, 0));
        columns.put("kind_id", new TableInfo.Column("kind_id", "INTEGER", true, 0));
        columns.put("kind_icon", new TableInfo.Column("kind_icon", "TEXT", true, 0));
        columns.put("introduce", new TableInfo.Column("introduce", "TEXT", true, 0));
        columns.put("bg_color_lt", new TableInfo.Column("bg_color_lt", "TEXT", true, 0));
        columns.put("bg_color_rb", new TableInfo.Column("bg_color_rb", "TEXT", true, 0));
        columns.put("is_friend", new TableInfo.Column("is_friend", "INTEGER", true, 0));
        columns.put("friend_count", new TableInfo.Column("friend_count", "INTEGER", true, 0));
        columns.put("posted_count", new TableInfo.Column("posted_count", "INTEGER", true, 0));
        columns.put("liked_count", new TableInfo.Column("liked_count", "INTEGER", true, 0));
        columns.put("spread_count", new TableInfo.Column("spread_count", "INTEGER", true, 0));
        columns.put("shared_count", new TableInfo.Column("shared_count", "INTEGER", true, 0));
        columns.put("commented_count", new TableInfo.Column("commented_count", "INTEGER", true, 0));
        columns.put("hidden_mob_num", new TableInfo.Column("hidden_mob_num", "TEXT", true, 0));
        columns.put("sex_can_update", new TableInfo.Column("sex_can_update", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> indices = new HashSet<>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX in createAllTables.
        indices.add(new TableInfo.Index("index_users_show_name", false, Arrays.asList(new String[]{"show_name"})));
        TableInfo expected = new TableInfo("users", columns, foreignKeys, indices);
        TableInfo existing = TableInfo.read(_db, "users");
        // A mismatch in any column, type, nullability, key or index stops the open, and the
        // message shows both shapes, so the app never runs on a wrongly migrated table.
        if (!expected.equals(existing)) {
          throw new IllegalStateException("Migration didn't properly handle users(fun.privavo.android.user.DbUser).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {}
    }, "7076eef6f5e4d69bb8af590f5e837839", "1e1d713fc9b426de58db743289cd09fe");
    SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build();
    // The SQLite helper comes from the configured factory, with openHelper as its callback, so the
    // delegate above receives create, open and migration events.
    return config.sqliteOpenHelperFactory.create(configuration);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> shadowTablesMap = new HashMap<>(0);
    HashMap<String, Set<String>> viewTables = new HashMap<>(0);
    // Only users is observed; there are no shadow tables or views to map.
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "users");
  }

  @Override
  public UserDao userDao() {
    // The first check avoids locking once the DAO exists. The re-check under the lock makes sure
    // racing threads create only one UserDaoImpl.
    if (userDaoInstance != null) {
      return userDaoInstance;
    } else {
      synchronized (this) {
        if (userDaoInstance == null) {
          userDaoInstance = new UserDaoImpl(this);
        }

        return userDaoInstance;
      }
    }
  }
}
