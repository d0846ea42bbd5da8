// Stand-in for the Baidu Map SDK (animation.ScaleAnimation), which no registry serves: the scales a
// marker would go through.
package com.baidu.mapapi.animation;

public class ScaleAnimation extends Animation {
    private final float[] scales;

    public ScaleAnimation(float... scales) {
        this.scales = scales.clone();
    }
}
