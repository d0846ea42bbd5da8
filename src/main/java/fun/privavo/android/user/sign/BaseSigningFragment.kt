/*
 * Base class for the sign-in fragments. On creation it takes the host activity as the
 * SigningPresenter and gets the SignInViewModel scoped to that activity, so sibling fragments
 * share one view model. Once the view exists, it hides the keyboard.
 */
package `fun`.privavo.android.user.sign

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import `fun`.privavo.android.common.BaseFragment
import `fun`.privavo.android.common.KeyboardHelper

open class BaseSigningFragment : BaseFragment() {

    protected lateinit var signingViewModel: SignInViewModel
    protected lateinit var signingPresenter: SigningPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host activity does not implement SigningPresenter.
        signingPresenter = activity as SigningPresenter
        signingViewModel = ViewModelProviders.of(activity!!).get(SignInViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        KeyboardHelper.INSTANCE.hideKeyboard(view)
    }
}
