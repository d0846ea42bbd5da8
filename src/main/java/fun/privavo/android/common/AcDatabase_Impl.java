/*
 * Concrete AcDatabase that creates the open helper for a version 1 schema with one table,
 * accounts, plus two indices. On first creation the delegate creates the tables and stores the
 * identity hash. On open it records the database and starts the invalidation tracker. After a
 * migration, validateMigration compares the expected table layout with the one actually on disk.
 * clearAllTables empties accounts and then compacts the file. accountDao creates the AccountDao at
 * most once per database instance and reuses it after that.
 */
package fun.privavo.android.common;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AcDatabase_Impl extends AcDatabase {
    private volatile AccountRepository _accountDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
        // The first hash string must equal the value written into room_master_table by
        // createAllTables. The open helper compares the stored hash with it to detect a schema
        // that differs from this version.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // code is the primary key. last_login is the only column that may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`code` TEXT NOT NULL, `sid` TEXT NOT NULL, `uid` TEXT NOT NULL, `is_login` INTEGER NOT NULL, `last_login` INTEGER, `is_valid` INTEGER NOT NULL, `is_using` INTEGER NOT NULL, PRIMARY KEY(`code`))");
                _db.execSQL("CREATE  INDEX `index_accounts_is_login` ON `accounts` (`is_login`)");
                // SQLite lets a unique index hold several NULLs, so rows that never logged in do
                // not clash. Two rows with the same non-null last_login value are rejected.
                _db.execSQL("CREATE UNIQUE INDEX `index_accounts_last_login` ON `accounts` (`last_login`)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed id 42 keeps exactly one hash row even if this
                // runs again.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '60ab000d821994dcb3f04dbd3fd89f48')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `accounts`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered on the builder, which is
                // the case for the builder in AcDatabaseFactory.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the invalidation tracker is initialised on the same
                // connection.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // Each Column takes a name, an SQL type, a not-null flag and a primary-key
                // position. Only code has position 1, and position 0 marks a column outside the
                // key.
                final HashMap<String, TableInfo.Column> _columnsAccounts = new HashMap<String, TableInfo.Column>(7);
                _columnsAccounts.put("code", new TableInfo.Column("code", "TEXT", true, 1));
                _columnsAccounts.put("sid", new TableInfo.Column("sid", "TEXT", true, 0));
                _columnsAccounts.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
                _columnsAccounts.put("is_login", new TableInfo.Column("is_login", "INTEGER", true, 0));
                _columnsAccounts.put("last_login", new TableInfo.Column("last_login", "INTEGER", false, 0));
                _columnsAccounts.put("is_valid", new TableInfo.Column("is_valid", "INTEGER", true, 0));
                _columnsAccounts.put("is_using", new TableInfo.Column("is_using", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAccounts = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesAccounts = new HashSet<TableInfo.Index>(2);
                _indicesAccounts.add(new TableInfo.Index("index_accounts_is_login", false, Arrays.asList("is_login")));
                _indicesAccounts.add(new TableInfo.Index("index_accounts_last_login", true, Arrays.asList("last_login")));
                final TableInfo _infoAccounts = new TableInfo("accounts", _columnsAccounts, _foreignKeysAccounts, _indicesAccounts);
                final TableInfo _existingAccounts = TableInfo.read(_db, "accounts");
                // Any difference in columns, foreign keys or indices throws at open. For example,
                // a migration that leaves out the unique last_login index fails here.
                if (!_infoAccounts.equals(_existingAccounts)) {
                    throw new IllegalStateException("Migration didn't properly handle accounts(fun.privavo.android.DbAccount).\n"
                            + " Expected:\n" + _infoAccounts + "\n"
                            + " Found:\n" + _existingAccounts);
                }
            }
        }, "60ab000d821994dcb3f04dbd3fd89f48", "64175d734f25243213cd6523faa6b323");
        // The helper opens the file named by configuration.name, which is the name given to
        // Room.databaseBuilder.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Clearing blocks on disk work, so it is refused on the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete runs inside a transaction so that it either removes every row or none.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `accounts`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint runs after the transaction ends so the deletions are written into
            // the main file. VACUUM is skipped while an outer transaction is still open because
            // SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only accounts is observed, and there are no shadow or view tables to map.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "accounts");
    }

    @Override
    public AccountRepository accountDao() {
        // Double-checked locking: the volatile field lets the fast path see a fully built DAO, and
        // the synchronized block stops two threads from creating separate instances.
        if (_accountDao != null) {
            return _accountDao;
        } else {
            synchronized(this) {
                if(_accountDao == null) {
                    _accountDao = new AccountDao(this);
                }
                return _accountDao;
            }
        }
    }
}
