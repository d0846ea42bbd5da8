package `fun`.privavo.android.home

import io.reactivex.functions.BiConsumer

internal object ErrorIgnoringConsumer : b_2<Unit, Throwable> {
    /**
     * Both arguments are discarded, so a non-null Throwable produces no log or feedback.
     */
    override fun a(unit: Unit, t: Throwable?) {
        // ignore error
    }
}
