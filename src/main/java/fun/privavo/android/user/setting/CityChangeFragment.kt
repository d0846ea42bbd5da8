/*
 * Lets the user edit their city and send it to the server. The fragment shares an activity-scoped
 * SettingViewModel with the layout. The back button pops the fragment. Submit sends the text under
 * the "city_name" key. Only when the request succeeds does it update the view model, save it, hide
 * the keyboard and pop the fragment.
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
import `fun`.privavo.android.databinding.SettingEditTextBinding
import `fun`.privavo.android.easySubscribe
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 选择用户所在城市
 */
class CityChangeFragment : BaseFragment() {

    private lateinit var binding: SettingEditTextBinding
    private lateinit var userViewModel: SettingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.user_setting_frag_city_change, container, false)
        // Scoping to the activity means every fragment in that activity gets the same
        // SettingViewModel instance. The !! throws if the fragment is not attached.
        userViewModel = ViewModelProviders.of(activity!!)
            .get(SettingViewModel::class.java)
        binding.setSetting(userViewModel)

        // Must run after binding is assigned, because the click streams read its views.
        bindClicks(binding)

        return binding.root
    }

    @SuppressLint("CheckResult")
    private fun bindClicks(binding: SettingEditTextBinding) {
        // throttleFirst lets the first tap through and drops any further taps for 1000 ms, e.g.
        // taps at 0, 400 and 1200 ms give pops at 0 and 1200.
        RxView.clicks(binding.upBackButton).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                activity?.supportFragmentManager?.popBackStack()
            }

        RxView.clicks(binding.editingSubmitTv).throttleFirst(1000, TimeUnit.MILLISECONDS)
            .subscribe {
                // The text is read at tap time with no trimming or check, so an empty field is
                // sent as it is.
                val city = binding.inputEditText.text.toString()
                // The request goes into compositeDisposable with the fragment's other
                // subscriptions.
                compositeDisposable.add(
                    ApiClient.instance.rxApi.updateUserInfo("city_name", city)
                        .withUnwrap()
                        .observeOn(Schedulers.io())
                        .easySubscribe {
                            // These steps run only in the success callback given to easySubscribe,
                            // so the view model takes the new city only after the server call
                            // completes.
                            userViewModel.city = city
                            // Called after the city is assigned, so the saved data includes the
                            // new value.
                            userViewModel.saveUserInfo()
                            hideSoftInput(binding.editingSubmitTv)
                            activity?.supportFragmentManager?.popBackStack()
                        })
            }
    }

    private fun hideSoftInput(view: View) {
        // Closes the soft keyboard tied to the submit view's window before the fragment is popped.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
