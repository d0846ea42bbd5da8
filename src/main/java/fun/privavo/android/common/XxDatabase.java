/*
 * Room database definition for the users table, with version 2 declared in XxDatabase_Impl. It
 * exposes the user DAO and defines the 1→2 migration. Its Companion hands DatabaseBuilder to
 * DualSingletonHolder, which builds instances from a context and a name.
 */
package fun.privavo.android.common;

import android.content.Context;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class XxDatabase extends RoomDatabase {

  public static final Companion Companion = new Companion(null);
  private static final Migration MIGRATION_1_2;

  public abstract UserDao userDao();

  static {
    // The new column gets a default of 0 so existing version-1 rows satisfy NOT NULL. Its type and
    // nullability must match what XxDatabase_Impl validates after migrating.
    MIGRATION_1_2 = (Migration) (new Migration(1, 2) {
      @Override
      public void migrate(SupportSQLiteDatabase database) {
        Intrinsics.checkParameterIsNotNull(database, "database");
        database.execSQL("\n          ALTER TABLE users\n          ADD COLUMN sex_can_update INTEGER NOT NULL DEFAULT 0\n        ");
      }
    });
  }

  public static final Migration getMIGRATION_1_2() {
    return MIGRATION_1_2;
  }

  public static final class Companion extends DualSingletonHolder<XxDatabase, Context, String> {
    private Companion() {
      super((Function2) DatabaseBuilder.INSTANCE);
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * DatabaseBuilder gets the migration through this getter when it builds the database.
     */
    public final Migration getMigration() {
      return XxDatabase.getMIGRATION_1_2();
    }
  }

}
