// Stand-in for the GeTui push SDK (PushManager), which no registry serves: initialize() records the
// push service class and makes up a client id (random hex, one per process); the registered
// GTIntentService gets that id once per application, and deliverTransmitMessage() lets a
// stand-in push server hand it a transmitted message.
package com.igexin.sdk;

import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Class<?> pushServiceClass;
    private String clientId;
    private Context context;
    private GTIntentService intentService;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        this.pushServiceClass = pushServiceClass;
        if (clientId == null) {
            clientId = newId();
        }
    }

    public Class<?> getPushServiceClass() {
        return pushServiceClass;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        Context app = context.getApplicationContext();
        if (intentService != null && intentService.getClass() == serviceClass && this.context == app) {
            return;
        }
        try {
            intentService = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot create " + serviceClass, e);
        }
        intentService.attach(app);
        this.context = app;
        if (clientId != null) {
            intentService.onReceiveClientId(app, clientId);
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }

    // Returns false when no intent service is registered.
    public static boolean deliverTransmitMessage(byte[] payload) {
        GTIntentService service;
        Context app;
        synchronized (instance) {
            service = instance.intentService;
            app = instance.context;
        }
        if (service == null) {
            return false;
        }
        service.onReceiveMessageData(app, new GTTransmitMessage(null, newId(), newId(), app.getPackageName(), newId(), payload));
        return true;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
