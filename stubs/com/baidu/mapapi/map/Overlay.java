// Stand-in for the Baidu Map SDK (map.Overlay), which no registry serves: something added to a
// map, with its stacking order and the extra data the app attaches to it.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {
    BaiduMap map;
    private int zIndex;
    private Bundle extraInfo;

    Overlay(int zIndex) {
        this.zIndex = zIndex;
    }

    public void remove() {
        if (map != null) {
            map.remove(this);
            map = null;
        }
    }

    public int getZIndex() {
        return zIndex;
    }

    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        if (map != null) {
            map.redraw();
        }
    }

    public Bundle getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
