/*
 * Shows a view only while an animator runs: visible when the animation starts and gone when it
 * ends.
 */
package `fun`.privavo.android.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class VisibilityAnimatorListener(private val view: View, durationMs: Long) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // onAnimationEnd also runs after a cancel, so a cancelled animation still hides the view.
        view.visibility = View.GONE
    }
}
