// Stand-in for the GeTui push SDK (PushService), which no registry serves: the service class an
// app hands to PushManager.initialize; it runs nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
