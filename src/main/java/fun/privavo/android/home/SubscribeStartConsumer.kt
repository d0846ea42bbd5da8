package `fun`.privavo.android.home

import b.a.b.c_2
import b.a.d.e_2

internal class SubscribeStartConsumer(private val viewModel: HomeMapViewModel) : e_2<c_2> {
    /**
     * Sets refresh enabled on every call; SubscribeEndAction sets it back to false.
     */
    override fun a(it: c_2) {
        viewModel.setRefreshEnabled(true)
    }
}
