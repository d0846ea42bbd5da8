/*
 * Provides stateless checks, through a single shared instance, that the diagnosis screen combines.
 * Each check builds on the previous one: permissions plus an enabled provider make up
 * canObtainLocation, and that plus a non-placeholder stored location makes up hasCurrentLocation.
 */
package fun.privavo.android.common.location;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

import fun.privavo.android.GeoLocation;
import fun.privavo.android.MapUtils;

public final class LocationUtils {
    public static final LocationUtils INSTANCE;

    public final boolean isLocationServiceEnabled(Context context) {
        Object service = context.getSystemService("location");
        // Returns false when no LocationManager is available; otherwise either the gps or the
        // network provider being enabled is enough.
        return (service instanceof LocationManager ? (LocationManager)service : null) != null ? ((LocationManager)service).isProviderEnabled("gps") || ((LocationManager)service).isProviderEnabled("network") : false;
    }

    public final boolean hasLocationPermissions(Context context) {
        // Both permissions must be granted (0 is PackageManager.PERMISSION_GRANTED), so coarse
        // location alone returns false.
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    public final boolean canObtainLocation(Context context) {
        boolean hasPermissions = hasLocationPermissions(context);
        // The non-short-circuit & still evaluates both checks, and its result equals a logical
        // AND.
        return this.isLocationServiceEnabled(context)&hasPermissions;
    }

    public final boolean hasCurrentLocation(Context context) {
        // Uses the shared live data value, not a passed-in location; a null value gives false.
        return canObtainLocation(context) && isValidLocation(MapUtils.getLocationLiveData().getValue());
    }

    // A location with both coordinates at -90.0 counts as not yet received
    public final boolean isValidLocation(GeoLocation location) {
        // For example, latitude -90 with longitude 12 is valid, because only one coordinate
        // matches the placeholder.
        return location != null && (location.getLatitude() != -90.0D || location.getLongitude() != -90.0D);
    }

    private LocationUtils() {
    }

    static {
        LocationUtils instance = new LocationUtils();
        INSTANCE = instance;
    }
}
