// Stand-in for the Baidu Map SDK (SDKInitializer), which no registry serves: the map stand-in needs no
// initialisation and draws in one coordinate system, so both calls are accepted and change nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
