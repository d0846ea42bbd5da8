/*
 * Binds a mobile number to the account after SMS verification, using the activity-scoped
 * SettingViewModel. onCreateView inflates the form and wires three throttled click streams. The
 * back button pops the back stack. The code button calls userViewModel.verifySmsCode once the
 * number has 11 characters. Submit requires an 11-character number and a 6-character code before
 * it calls bindPhone. On success bindPhone stores a masked number in the view model, writes the
 * collected user info to the local user table, hides the keyboard and pops two back-stack entries.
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
import `fun`.privavo.android.common.BaseFragment
import `fun`.privavo.android.common.DbConfig
import `fun`.privavo.android.databinding.PhoneFormBinding
import `fun`.privavo.android.easySubscribe
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.net.unwrapBody
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * @description 设置 - 手机绑定
 */
class PhoneBindingFragment : BaseFragment() {

    private lateinit var binding: PhoneFormBinding

    private lateinit var userViewModel: SettingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<PhoneFormBinding>(inflater,
                R.layout.user_setting_frag_phone_binding, container, false)
        // The click handlers read userViewModel only when a click arrives, so it must be assigned
        // before the view is returned, as it is below.
        bindClickListeners(binding)
        userViewModel = ViewModelProviders.of(activity!!).get(SettingViewModel::class.java)
        binding.setSetting(userViewModel)
        return binding.root
    }

    @SuppressLint("CheckResult")
    private fun bindClickListeners(binding: PhoneFormBinding) {
        RxView.clicks(binding.backButton).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe { activity?.supportFragmentManager?.popBackStack() }
                .addTo(compositeDisposable)
        // The code is not checked until the number has exactly 11 characters; only character
        // counts are tested, not whether the characters are digits.
        RxView.clicks(binding.submitTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    // Form validation
                    if (binding.phoneEdit.text.toString().length !=11 ) {
                        binding.phoneLayout.error = "手机格式不正确"
                    } else {
                        binding.phoneLayout.error = null
                        if (binding.smsCodeEdit.text.toString().length == 6) {
                            binding.smsCodeLayout.error = null
                            // bindPhone returns its subscription without adding it, so it is added
                            // to compositeDisposable here.
                            bindPhone().addTo(compositeDisposable)
                        } else {
                            binding.smsCodeLayout.error = "验证码错误"
                        }
                    }
                }
                .addTo(compositeDisposable)
        // Requesting a code needs only a valid-length number; the code field is not read.
        RxView.clicks(binding.countTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe {
                    if (binding.phoneEdit.text.toString().length == 11) {
                        binding.phoneLayout.error = null
                        val num = binding.phoneEdit.text.toString()
                        userViewModel.verifySmsCode("86", num)
                    } else {
                        binding.phoneLayout.error = "手机格式不正确"
                    }
                }
                .addTo(compositeDisposable)
    }

    /**
     * Reads both fields at call time, so it relies on the submit handler having just checked their
     * lengths.
     */
    fun bindPhone(): Disposable {
        val smsCode = binding.smsCodeEdit.text.toString()
        val mobile = binding.phoneEdit.text.toString()
        val request = ApiClient.instance.rxApi
                .bindBySms("86", mobile, smsCode)
                .unwrapBody()
                .observeOn(Schedulers.io())

        return request.easySubscribe {
            // $1 and $2 are the first three and last four digits captured by the regex, so
            // 12345678901 becomes 123****8901. A string that does not match, such as one
            // containing non-digits, is stored unchanged.
            val numReplacement = "$1****$2"
            userViewModel.hiddenMobile = mobile.replace("(\\d{3})\\d{4}(\\d{4})".toRegex(), numReplacement)
            postUserUpdate()
            hideKeyboard(binding.submitTv)
            // Two pops remove both this fragment and the back-stack entry beneath it.
            activity?.supportFragmentManager?.popBackStack()
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    /**
     * Persists whatever collectUserInfo returns through the user DAO of the shared DbConfig
     * database.
     */
    private fun postUserUpdate() {
        val userInfo = userViewModel.collectUserInfo()
        DbConfig.INSTANCE.xxDatabase.userDao().insert(userInfo)
    }

    /**
     * Uses the given view's window token, so the keyboard closes only while that view is attached
     * to a window.
     */
    private fun hideKeyboard(view: View) {
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
