/*
 * An Rx action that clears the view model's isPending flag when it runs.
 */
package `fun`.privavo.android.home

import io.reactivex.functions.Action

internal class HideLoadingAction(private val viewModel: HomeViewModel) : Action {
    override fun run() {
        viewModel.isPending = false
    }
}
