/*
 * Its accept also drops the Unit value, so it reacts to neither success nor failure.
 */
package `fun`.privavo.android.home

import io.reactivex.functions.BiConsumer

/**
 * 辅助类，所谓的无用错误处理程序，对任何异常都直接忽略
 */
internal object NoOpErrorConsumer : BiConsumer<Unit, Throwable> {
    override fun accept(t1: Unit, t2: Throwable?) {
        // do nothing
    }
}
