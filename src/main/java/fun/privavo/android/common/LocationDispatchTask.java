/*
 * Runnable that holds one GeoLocation and, when run, sets it as the value of the MapUtils location
 * LiveData. BaseLocation schedules it on the main thread.
 */
package fun.privavo.android.common;

import fun.privavo.android.GeoLocation;
import fun.privavo.android.MapUtils;

final class LocationDispatchTask implements Runnable {

    final GeoLocation val$geoLocation;

    @Override
    public final void run() {
        MapUtils.getLocationLiveData().setValue(this.val$geoLocation);
    }

    LocationDispatchTask(GeoLocation geoLocation) {
        this.val$geoLocation = geoLocation;
    }
}
