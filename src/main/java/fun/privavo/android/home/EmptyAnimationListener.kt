/*
 * Satisfies the map SDK's animation listener with four empty callbacks, for callers that need no
 * reaction.
 */
package `fun`.privavo.android.home

import com.baidu.mapapi.animation.Animation

class EmptyAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart() {

    }

    override fun onAnimationEnd() {

    }

    override fun onAnimationCancel() {

    }

    override fun onAnimationRepeat() {

    }
}
