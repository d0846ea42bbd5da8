/*
 * Shows an SMS code form; submitting it asks the server to unbind by that code and then opens a
 * PhoneBindingFragment on top. onCreateView inflates the layout, binds the activity-scoped
 * SettingViewModel and wires three throttled click streams. Back pops the stack, the count view
 * asks the view model for a new code, and submit checks the input length before calling
 * verifySmsCode. Each subscription is added to the inherited compositeDisposable.
 */
package `fun`.privavo.android.user.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.jakewharton.rxbinding2.view.RxView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import `fun`.privavo.android.R
import `fun`.privavo.android.databinding.SignFormBinding
import `fun`.privavo.android.common.BaseFragment
import `fun`.privavo.android.easySubscribe
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.net.wrap
import java.util.concurrent.TimeUnit

class PhoneVerificationFragment : BaseFragment() {

    private lateinit var binding: SignFormBinding
    private lateinit var userViewModel: SettingViewModel

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_setting_frag_phone_verification, container, false)
        // Scoping to the activity gives this fragment the same SettingViewModel instance as
        // UserNameChangeFragment and any other fragment of that activity; activity!! throws if the
        // fragment is not attached.
        userViewModel = ViewModelProviders.of(activity!!).get(SettingViewModel::class.java)
        binding.setSetting(userViewModel)
        setupClickListeners(binding)
        return binding.root
    }

    @SuppressLint("CheckResult")
    private fun setupClickListeners(b: SignFormBinding) {
        // Each stream lets through the first click and drops any further clicks for the next 1000
        // ms, so a double tap acts once.
        val cd1 = RxView.clicks(b.backButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Any view in the window supplies a usable token, so the submit view's token
                // serves to close the keyboard before the pop.
                hideKeyboard(b.submitTv)
                activity?.supportFragmentManager?.popBackStack()
            }
        compositeDisposable += cd1

        val cd2 = RxView.clicks(b.submitTv)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Only the length is checked. "123456" and "abcdef" both pass, while "12345" or a
                // seven-character input sets the layout error and sends nothing.
                if (b.smsCodeEdit.text.toString().length == 6) {
                    b.smsCodeLayout.error = null
                    compositeDisposable += verifySmsCode()
                } else {
                    b.smsCodeLayout.error = "验证码错误"
                }
            }
        compositeDisposable += cd2

        val cd3 = RxView.clicks(b.countTv)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe {
                    userViewModel.requestVerifyCode()
                }
        compositeDisposable += cd3
    }

    /**
     * Reads the code from the field again and sends it to unbindBySms; the caller adds the
     * returned Disposable to compositeDisposable.
     */
    private fun verifySmsCode(): Disposable {
        val securityCode = binding.smsCodeEdit.text.toString()
        val request = ApiClient.instance.rxApi.unbindBySms(securityCode).wrap()
        return request.easySubscribe {
            // Adds PhoneBindingFragment over the whole content view with a back stack entry, so
            // back returns to this form.
            activity?.supportFragmentManager?.beginTransaction()?.add(android.R.id.content, PhoneBindingFragment())?.addToBackStack(null)?.commit()
        }
    }

    private fun hideKeyboard(view: View) {
        val imm: InputMethodManager = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
