package fun.privavo.android.user.setting;

/**
 * Success consumer for the phone-code request. It ignores the response body.
 */
final class NoOpSmsResultConsumer<T> implements b.a.d.e_2<com.google.gson.m> {
    public static final NoOpSmsResultConsumer INSTANCE = new NoOpSmsResultConsumer();

    NoOpSmsResultConsumer() {
    }

    @Override
    public final void a(com.google.gson.m result) {
    }
}
