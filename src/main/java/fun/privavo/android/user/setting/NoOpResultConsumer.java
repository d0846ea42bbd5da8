/*
 * Success consumer that ignores each JsonObject result; callers share the single INSTANCE when a
 * response needs no further handling.
 */
package fun.privavo.android.user.setting;

final class NoOpResultConsumer<T> implements io.reactivex.functions.Consumer<com.google.gson.JsonObject> {
    public static final NoOpResultConsumer INSTANCE = new NoOpResultConsumer();

    NoOpResultConsumer() {
    }

    @Override
    public final void accept(com.google.gson.JsonObject result) {
    }
}
