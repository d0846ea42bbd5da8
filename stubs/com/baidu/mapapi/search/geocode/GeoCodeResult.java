// Stand-in for the Baidu Map SDK (search.geocode.GeoCodeResult, an address-to-position answer),
// which no registry serves: the stand-in GeoCoder makes no forward lookups, so none is handed out.
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
    private GeoCodeResult() {
    }
}
