/*
 * Each call builds a new Fresco executor supplier with argument 4 and returns its background-task
 * executor.
 */
package `fun`.privavo.android.home

import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import java.util.concurrent.Executor

internal object ExecutorFactory : () -> Executor {
    override fun invoke(): Executor {
        return DefaultExecutorSupplier(4).forBackgroundTasks()
    }
}
