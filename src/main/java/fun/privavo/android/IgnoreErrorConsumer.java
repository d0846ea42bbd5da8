package fun.privavo.android;

// Ignores every error it receives
final class IgnoreErrorConsumer<T> implements b.a.d.e_2<Throwable> {
    /**
     * One shared instance; the consumer holds no state.
     */
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public final void a(Throwable error) {
    }

    IgnoreErrorConsumer() {
    }
}
