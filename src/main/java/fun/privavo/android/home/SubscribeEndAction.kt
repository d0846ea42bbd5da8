package `fun`.privavo.android.home

import b.a.d.a_2

internal class SubscribeEndAction(private val viewModel: HomeMapViewModel) : a_2 {
    /**
     * Undoes SubscribeStartConsumer by setting the refresh flag to false.
     */
    override fun a() {
        viewModel.setRefreshEnabled(false)
    }
}
