/*
 * Lets the user change their nickname, with a local check before anything is sent. The submit
 * handler normalizes whitespace and validates the result against a character and length pattern. A
 * valid name goes to the server under the "nick_name" key. On success it is stored in the shared
 * SettingViewModel, saved, and the screen is closed; an invalid name only sets an error on the
 * field. Back pops the fragment, and both buttons ignore repeat taps within 1000 ms.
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
import `fun`.privavo.android.databinding.TextEditBinding
import `fun`.privavo.android.easySubscribe
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * 选择用户昵称
 */
class NickNameChangeFragment : BaseFragment() {

    private lateinit var binding: TextEditBinding
    private lateinit var userViewModel: SettingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_setting_frag_nick_name_change, container, false)
        // The activity-scoped view model is the same instance the other setting fragments use. The
        // !! fails if there is no activity.
        userViewModel = ViewModelProviders.of(activity!!)
            .get(SettingViewModel::class.java)
        binding.setSetting(userViewModel)

        bindClicks(binding)

        return binding.root
    }

    @SuppressLint("CheckResult")
    private fun bindClicks(binding: TextEditBinding) {
        RxView.clicks(binding.backButton).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                activity?.supportFragmentManager?.popBackStack()
            }

        // A second tap within 1000 ms is dropped, so one press sends at most one request.
        RxView.clicks(binding.submitTv).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Whitespace is trimmed and collapsed before validation, e.g. "  Tom   Lee "
                // becomes "Tom Lee".
                val nickName = binding.editText.text
                    .toString()
                    .trim().replace("\\s+".toRegex(), " ")
                // Only a name that passes validation starts a network call.
                if (validateNickname(nickName)) {
                    compositeDisposable.add(
                        ApiClient.instance.rxApi.updateUserInfo("nick_name", nickName)
                            .withUnwrap()
                            .observeOn(Schedulers.io())
                            .easySubscribe {
                                // Runs only in the success callback given to easySubscribe, so the
                                // view model keeps the old name until the server accepts the new
                                // one.
                                userViewModel.nickName = nickName
                                userViewModel.saveUserInfo()
                                hideSoftInput(binding.editText)
                                activity?.supportFragmentManager?.popBackStack()
                            })
                } else {
                    // Shows the error on the field and sends nothing, leaving the user on the
                    // screen to retry.
                    binding.editText.error = getString(R.string.error_invalid_nickname)
                }
            }
    }

    private fun validateNickname(nickName: String) = nickName.isNotBlank()
            && matchesPattern("^[a-zA-Z0-9_\\u4e00-\\u9fa5]{2,10}+$", nickName)

    private fun matchesPattern(pattern: String, value: String): Boolean {
        // The pattern is compiled on each call, and find() with the anchors matches the whole
        // string.
        return Pattern.compile(pattern).matcher(value).find()
    }

    private fun hideSoftInput(view: View) {
        // Hides the soft keyboard through the edit field's window token.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
