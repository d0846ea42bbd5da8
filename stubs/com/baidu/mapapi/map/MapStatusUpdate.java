// Stand-in for the Baidu Map SDK (map.MapStatusUpdate), which no registry serves: the part of a
// map status to change; the fields it leaves unset keep their current value.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus change;

    MapStatusUpdate(MapStatus change) {
        this.change = change;
    }
}
