/*
 * Action that switches the view model's refresh flag off when run.
 */
package `fun`.privavo.android.home

import io.reactivex.functions.Action

internal class SubscribeEndAction(private val viewModel: HomeMapViewModel) : Action {
    override fun run() {
        viewModel.setRefreshEnabled(false)
    }
}
