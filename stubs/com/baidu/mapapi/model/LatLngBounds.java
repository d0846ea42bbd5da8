// Stand-in for the Baidu Map SDK (model.LatLngBounds), which no registry serves: the south-west and
// north-east corners of a map area.
package com.baidu.mapapi.model;

public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
