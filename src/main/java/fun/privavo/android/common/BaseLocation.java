/*
 * Baidu location listener driven by a lifecycle: the subclass sets up the client on ON_CREATE.
 * ON_START registers this listener and starts the client, ON_STOP stops the client and then
 * unregisters, and ON_DESTROY drops the client. Every received GPS or network fix is turned into a
 * GeoLocation. It is posted to the main thread for the shared map location LiveData and also
 * passed straight to onLocationUpdate.
 */
package fun.privavo.android.common;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import fun.privavo.android.GeoLocation;
import kotlin.jvm.internal.Intrinsics;

public abstract class BaseLocation extends BDAbstractLocationListener implements LifecycleObserver {

    /**
     * May be null before a subclass sets it or after destroyClient. Each method checks it before
     * use.
     */
    private LocationClient locationClient;

    protected final LocationClient getLocationClient() {
        return this.locationClient;
    }

    protected final void setLocationClient(LocationClient client) {
        this.locationClient = client;
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_CREATE)
    public abstract void createClient();

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    public void startClient() {
        LocationClient client = this.locationClient;
        if (client != null) {
            // Registering before start means the first fix after start already reaches this
            // listener.
            client.registerLocationListener((BDAbstractLocationListener) this);
        }
        client = this.locationClient;
        if (client != null) {
            client.start();
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    public void stopClient() {
        LocationClient client = this.locationClient;
        if (client != null) {
            client.stop();
        }
        client = this.locationClient;
        if (client != null) {
            client.unRegisterLocationListener((BDAbstractLocationListener) this);
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void destroyClient() {
        // Once cleared, startClient, stopClient and requestLocation do nothing.
        this.locationClient = (LocationClient) null;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        logging.Timber.debug("-------------------------------------------------");
        // A null location only logs the two separator lines.
        if (location != null) {
            logging.Timber.debug("locType(why not errCode?!!): %d", location.getLocType());
            logging.Timber.debug("cooType: %s", location.getCoorType());
            logging.Timber.debug("radius: %f", location.getRadius());
            logging.Timber.debug("latitude: %f", location.getLatitude());
            logging.Timber.debug("longitude: %f", location.getLongitude());
            logging.Timber.debug("altitude: %f", location.getAltitude());
            logging.Timber.debug("adCode: %s", location.getAdCode());
            // 61: GPS fix, 161: network fix
            if (location.getLocType() == 61 || location.getLocType() == 161) {
                String adCode = location.getAdCode();
                GeoLocation point = new GeoLocation(location.getLatitude(), location.getLongitude(),
                        location.getAltitude(), adCode == null ? "0" : adCode);
                // LiveData.setValue must run on the main thread, so publishing is posted there.
                // onLocationUpdate below runs at once without waiting for that task.
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect((Runnable) (new LocationDispatchTask(point)));
                this.onLocationUpdate(point);
            }
        }
        logging.Timber.debug("-------------------------------------------------");
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        // The superclass is called first, and the message is then logged as a warning.
        super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        logging.Timber.warn("-------------------------------------------------");
        logging.Timber.warn("locType=%d, diagnosticType=%d, diagnosticMessage=%s", locType, diagnosticType, diagnosticMessage);
        logging.Timber.warn("-------------------------------------------------");
    }

    public final void requestLocation() {
        LocationClient client = this.locationClient;
        if (client != null) {
            client.requestLocation();
        }
    }

    /**
     * The default ignores the point but still rejects null. Subclasses override it to react to
     * fixes.
     */
    public void onLocationUpdate(GeoLocation locPoint) {
        Intrinsics.checkParameterIsNotNull(locPoint, "locPoint");
    }
}
