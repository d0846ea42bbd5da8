/*
 * Concrete location source: the constructor creates the LocationClient, and createClient applies
 * the options on ON_CREATE. Each fix is passed to two listener lists. Listeners registered for the
 * first fix run only for the first delivered point, while received listeners run for every point.
 * destroyClient clears both lists along with the client.
 */
package fun.privavo.android.common;

import android.content.Context;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import fun.privavo.android.GeoLocation;

public final class CommonLocation extends BaseLocation {
    /**
     * True until the first fix has been passed to the first-time listeners.
     */
    private boolean firstLocation;
    private final List<Function1<? super GeoLocation, Unit>> firstTimeListeners;
    private final List<Function1<? super GeoLocation, Unit>> receivedListeners;

    @Override
    public void createClient() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.isIgnoreKillProcess = false;
        option.enableSimulateGps = true;
        option.setIsNeedAddress(true);
        // Because ON_CREATE comes before ON_START, these options are in place before startClient
        // starts the client.
        option.setOpenAutoNotifyMode(120000, 100, 1);
        LocationClient client = this.getLocationClient();
        if (client != null) {
            client.setLocOption(option);
        }
    }

    @Override
    public void onLocationUpdate(GeoLocation locPoint) {
        Intrinsics.checkParameterIsNotNull(locPoint, "locPoint");
        Iterator<Function1<? super GeoLocation, Unit>> iterator;
        // For the first fix, first-time listeners run before received listeners. If one of them
        // throws, the flag stays true, so they all run again on the next fix.
        if (this.firstLocation) {
            iterator = this.firstTimeListeners.iterator();
            while (iterator.hasNext()) {
                (iterator.next()).invoke(locPoint);
            }
            // First-time listeners added after this point are never called.
            this.firstLocation = false;
        }
        iterator = this.receivedListeners.iterator();
        while (iterator.hasNext()) {
            (iterator.next()).invoke(locPoint);
        }

    }

    /**
     * Duplicates are kept, so adding the same function twice makes it run twice.
     */
    public final void addFirstTimeListener(Function1<? super GeoLocation, Unit> onFirstTimeGetListener) {
        Intrinsics.checkParameterIsNotNull(onFirstTimeGetListener, "onFirstTimeGetListener");
        this.firstTimeListeners.add(onFirstTimeGetListener);
    }

    public final void addReceivedListener(Function1<? super GeoLocation, Unit> onReceivedListener) {
        Intrinsics.checkParameterIsNotNull(onReceivedListener, "onReceivedListener");
        this.receivedListeners.add(onReceivedListener);
    }

    @Override
    public void destroyClient() {
        // The flag is not reset here, so a first-time listener added after destroy still never
        // fires once a fix has arrived.
        super.destroyClient();
        this.receivedListeners.clear();
        this.firstTimeListeners.clear();
    }

    public CommonLocation(Context context) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.setLocationClient(new LocationClient(context));
        this.firstLocation = true;
        List listeners = (List) (new ArrayList());
        this.firstTimeListeners = listeners;
        listeners = (List) (new ArrayList());
        this.receivedListeners = listeners;
    }
}
