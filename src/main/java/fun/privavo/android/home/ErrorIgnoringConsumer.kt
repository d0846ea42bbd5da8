package `fun`.privavo.android.home

import b.a.d.b_2

internal object ErrorIgnoringConsumer : b_2<Unit, Throwable> {
    /**
     * Both arguments are discarded, so a non-null Throwable produces no log or feedback.
     */
    override fun a(unit: Unit, t: Throwable?) {
        // ignore error
    }
}
