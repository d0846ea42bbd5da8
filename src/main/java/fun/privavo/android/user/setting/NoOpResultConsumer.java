package fun.privavo.android.user.setting;

/**
 * Success consumer that ignores the response body. Request side effects happen elsewhere.
 */
final class NoOpResultConsumer<T> implements b.a.d.e_2<com.google.gson.m> {
    public static final NoOpResultConsumer INSTANCE = new NoOpResultConsumer();

    NoOpResultConsumer() {
    }

    @Override
    public final void a(com.google.gson.m result) {
    }
}
