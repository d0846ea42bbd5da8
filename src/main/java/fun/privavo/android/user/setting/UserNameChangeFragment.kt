/*
 * Lets the user edit their name and sends it to the server as the user_name field. onCreateView
 * binds the activity-scoped SettingViewModel to the layout and wires back and submit clicks, each
 * throttled to one per 1000 ms. Submit compacts the typed text and checks it with isValidUserName.
 * It then sends the name, and in the easySubscribe block stores it in the view model, saves it,
 * hides the keyboard and pops back. A rejected name only sets an error on the field.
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
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import `fun`.privavo.android.R
import `fun`.privavo.android.databinding.EditNicknameBindingBase
import `fun`.privavo.android.common.BaseFragment
import `fun`.privavo.android.easySubscribe
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.net.wrap
import java.util.concurrent.TimeUnit

class UserNameChangeFragment : BaseFragment() {

    private lateinit var binding: EditNicknameBindingBase
    private lateinit var userViewModel: SettingViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<EditNicknameBindingBase>(
            inflater,
            R.layout.user_setting_frag_user_name_change,
            container,
            false
        )
        userViewModel = ViewModelProviders.of(activity!!).get(SettingViewModel :: class.java)
        binding.setUser(userViewModel)
        setupClickListeners(binding)
        return binding.root
    }

    @SuppressLint("CheckResult")
    private fun setupClickListeners(b: EditNicknameBindingBase) {
        RxView.clicks(b.backButton)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                activity?.supportFragmentManager?.popBackStack()
            }

        // The submit view sends the new name.
        RxView.clicks(b.submitView)
            .throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // Trims both ends and folds each run of whitespace into one space, so "  ab   cd "
                // becomes "ab cd".
                val compactName = b.nicknameEdit.text
                    .toString()
                    .trim()
                    .replace("\\s+".toRegex(), " ")
                if (isValidUserName(compactName)) {
                    // The string that passed the check is the exact value sent with "user_name"
                    // and later given to setName; the resulting Disposable joins
                    // compositeDisposable.
                    compositeDisposable += ApiClient.instance.rxApi.updateUserInfo("user_name", compactName)
                        .wrap()
                        .observeOn(Schedulers.io())
                        .easySubscribe {
                            with(userViewModel) {
                                setName(compactName)
                                saveUserInfo()
                            }
                            hideKeyboard(b.nicknameEdit)
                            activity?.supportFragmentManager?.popBackStack()
                        }
                } else {
                    // The message comes from string resources and shows on the edit field; no
                    // request is made.
                    b.nicknameEdit.error = getString(R.string.error_invalid_username)
                }
            }
    }

    fun isValidUserName(userName: String) = if (userName.isNotBlank()) {
        userName.matchesPattern("^[\\u4e00-\\u9fa5]{2,10}+\$".toRegex())
    } else false

    /**
     * containsMatchIn accepts a match anywhere in the string, so any full-string check depends on
     * anchors inside the pattern.
     */
    private fun String.matchesPattern(pattern: Regex) = pattern.containsMatchIn(this)

    private fun hideKeyboard(view: View) {
        val imm = activity?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
