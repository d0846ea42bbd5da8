/*
 * Shows a password-change form bound to the activity-scoped SettingViewModel, checks the three
 * fields locally and then sends the change request. onCreateView inflates the layout, attaches the
 * shared view model and wires throttled click streams. A submit click runs validateAndSubmit,
 * which clears old errors and checks the old password, then the new one, then the confirmation.
 * Only when all three pass does it call requestPasswordChange, which sends both passwords as SHA-1
 * digests and, once it completes, hides the keyboard and pops the back stack. Every subscription
 * goes into the inherited compositeDisposable.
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
import `fun`.privavo.android.databinding.PasswordFormBinding
import `fun`.privavo.android.easySubscribe
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.net.unwrapBody
import `fun`.privavo.android.util.DigestHash
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * @description 设置 - 密码更改
 */
class PasswordChangeFragment : BaseFragment() {

    private lateinit var binding: PasswordFormBinding
    private lateinit var userViewModel: SettingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<PasswordFormBinding>(inflater,
                R.layout.user_setting_frag_password_change, container, false)
        // Scoping to the activity lets this form share one SettingViewModel instance with the
        // other setting screens; activity!! throws if the fragment is not attached.
        userViewModel = ViewModelProviders.of(activity!!).get(SettingViewModel::class.java)
        binding.setSetting(userViewModel)
        bindClickListeners(binding)
        return binding.root
    }

    @SuppressLint("CheckResult")
    private fun bindClickListeners(binding: PasswordFormBinding) {
        // throttleFirst keeps the first click in each one-second window and drops the rest, so a
        // double tap pops the back stack only once.
        RxView.clicks(binding.backButton).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    hideKeyboard(binding.submitTv)
                    activity?.supportFragmentManager?.popBackStack() }
                .addTo(compositeDisposable)
        RxView.clicks(binding.submitTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe { validateAndSubmit() }
                .addTo(compositeDisposable)
    }

    /**
     * Errors are cleared first so that a message from an earlier attempt does not stay after its
     * field is fixed. Only the first failing check sets an error: a 4-character old password marks
     * just the old field, even if the confirmation also differs.
     */
    private fun validateAndSubmit() {
        val oldPassword = binding.oldLayout.editText!!.text.toString()
        val confirmPassword = binding.confirmLayout.editText!!.text.toString()
        val newPassword = binding.newLayout.editText!!.text.toString()
        binding.oldLayout.error = null
        binding.newLayout.error = null
        binding.confirmLayout.error = null
        if (!isValidPassword(oldPassword)) {
            binding.oldLayout.error = "原始密码格式不正确"
        } else if (!isValidPassword(newPassword)) {
            binding.newLayout.error = "新密码格式不正确"
        } else if (confirmPassword != newPassword) {
            binding.confirmLayout.error = "密码不一致"
        } else {
            requestPasswordChange(oldPassword, newPassword)
        }
    }

    /**
     * The server receives DigestHash.sha1 of each password rather than the typed text. The
     * returned Disposable is already added to compositeDisposable, so validateAndSubmit ignores
     * it.
     */
    private fun requestPasswordChange(oldPassword: String, newPassword: String): Disposable {
        val request = ApiClient.instance.rxApi
                .changePassword(DigestHash.sha1(oldPassword), DigestHash.sha1(newPassword)) // Params transformed to SHA1 digest
                .observeOn(Schedulers.io())
        return request.unwrapBody().easySubscribe { // Response ignored
            hideKeyboard(binding.submitTv)
            activity?.supportFragmentManager?.popBackStack()
        }.addTo(compositeDisposable)
    }

    /**
     * Only length is checked, inclusive at both ends: 6 and 18 characters pass, 5 and 19 fail.
     */
    private fun isValidPassword(password: String) = password.length in 6..18

    /**
     * The cast throws if there is no activity, because a null result cannot be cast to the
     * non-null InputMethodManager.
     */
    private fun hideKeyboard(view: View) {
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
