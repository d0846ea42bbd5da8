/*
 * Dispatches lifecycle events to the matching BaseLocation methods: ON_CREATE, ON_START, ON_STOP
 * and ON_DESTROY map to createClient, startClient, stopClient and destroyClient. Other events, and
 * calls made for the any-event pass, do nothing.
 */
package fun.privavo.android.common;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class BaseLocation_LifecycleAdapter implements GeneratedAdapter {

    final BaseLocation base;

    BaseLocation_LifecycleAdapter(BaseLocation baseLocation) {
        this.base = baseLocation;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // BaseLocation has no methods bound to every event, so the any-event pass has nothing
            // to run.
            return;
        }
        if (event == Lifecycle.Event.ON_CREATE) {
            // With a logger, a method runs only if approveCall accepts its name. Without one it
            // always runs.
            if (!hasLogger || logger.approveCall("createClient", 1)) {
                base.createClient();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("startClient", 1)) {
                base.startClient();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("stopClient", 1)) {
                base.stopClient();
            }
            return;
        }
        if (event == Lifecycle.Event.ON_DESTROY) {
            if (!hasLogger || logger.approveCall("destroyClient", 1)) {
                base.destroyClient();
            }
            return;
        }
    }
}
