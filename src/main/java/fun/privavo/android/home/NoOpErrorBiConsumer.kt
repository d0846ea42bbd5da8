/*
 * A BiConsumer that ignores both the Unit result and any error it receives.
 */
package `fun`.privavo.android.home

import io.reactivex.functions.BiConsumer

internal object NoOpErrorBiConsumer : BiConsumer<Unit, Throwable> {
    override fun accept(t1: Unit, t2: Throwable?) {

    }
}
