/*
 * Builds a Room XxDatabase from a context and a name or id. It is the two-argument factory that
 * XxDatabase.Companion passes to DualSingletonHolder, and it resolves the file name and attaches
 * the 1→2 migration.
 */
package fun.privavo.android.common;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

final class DatabaseBuilder extends Lambda<XxDatabase> implements Function2<Context, String, XxDatabase> {
  public static final DatabaseBuilder INSTANCE = new DatabaseBuilder();

  @Override
  public final XxDatabase invoke(final Context context, String nameOrId) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    Intrinsics.checkParameterIsNotNull(nameOrId, "nameOrId");
    // A bare id is turned into a database file name first
    if (!StringsKt.startsWith(nameOrId, "xx.", false) && !StringsKt.endsWith(nameOrId, ".db", false)) {
      // The checks are case-sensitive. An id such as "42" is passed through DbConfig.buildDbName,
      // while "xx.42" or "42.db" is used as given.
      nameOrId = DbConfig.INSTANCE.buildDbName(nameOrId);
    }

    // The application context keeps the database from holding a reference to an activity. The
    // migration lets a version-1 file open in place.
    RoomDatabase database = Room.databaseBuilder(context.getApplicationContext(), XxDatabase.class, nameOrId).addMigrations(XxDatabase.Companion.getMigration()).build();
    Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(con\u2026ATION_1_2)\n      .build()");
    return (XxDatabase) database;
  }

  DatabaseBuilder() {
    // Arity 2 matches Function2's two parameters.
    super(2);
  }
}
