package `fun`.privavo.android.home

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

internal class SubscribeStartConsumer(private val viewModel: HomeMapViewModel) : e_2<c_2> {
    /**
     * Sets refresh enabled on every call; SubscribeEndAction sets it back to false.
     */
    override fun a(it: c_2) {
        viewModel.setRefreshEnabled(true)
    }
}
