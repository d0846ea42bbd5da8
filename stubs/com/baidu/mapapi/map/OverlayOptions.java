// Stand-in for the Baidu Map SDK (map.OverlayOptions), which no registry serves: what
// BaiduMap.addOverlay builds an overlay from.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay create();
}
