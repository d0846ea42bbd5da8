/*
 * Builds the AcDatabase instance from a Context. It is a single stateless instance handed to the
 * AcDatabase companion, so each call builds a new database object from the context it receives.
 */
package fun.privavo.android.common;

import android.content.Context;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class AcDatabaseFactory extends Lambda<AcDatabase> implements Function1<Context, AcDatabase> {

    public static final AcDatabaseFactory INSTANCE = new AcDatabaseFactory();

    @Override
    public final AcDatabase invoke(Context it) {
        // A null context fails here with an exception before any builder work.
        Intrinsics.checkParameterIsNotNull(it, "it");
        // The application context is used so the database does not keep the caller's context, such
        // as an Activity, alive. No migrations or callbacks are added before build.
        RoomDatabase database = Room.databaseBuilder(it.getApplicationContext(), AcDatabase.class, "bd.xo.skr.vw.db").build();
        Intrinsics.checkExpressionValueIsNotNull(database, "Room.databaseBuilder(it.\u2026, ACDB_FILE_NAME).build()");
        return (AcDatabase) database;
    }

    AcDatabaseFactory() {
        // The 1 is the function's arity: invoke takes one argument.
        super(1);
    }
}
