// Stand-in for the Baidu Map SDK (map.UiSettings), which no registry serves: the gesture and compass
// switches (the stand-in map has no gestures but a tap).
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean compass = true, rotate = true, overlook = true;

    public boolean isCompassEnabled() {
        return compass;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotate;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotate = enabled;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlook;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlook = enabled;
    }
}
