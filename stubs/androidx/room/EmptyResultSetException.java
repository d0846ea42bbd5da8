/*
 * Stand-in for androidx.room.EmptyResultSetException of Room's RxJava 2 support (room-rxjava2), which Maven Central
 * serves only in versions that don't fit Room 2.2.5 (see RxRoom): a Single query that finds no row fails with it.
 */
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
