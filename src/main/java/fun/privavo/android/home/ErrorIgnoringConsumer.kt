/*
 * Discards both the Unit result and any error passed to this callback.
 */
package `fun`.privavo.android.home

import io.reactivex.functions.BiConsumer

internal object ErrorIgnoringConsumer : BiConsumer<Unit, Throwable> {
    override fun accept(unit: Unit, t: Throwable?) {
        // ignore error
    }
}
