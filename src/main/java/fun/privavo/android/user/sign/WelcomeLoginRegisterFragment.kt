/*
 * Builds the welcome screen where the user enters a mobile number. It inflates a data-bound layout
 * and turns the legal statement into two clickable links. It also reacts to the mobile field
 * through Rx streams: a first touch release starts a logo animation, text changes enable or
 * disable the next button, and next-button clicks check the number before asking the view model
 * whether the account is registered. Every subscription is added to compositeDisposable.
 * onCreateView relies on signingViewModel already being set in BaseSigningFragment.onCreate.
 */
package `fun`.privavo.android.user.sign

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import `fun`.privavo.android.R
import `fun`.privavo.android.MapUtils.throttledClicks
import `fun`.privavo.android.common.WebViewActivity
import `fun`.privavo.android.databinding.WelcomeBinding
import `fun`.privavo.android.MapUtils.dpToPx
import `fun`.privavo.android.MapUtils.identityInt
import io.reactivex.rxkotlin.addTo

class WelcomeLoginRegisterFragment : BaseSigningFragment() {

    companion object {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = DataBindingUtil.inflate<WelcomeBinding>(
            inflater, R.layout.user_sign_welcome_login_register,
            container, false
        )

        setupLawTermsLinks(binding.lawTermsText)

        // The first finished touch on the mobile field plays the welcome animation once.
        RxView.touches(binding.mobileEdit) {
            // touchAllowed is never reset, so the animation plays at most once for each fragment
            // instance, even if the view is recreated.
            if (it.action == MotionEvent.ACTION_UP && touchAllowed) {
                touchAllowed = false
                playWelcomeAnimation()
            }
            // Returning false leaves the event unhandled, so the edit field still gets focus and
            // cursor placement from the same touch.
            false
        }.subscribe().addTo(compositeDisposable)

        RxTextView.textChanges(binding.mobileEdit).subscribe {
            // textChanges emits the current text on subscribe, so the button starts disabled for
            // an empty field; whitespace-only input also keeps it disabled.
            binding.nextStepButton.isEnabled = !it.isNullOrBlank()
        }.addTo(compositeDisposable)

        throttledClicks(binding.nextStepButton).subscribe {
            checkAccountExistence()
        }.addTo(compositeDisposable)

        binding.setViewModel(signingViewModel)

        return binding.root
    }

    private fun setupLawTermsLinks(text: AppCompatTextView) {
        val span = SpannableString(text.context.getString(R.string.statement_for_law_terms_and_links))

        val lawTerms = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val context = activity
                if (context != null) {
                    val intent = Intent().apply {
                        // Each link opens WebViewActivity with its page address under the
                        // "web_url" extra; if the fragment is detached and activity is null, the
                        // click does nothing.
                        putExtra("web_url", "http://www.site.example/index/xx01x01x0/yhxy.html")
                        setClass(context, WebViewActivity::class.java)
                    }
                    startActivity(intent)
                }
            }
        }
        // 7 to 13 and 14 to the end are fixed character offsets into the string resource; if its
        // wording changes, these offsets must change too, and an end past the text length makes
        // setSpan throw.
        span.setSpan(lawTerms, 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val privacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val context = activity
                if (context != null) {
                    val intent = Intent().apply {
                        putExtra("web_url", "http://www.site.example/index/xx01x01x0/yszq.html")
                        setClass(context, WebViewActivity::class.java)
                    }
                    startActivity(intent)
                }
            }
        }
        span.setSpan(privacy, 14, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setText(span)
        // ClickableSpan only receives clicks when the TextView uses LinkMovementMethod.
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    private var touchAllowed = true

    // Shrinks, moves and fades the logo while lifting the title.
    private fun playWelcomeAnimation() {
        // Width goes from 70 to 200 dp and height (animator1) from 88 to 251 dp; both ratios are
        // about 0.8, so the logo keeps roughly its proportions.
        val animator0 = ValueAnimator.ofInt(
            dpToPx(identityInt(70)),
            dpToPx(identityInt(200))
        )
        animator0.addUpdateListener {
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv)
                .layoutParams.width = it.animatedValue as Int
            // Changing a layoutParams field in place does not re-lay out the view, hence the
            // explicit requestLayout.
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv)
                .requestLayout()
        }
        val animator1 = ValueAnimator.ofInt(
            dpToPx(identityInt(88)),
            dpToPx(identityInt(251))
        )
        animator1.addUpdateListener {
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv)
                .layoutParams.height = it.animatedValue as Int
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv)
                .requestLayout()
        }
        // Both translations start from the logo's current offset, so the move is relative: 105 dp
        // left and 213 dp up.
        val animator2 = ObjectAnimator.ofFloat(
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv),
            "translationX",
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv).translationX,
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv).translationX
                    - dpToPx(identityInt(105))
        )
        val animator3 = ObjectAnimator.ofFloat(
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv),
            "translationY",
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv).translationY,
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv).translationY
                    - dpToPx(identityInt(213))
        )
        // Fading stops at 0.1, so the logo stays faintly visible.
        val animator4 = ObjectAnimator.ofFloat(
            requireView().findViewById<AppCompatImageView>(R.id.welcome_anim_logo_ac_iv),
            "alpha",
            1.0f, 0.1f
        )

        val animator5 = ValueAnimator.ofInt(
            dpToPx(identityInt(144)),
            dpToPx(identityInt(84))
        )
        animator5.addUpdateListener {
            val layoutParams = requireView().findViewById<AppCompatTextView>(R.id.welcome_big_title_ac_tv)
                .layoutParams as? ViewGroup.MarginLayoutParams
            layoutParams?.topMargin = it.animatedValue as Int
            // Reassigning layoutParams makes the title re-lay out with the new top margin, which
            // goes from 144 to 84 dp.
            requireView().findViewById<AppCompatTextView>(R.id.welcome_big_title_ac_tv).layoutParams =
                    layoutParams
        }

        val animatorSet = AnimatorSet()
        animatorSet.duration = 200
        animatorSet.interpolator = AccelerateInterpolator()
        // All six animators start together; the set's 200 ms duration and accelerate interpolator
        // apply to each of them.
        animatorSet.play(animator5).with(animator4).with(animator3).with(animator2).with(animator1)
            .with(animator0)
        animatorSet.start()
    }

    private fun checkAccountExistence() {
        // Clearing the error first means a valid retry does not keep showing the previous message.
        requireView().findViewById<TextInputLayout>(R.id.mobile_number_til).error = null

        if (!signingViewModel.isPhoneValid()) {
            requireView().findViewById<TextInputLayout>(R.id.mobile_number_til)
                .error = getString(R.string.error_invalid_mobileno)
            // Focus moves back to the field so the user can correct the number at once.
            requireView().findViewById<TextInputLayout>(R.id.mobile_number_til).requestFocus()
        } else {
            // Tracked with the fragment's other subscriptions in compositeDisposable.
            compositeDisposable.add(signingViewModel.checkRegistered())
        }
    }
}
