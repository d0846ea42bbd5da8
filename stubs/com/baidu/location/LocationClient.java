// Stand-in for the Baidu Location SDK (LocationClient), which no registry serves: while started,
// start() and requestLocation() hand the registered listeners, on the main thread, a fix read from
// the system properties standin.location.lat and standin.location.lng (GCJ-02); no fix when they
// are unset. As on a device, the first fix after start takes a while (1.5 s), a requested one not;
// a request before start or before that first fix gets nothing more.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean started;
    /** when the first fix after start comes (uptime ms); a request before then gets that one. */
    private long firstFixAt;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        firstFixAt = SystemClock.uptimeMillis() + 1500;
        main.postAtTime(this::deliver, firstFixAt);
    }

    public void stop() {
        started = false;
    }

    public void requestLocation() {
        if (started && SystemClock.uptimeMillis() >= firstFixAt) {
            main.post(this::deliver);
        }
    }

    private void deliver() {
        String lat = System.getProperty("standin.location.lat");
        String lng = System.getProperty("standin.location.lng");
        if (!started || lat == null || lng == null) {
            return;
        }
        BDLocation fix = new BDLocation(option.openGps ? 61 : 161, "gcj02", Double.parseDouble(lat), Double.parseDouble(lng));
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }
}
