package `fun`.privavo.android.home

import io.reactivex.functions.Action

internal class SubscribeEndAction(private val viewModel: HomeMapViewModel) : a_2 {
    /**
     * Undoes SubscribeStartConsumer by setting the refresh flag to false.
     */
    override fun a() {
        viewModel.setRefreshEnabled(false)
    }
}
