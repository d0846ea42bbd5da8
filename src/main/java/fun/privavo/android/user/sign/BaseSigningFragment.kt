package `fun`.privavo.android.user.sign

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import `fun`.privavo.android.common.BaseFragment
import `fun`.privavo.android.common.KeyboardHelper

open class BaseSigningFragment : BaseFragment() {

    protected lateinit var mSigningViewModel: SigningViewModel
    protected lateinit var mSigningPresenter: SigningPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must implement SigningPresenter, or this cast throws.
        mSigningPresenter = activity as SigningPresenter
        // Scoped to the activity, so every signing fragment shares one SigningViewModel; throws if
        // the fragment is not attached.
        mSigningViewModel = ViewModelProviders.of(activity!!).get(SigningViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.hideKeyboard(view)
    }
}
