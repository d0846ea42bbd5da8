/*
 * Holds the push client id in one static field shared through the single instance, and starts the
 * Getui SDK. initPush sets up the SDK with the application context, registers GeTuiIntentService,
 * then seeds clientId, using an empty string when the SDK has none yet;
 * GeTuiIntentService.onReceiveClientId replaces it later.
 */
package fun.privavo.android.push;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.PushService;

public final class GeTuiPushHelper {
   public static String clientId;
   public static final GeTuiPushHelper instance;

   public final String getClientId() {
      return clientId;
   }

   public final void setClientId(String clientId) {
      GeTuiPushHelper.clientId = clientId;
   }

   private GeTuiPushHelper() {
   }

   public final void initPush(Context context) {
      PushManager pushManager = PushManager.getInstance();
      Context applicationContext = context.getApplicationContext();
      pushManager.initialize(applicationContext, PushService.class);
      pushManager.registerPushIntentService(applicationContext, GeTuiIntentService.class);
      String cid = pushManager.getClientid(applicationContext);
      clientId = cid == null ? "" : cid;
   }

   static {
      GeTuiPushHelper helper = new GeTuiPushHelper();
      instance = helper;
   }
}
