/*
 * A consumer for a subscription's Disposable that sets the view model's isPending flag and ignores
 * the Disposable itself.
 */
package `fun`.privavo.android.home

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class ShowLoadingConsumer(private val viewModel: HomeViewModel) : Consumer<Disposable> {
    override fun accept(t: Disposable?) {
        viewModel.isPending = true
    }
}
