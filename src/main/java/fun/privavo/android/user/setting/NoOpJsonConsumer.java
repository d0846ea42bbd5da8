/*
 * One-argument function that accepts a JsonObject and does nothing with it beyond a null check;
 * the settings screen passes it as the success handler for the logout request, whose response body
 * it ignores.
 */
package fun.privavo.android.user.setting;

final class NoOpJsonConsumer extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public static final NoOpJsonConsumer INSTANCE;

    @Override
    public Object invoke(Object result) {
        this.invoke((com.google.gson.JsonObject)result);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(com.google.gson.JsonObject it) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
    }

    NoOpJsonConsumer() {
        super(1);
    }

    static {
        NoOpJsonConsumer instance = new NoOpJsonConsumer();
        INSTANCE = instance;
    }
}
