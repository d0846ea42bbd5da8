/*
 * Publishes the application through Companion as soon as it is constructed and sets up app-wide
 * services in onCreate. onCreate plants a logging tree and loads or creates a device id. It then
 * initializes the database, API client, object storage client, map, push, avatar, analytics and
 * Weibo SDKs, and finally installs a global RxJava error handler. Companion hands out the instance
 * and the device id to other code; the id stays null until onCreate has run.
 */
package fun.privavo.android;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.OssClientHolder;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.common.MapInitializer;
import fun.privavo.android.media.image.AvatarInitializer;
import fun.privavo.android.push.GeTuiPushHelper;
import fun.privavo.android.util.DigestHash;
import kotlin.text.StringsKt;

import java.util.UUID;

public final class RobinApplication extends MultiDexApplication {
    private static RobinApplication instance;
    private static String userDeviceId;
    public static final Companion Companion = new Companion();

    public RobinApplication() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        logging.Timber.plant(new NoopLogTree());
        // The device id is set before the other initializers run, so any of them that read
        // Companion.getUserDeviceId already see a value.
        userDeviceId = loadOrCreateDeviceId();
        DbConfig.INSTANCE.init(this);
        ApiClient.instance.init(this);
        OssClientHolder.INSTANCE.initialize(this);
        MapInitializer.INSTANCE.initBaiduSdk(this);
        GeTuiPushHelper.instance.initPush(this);
        AvatarInitializer.instance.init(this);
        this.initUmeng();
        this.initWeibo();
        // RxJavaPlugins sends errors that cannot reach a subscriber to this handler.
        // IgnoreErrorConsumer drops them instead of letting them reach the thread's uncaught
        // exception handler.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(IgnoreErrorConsumer.INSTANCE);
    }

    /**
     * Reads udid from a private preferences file. When it is missing or blank, this hashes a
     * random UUID with DigestHash.sha1, stores the result with apply (which writes asynchronously)
     * and returns it, so later launches reuse the same id.
     */
    private final String loadOrCreateDeviceId() {
        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("dangerous", Context.MODE_PRIVATE);

        String deviceId = "";
        String stored = prefs.getString("udid", "");
        if (stored != null) {
            deviceId = stored;
        }
        if (StringsKt.isBlank(deviceId)) {
            deviceId = DigestHash.sha1(UUID.randomUUID().toString());
            prefs.edit().putString("udid", deviceId).apply();
            logging.Timber.debug("initialized udid to: \"%s\"", deviceId);
        }

        return deviceId;
    }


    private final void initUmeng() {
        Context context = this;
        // init umeng configuration
        UMConfigure.init(
                context,
                "YOUR_UMENG_APP_KEY",
                "baidu",
                1,
                null);
        // set whether to encrypt or not
        UMConfigure.setEncryptEnabled(true);
        // set up crash report
        MobclickAgent.setCatchUncaughtExceptions(true);
        // set it to false if you don't need to record activity
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_DUM_NORMAL);
    }

    private final void initWeibo() {
        Context context = this;
        WbSdk.install(context, new AuthInfo(context, "YOUR_WEIBO_APP_KEY",
                "www.baidu.com", ""));
    }

    public static final class Companion {

        private Companion() {
        }

        public final RobinApplication getInstance() {
            return RobinApplication.instance;
        }

        public final String getUserDeviceId() {
            return RobinApplication.userDeviceId;
        }
    }
}
