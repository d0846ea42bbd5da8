/*
 * Accepts a Disposable and ignores it. It only switches the view model's refresh flag on.
 */
package `fun`.privavo.android.home

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class SubscribeStartConsumer(private val viewModel: HomeMapViewModel) : Consumer<Disposable> {
    override fun accept(it: Disposable) {
        viewModel.setRefreshEnabled(true)
    }
}
