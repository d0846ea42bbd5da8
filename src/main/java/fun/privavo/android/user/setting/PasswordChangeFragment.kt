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
import `fun`.privavo.android.net.ApiNetServer
import `fun`.privavo.android.net.unwrapBody
import `fun`.privavo.android.util.DigestHash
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
        userViewModel = ViewModelProviders.of(activity!!).get(SettingViewModel::class.java)
        binding.setting = userViewModel
        bindClickListeners(binding)
        return binding.root
    }

    @SuppressLint("CheckResult")
    private fun bindClickListeners(binding: PasswordFormBinding) {
        RxView.clicks(binding.backButton).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe {
                    hideKeyboard(binding.editingSubmitTv)
                    activity?.supportFragmentManager?.popBackStack() }
                .addTo(compositeDisposable2)
        RxView.clicks(binding.editingSubmitTv).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe { validateAndSubmit() }
                .addTo(compositeDisposable2)
    }

    private fun validateAndSubmit() {
        val oldPassword = binding.includePasswordOldRil.editText!!.text.toString()
        val confirmPassword = binding.includePasswordConfirmRil.editText!!.text.toString()
        val newPassword = binding.includePasswordNewRil.editText!!.text.toString()
        binding.includePasswordOldRil.error = null
        binding.includePasswordNewRil.error = null
        binding.includePasswordConfirmRil.error = null
        if (!isValidPassword(oldPassword)) {
            binding.includePasswordOldRil.error = "原始密码格式不正确"
        } else if (!isValidPassword(newPassword)) {
            binding.includePasswordNewRil.error = "新密码格式不正确"
        } else if (confirmPassword != newPassword) {
            binding.includePasswordConfirmRil.error = "密码不一致"
        } else {
            requestPasswordChange(oldPassword, newPassword)
        }
    }

    private fun requestPasswordChange(oldPassword: String, newPassword: String): Disposable {
        val request = ApiNetServer.rxRequests
                .changePassword(DigestHash.sha1(oldPassword), DigestHash.sha1(newPassword)) // Params transformed to SHA1 digest
                .observeOn(Schedulers.io())
        return request.unwrapBody().easySubscribe { // Response ignored
            hideKeyboard(binding.editingSubmitTv)
            activity?.supportFragmentManager?.popBackStack()
        }
    }

    private fun isValidPassword(password: String) = password.length in 6..18

    private fun hideKeyboard(view: View) {
        val inputManager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
