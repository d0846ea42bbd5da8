package fun.privavo.android.user.setting;

/**
 * Wraps a one-argument function as a consumer and discards the function's result.
 */
final class FunctionConsumer implements b.a.d.e_2 {
    private final c.e.a.b_2 function;

    FunctionConsumer(c.e.a.b_2 function) {
        this.function = function;
    }

    @Override
    public final void a(Object obj) {
        c.e.b.k.a(this.function.a(obj), "invoke(...)");
    }
}
