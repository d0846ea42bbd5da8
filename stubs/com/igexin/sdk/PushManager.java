// Stand-in for the GeTui push SDK (PushManager), which no registry serves: initialize() records the
// push service class and makes up a client id (random hex, one per process); the registered
// GTIntentService hears that id each time the app initializes push (as the SDK reports it when its
// service starts). Transmitted messages come from the stand-in push server: while privavo.api.url
// is set, a daemon thread fetches the messages queued for this client id (push/pull on that server)
// every 300 ms. A notification message fetched with them is shown as the SDK shows one: a notification posted
// through the NotificationManager (none when the user turned the app's notifications off, as the system drops it), then
// onNotificationMessageArrived; its tap (the content intent, a broadcast to this stand-in) calls
// onNotificationMessageClicked, which opens what the app chooses; the stand-in opens nothing else.
// As in the SDK, the intent service's callbacks run on a worker thread, not the main one.
package com.igexin.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "GTIntentService");
        thread.setDaemon(true);
        return thread;
    });
    private Class<?> pushServiceClass;
    private String clientId;
    private Context context;
    private GTIntentService intentService;
    private Thread puller;
    private static final String CLICK = "com.igexin.sdk.action.notification.click";
    private static final Map<Integer, GTNotificationMessage> shown = new ConcurrentHashMap<>();

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void initialize(Context context, Class<?> pushServiceClass) {
        this.pushServiceClass = pushServiceClass;
        if (clientId == null) {
            clientId = newId();
        }
        if (puller == null) {
            puller = new Thread(PushManager::pull, "GeTui push");
            puller.setDaemon(true);
            puller.start();
        }
    }

    public Class<?> getPushServiceClass() {
        return pushServiceClass;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        Context app = context.getApplicationContext();
        if (intentService == null || intentService.getClass() != serviceClass || this.context != app) {
            try {
                intentService = serviceClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + serviceClass, e);
            }
            intentService.attach(app);
            if (this.context != app) {
                app.registerReceiver(new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        clicked(intent.getIntExtra("id", 0));
                    }
                }, new IntentFilter(CLICK), Context.RECEIVER_NOT_EXPORTED);
            }
            this.context = app;
        }
        if (clientId != null) {
            GTIntentService service = intentService;
            String id = clientId;
            worker.execute(() -> service.onReceiveClientId(app, id));
        }
    }

    public String getClientid(Context context) {
        return clientId;
    }

    // Returns false when no intent service is registered.
    private static boolean deliverTransmitMessage(byte[] payload) {
        GTIntentService service;
        Context app;
        synchronized (instance) {
            service = instance.intentService;
            app = instance.context;
        }
        if (service == null) {
            return false;
        }
        worker.execute(() -> service.onReceiveMessageData(app, new GTTransmitMessage(null, newId(), newId(), app.getPackageName(), newId(), payload)));
        return true;
    }

    /** Shows a notification message as the SDK does: posts it, then tells the intent service it arrived. */
    private static boolean deliverNotificationMessage(String title, String content) {
        GTIntentService service;
        Context app;
        synchronized (instance) {
            service = instance.intentService;
            app = instance.context;
        }
        if (service == null) {
            return false;
        }
        worker.execute(() -> {
            GTNotificationMessage message = new GTNotificationMessage(null, newId(), newId(), app.getPackageName(), title, content);
            int id = shown.size() + 1;
            shown.put(id, message);
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel("getui", "Push", NotificationManager.IMPORTANCE_DEFAULT));
            Intent click = new Intent(CLICK).setPackage(app.getPackageName()).putExtra("id", id);
            int icon = app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
            if (manager.areNotificationsEnabled()) { // the system shows none the user turned off
                manager.notify("getui", id, new Notification.Builder(app, "getui").setSmallIcon(icon).setContentTitle(title)
                        .setContentText(content).setAutoCancel(true)
                        .setContentIntent(PendingIntent.getBroadcast(app, id, click, PendingIntent.FLAG_IMMUTABLE)).build());
            }
            service.onNotificationMessageArrived(app, message);
        });
        return true;
    }

    /** A tap on notification id: the intent service hears which message was clicked. */
    private static void clicked(int id) {
        GTIntentService service;
        Context app;
        synchronized (instance) {
            service = instance.intentService;
            app = instance.context;
        }
        GTNotificationMessage message = shown.get(id);
        if (service != null && message != null) {
            worker.execute(() -> service.onNotificationMessageClicked(app, message));
        }
    }

    /** The puller's loop: the messages waiting for this client id, each handed to the intent service. */
    private static void pull() {
        while (true) {
            try {
                Thread.sleep(300);
                String server = System.getProperty("privavo.api.url");
                String cid;
                synchronized (instance) {
                    cid = instance.intentService == null ? null : instance.clientId;
                }
                if (server == null || cid == null) {
                    continue;
                }
                URL url = new URL(server + (server.endsWith("/") ? "" : "/") + "push/pull?cid=" + URLEncoder.encode(cid, "UTF-8"));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
                connection.setConnectTimeout(1000);
                connection.setReadTimeout(2000);
                JsonObject body;
                try (InputStream in = connection.getInputStream()) {
                    body = new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
                } finally {
                    connection.disconnect();
                }
                JsonObject data = body.getAsJsonObject("data");
                if (data != null && data.has("messages")) {
                    for (JsonElement message : data.getAsJsonArray("messages")) {
                        deliverTransmitMessage(message.getAsString().getBytes(StandardCharsets.UTF_8));
                    }
                }
                if (data != null && data.has("notifications")) {
                    for (JsonElement message : data.getAsJsonArray("notifications")) {
                        JsonObject notice = message.getAsJsonObject();
                        deliverNotificationMessage(notice.get("title").getAsString(), notice.get("content").getAsString());
                    }
                }
            } catch (InterruptedException e) {
                return;
            } catch (IOException | RuntimeException e) {
                // no push server (yet) at that address: try again on the next round
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
