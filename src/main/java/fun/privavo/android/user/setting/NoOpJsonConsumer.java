package fun.privavo.android.user.setting;

/**
 * Response handler for the logout request; it does nothing with the JSON, so logout proceeds
 * locally regardless of content.
 */
final class NoOpJsonConsumer extends c.e.b.l implements c.e.a.b_2 {
    public static final NoOpJsonConsumer INSTANCE;

    @Override
    public Object a(Object result) {
        this.invoke((com.google.gson.m)result);
        return c.o.a;
    }

    public final void invoke(com.google.gson.m it) {
        c.e.b.k.b(it, "it");
    }

    NoOpJsonConsumer() {
        super(1);
    }

    static {
        NoOpJsonConsumer instance = new NoOpJsonConsumer();
        INSTANCE = instance;
    }
}
