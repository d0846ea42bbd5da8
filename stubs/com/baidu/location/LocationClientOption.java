// Stand-in for the Baidu Location SDK (LocationClientOption), which no registry serves: only the
// GPS switch matters here (it makes a fix a GPS fix, type 61, rather than a network fix, 161).
package com.baidu.location;

public class LocationClientOption {
    public boolean isIgnoreKillProcess = true;
    public boolean enableSimulateGps;
    boolean openGps;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    // The stand-in fix has no address.
    public void setIsNeedAddress(boolean needAddress) {
    }

    // The stand-in delivers a fix on start and on each request only.
    public void setOpenAutoNotifyMode(int minTimeMs, int distanceM, int sensitivity) {
    }
}
