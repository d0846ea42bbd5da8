// Stand-in for the Baidu Map SDK (search.geocode.ReverseGeoCodeResult), which no registry serves.
// With no address data, the answer is computed from the coordinates: inside China's bounding box
// (18-54 N, 73-135 E) the country is 中国, elsewhere 海外; the province is the whole-degree
// latitude (北纬39°), the city the whole-degree longitude (东经116°), and the area code in China is
// 1 followed by the degrees (39°N 116°E gives 139116), else 0.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeResult {
    private final int adcode;
    private final AddressComponent address = new AddressComponent();

    ReverseGeoCodeResult(LatLng at) {
        int lat = (int) Math.abs(at.latitude), lng = (int) Math.abs(at.longitude);
        boolean china = at.latitude >= 18 && at.latitude <= 54 && at.longitude >= 73 && at.longitude <= 135;
        address.countryName = china ? "中国" : "海外";
        address.province = (at.latitude >= 0 ? "北纬" : "南纬") + lat + "°";
        address.city = (at.longitude >= 0 ? "东经" : "西经") + lng + "°";
        adcode = china ? 100000 + lat * 1000 + lng : 0;
    }

    public int getAdcode() {
        return adcode;
    }

    public AddressComponent getAddressDetail() {
        return address;
    }

    public static class AddressComponent {
        public String countryName;
        public String province;
        public String city;
    }
}
