/*
 * Declares the Room database with one abstract DAO accessor, accountDao, and a static companion.
 * The companion passes AcDatabaseFactory.INSTANCE to SingletonHolder as the function that builds
 * the database from a Context.
 */
package fun.privavo.android.common;

import android.content.Context;
import androidx.room.RoomDatabase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AcDatabase extends RoomDatabase {

    public static final AcDatabase.Companion companion = new AcDatabase.Companion(null);

    public abstract AccountRepository accountDao();

    public static final class Companion extends SingletonHolder<AcDatabase, Context> {

        private Companion() {
            // The cast lets the factory be passed as the Context-to-AcDatabase function that
            // SingletonHolder expects.
            super((Function1) AcDatabaseFactory.INSTANCE);
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
