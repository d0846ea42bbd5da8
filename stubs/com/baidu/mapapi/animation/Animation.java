// Stand-in for the Baidu Map SDK (animation.Animation, a marker animation), which no registry
// serves: nothing is animated on screen; starting it tells the listener it started, and ended once
// the duration has passed.
package com.baidu.mapapi.animation;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Interpolator;

public abstract class Animation {
    private long duration;
    private Interpolator interpolator;
    private AnimationListener listener;

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationCancel();

        void onAnimationRepeat();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    public void start() {
        final AnimationListener l = listener;
        if (l != null) {
            l.onAnimationStart();
            new Handler(Looper.getMainLooper()).postDelayed(l::onAnimationEnd, duration);
        }
    }
}
