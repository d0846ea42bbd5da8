/*
 * Base fragment that, when created, binds to its host activity as a CreationPresenter and to the
 * activity-scoped CreationViewModel, so sibling fragments share one view model.
 */
package `fun`.privavo.android.moment.creation

import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import `fun`.privavo.android.common.BaseFragment

open class CreationFragment : BaseFragment() {

    protected lateinit var mCreationViewModel: CreationViewModel
    protected lateinit var mCreationPresenter: CreationPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement CreationPresenter, or this cast throws.
        mCreationPresenter = activity as CreationPresenter
        mCreationViewModel = ViewModelProviders.of(activity!!).get(CreationViewModel::class.java)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
