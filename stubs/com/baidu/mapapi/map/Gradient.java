// Stand-in for the Baidu Map SDK (map.Gradient, heat-map colours), which no registry serves: holds
// the colours and the start point of each.
package com.baidu.mapapi.map;

public class Gradient {
    public final int[] colors;
    public final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors.clone();
        this.startPoints = startPoints.clone();
    }
}
