// Stand-in for the Baidu Location SDK (BDLocation), which no registry serves: one fix, with no
// accuracy, altitude or address.
package com.baidu.location;

public class BDLocation {
    private final int locType;
    private final String coorType;
    private final double latitude;
    private final double longitude;

    public BDLocation(int locType, String coorType, double latitude, double longitude) {
        this.locType = locType;
        this.coorType = coorType;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getCoorType() {
        return coorType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 0f;
    }

    public double getAltitude() {
        return 0.0;
    }

    public String getAdCode() {
        return null;
    }
}
