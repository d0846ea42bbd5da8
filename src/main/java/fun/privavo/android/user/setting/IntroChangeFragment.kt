/*
 * Lets the user edit their self-introduction and send it to the server. The layout is bound to the
 * SettingViewModel shared across the activity. Back pops the fragment. Submit sends the field's
 * text under the "introduction" key. If the request succeeds, it copies the text into the view
 * model, saves it, hides the keyboard and leaves the screen.
 */
package `fun`.privavo.android.user.setting

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.view.RxView
import `fun`.privavo.android.R
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.api.withUnwrap
import `fun`.privavo.android.common.BaseFragment
import `fun`.privavo.android.databinding.SettingEditInputBinding
import `fun`.privavo.android.easySubscribe
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 选择用户自我介绍
 */
class IntroChangeFragment : BaseFragment() {

    private lateinit var binding: SettingEditInputBinding
    private lateinit var userViewModel: SettingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_setting_frag_intro_change, container, false)
        // The activity scope lets this fragment and the other setting screens read and write the
        // same view model. The !! requires the fragment to be attached.
        userViewModel = ViewModelProviders.of(activity!!)
            .get(SettingViewModel::class.java)
        binding.setSetting(userViewModel)

        // Needs binding set first, since both click streams subscribe to its views.
        bindClicks(binding)

        return binding.root
    }

    @SuppressLint("CheckResult")
    private fun bindClicks(binding: SettingEditInputBinding) {
        // Repeated taps within 1000 ms of a passed tap are dropped, so a fast double tap pops only
        // once.
        RxView.clicks(binding.upBackButton).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                activity?.supportFragmentManager?.popBackStack()
            }

        RxView.clicks(binding.editingSubmitTv).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // The text is sent untrimmed, and this screen does not call
                // UserProfile2.normalizeIntroduction, so inner whitespace runs reach the server as
                // typed.
                val introduction = binding.inputEditText.text.toString()
                // The request is tracked in compositeDisposable alongside the fragment's other
                // subscriptions.
                compositeDisposable.add(
                    ApiClient.instance.rxApi.updateUserInfo("introduction", introduction)
                        .withUnwrap()
                        .observeOn(Schedulers.io())
                        .easySubscribe {
                            // Runs only in the success callback given to easySubscribe, after the
                            // server has taken the update.
                            userViewModel.introduction = introduction
                            // saveUserInfo comes after the assignment so that the saved copy holds
                            // the new introduction.
                            userViewModel.saveUserInfo()
                            hideSoftInput(binding.editingSubmitTv)
                            activity?.supportFragmentManager?.popBackStack()
                        })
            }
    }

    private fun hideSoftInput(view: View) {
        // Uses the submit view's window token to close the soft keyboard that the text field
        // opened.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
