/*
 * Supplies an executor on demand. Each invoke builds a new DefaultExecutorSupplier(4) and returns
 * its background-task executor.
 */
package `fun`.privavo.android.home

import java.util.concurrent.Executor

internal object ImageExecutorProvider : () -> Executor {
    override fun invoke(): Executor = createExecutor()

    private fun createExecutor(): Executor {
        return com.facebook.imagepipeline.core.DefaultExecutorSupplier(4).forBackgroundTasks()
    }
}
