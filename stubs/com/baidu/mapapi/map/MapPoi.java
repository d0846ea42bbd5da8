// Stand-in for the Baidu Map SDK (map.MapPoi, a tapped point of interest), which no registry
// serves: the stand-in map shows no points of interest, so none is ever handed out.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
