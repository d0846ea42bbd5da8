// Stand-in for the Baidu Map SDK (search.geocode.OnGetGeoCoderResultListener), which no registry
// serves: what a GeoCoder answers to.
package com.baidu.mapapi.search.geocode;

public interface OnGetGeoCoderResultListener {
    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
