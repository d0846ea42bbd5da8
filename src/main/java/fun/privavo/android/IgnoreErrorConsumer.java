/*
 * Holds one shared RxJava Throwable consumer, INSTANCE, whose empty accept drops each error passed
 * to it.
 */
package fun.privavo.android;

// Ignores every error it receives
final class IgnoreErrorConsumer<T> implements io.reactivex.functions.Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public final void accept(Throwable error) {
    }

    IgnoreErrorConsumer() {
    }
}
