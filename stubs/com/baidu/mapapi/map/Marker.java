// Stand-in for the Baidu Map SDK (map.Marker), which no registry serves: an icon at a position,
// drawn with its anchor point on the position; an animation set on it only reports start and end.
package com.baidu.mapapi.map;

import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final LatLng position;
    final BitmapDescriptor icon;
    final float anchorX, anchorY;
    private Animation animation;

    Marker(MarkerOptions options) {
        super(options.zIndex);
        position = options.position;
        icon = options.icon;
        anchorX = options.anchorX;
        anchorY = options.anchorY;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation != null) {
            animation.start();
        }
    }
}
