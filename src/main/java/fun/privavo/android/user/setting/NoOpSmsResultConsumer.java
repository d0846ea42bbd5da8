/*
 * Success consumer that drops each JsonObject it gets; the shared INSTANCE is used where a
 * response needs no handling.
 */
package fun.privavo.android.user.setting;

final class NoOpSmsResultConsumer<T> implements io.reactivex.functions.Consumer<com.google.gson.JsonObject> {
    public static final NoOpSmsResultConsumer INSTANCE = new NoOpSmsResultConsumer();

    NoOpSmsResultConsumer() {
    }

    @Override
    public final void accept(com.google.gson.JsonObject result) {
    }
}
