/*
 * Handles callbacks from the Getui push SDK, which GeTuiPushHelper.initPush registers this service
 * for. Transparent messages are decoded from UTF-8 JSON into a Transmission and turned into
 * app-wide broadcasts by notice type. A new client id is stored in GeTuiPushHelper's shared static
 * field and sent to the server through ClientIdBinder whenever the local account observable emits.
 * A tapped notification opens screens chosen by getAppState and then clears the app's
 * notifications; the online-state, command-result and service-pid callbacks do nothing.
 */
package fun.privavo.android.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import fun.privavo.android.DbAccount;
import fun.privavo.android.MapUtils;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.common.AcDatabase;
import fun.privavo.android.home.MainWorldActivity;
import fun.privavo.android.message.MessageMainActivity;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class GeTuiIntentService extends GTIntentService {
   public static final GeTuiIntentService.Companion Companion = new GeTuiIntentService.Companion();

   @Override
   public void onReceiveOnlineState(Context context, boolean online) {
   }

   @Override
   public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
   }

   @Override
   public void onReceiveServicePid(Context context, int pid) {
   }

   @Override
   public void onReceiveMessageData(Context context, GTTransmitMessage msgTra) {
      String payload = new String(msgTra.getPayload(), Charsets.UTF_8);
      logging.Timber.debug(StringsKt.trimMargin("onReceiveMessageData(context, msgTra) {\n      |  msgTra.payload=" + payload + "\n      |  msgTra.payloadId=" + msgTra.getPayloadId() + "\n      |  msgTra.messageId=" + msgTra.getMessageId() + "\n      |  msgTra.taskId=" + msgTra.getTaskId() + "\n      |  msgTra.pkgName=" + msgTra.getPkgName() + "\n      |  msgTra.appid=" + msgTra.getAppid() + "\n      |}", "|"));
      // Gson maps the snake_case keys through Transmission's SerializedName annotations, and keys
      // absent from the payload stay null, so a payload without notice_type matches no branch
      // below.
      Transmission transmission = new Gson().fromJson(payload, Transmission.class);
      Integer noticeType = transmission.getNoticeType();
      // Codes 1 to 3 only send the generic notice broadcast, code 4 also sends a chat broadcast
      // first, and a null or unknown code sends nothing. Example:
      // {"notice_type":4,"from_account_code":"a1"} yields a chat broadcast carrying "a1", then a
      // notice broadcast.
      if (noticeType != null && noticeType == Transmission.NoticeType.COMMENT.getCode()) {
         this.sendNoticeBroadcast();
      } else if (noticeType != null && noticeType == Transmission.NoticeType.S_LIKE.getCode()) {
         this.sendNoticeBroadcast();
      } else if (noticeType != null && noticeType == Transmission.NoticeType.F_REQ.getCode()) {
         this.sendNoticeBroadcast();
      } else if (noticeType != null && noticeType == Transmission.NoticeType.CHAT.getCode()) {
         this.sendChatBroadcast(transmission.getFromAccountCode());
         this.sendNoticeBroadcast();
      }

   }

   @Override
   public void onReceiveClientId(Context context, String clientId) {
      logging.Timber.debug("onReceiveClientId(context, clientId) { clientId=" + clientId + " }");
      // A blank id is ignored entirely, while an unchanged id skips the store but is still synced
      // below.
      if (!StringsKt.isBlank(clientId)) {
         if (!Intrinsics.areEqual(GeTuiPushHelper.instance.getClientId(), clientId)) {
            GeTuiPushHelper.instance.setClientId(clientId);
         }

         // Each call builds its own CompositeDisposable and adds the account subscription to it,
         // so every emission of observeUser triggers another sync of this clientId.
         io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
         io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(AcDatabase.companion.getInstance(this).accountDao().observeUser(), new GeTuiIntentService.ClientIdBinder(clientId)), disposables);
      }

   }

   @Override
   public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
      logging.Timber.debug("appStatelalalalala");
      String pkgName = msg.getPkgName();
      // State 1 opens only the message screen, state 2 starts the main screen with the message
      // screen on top of it, and any other value relaunches the app through its launcher intent.
      int appState = this.getAppState(context, pkgName);
      logging.Timber.debug("appState" + appState);
      Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(msg.getPkgName());
      Intent mainIntent = new Intent();
      mainIntent.setClass(context, MainWorldActivity.class);
      mainIntent.setFlags(335544320);
      Intent messageIntent = new Intent();
      messageIntent.setClass(context, MessageMainActivity.class);
      messageIntent.setFlags(335544320);
      switch(appState) {
      case 1:
         logging.Timber.debug("appState1");
         context.startActivity(messageIntent);
         break;
      case 2:
         logging.Timber.debug("appState2");
         context.startActivities(new Intent[]{mainIntent, messageIntent});
         break;
      default:
         // If the package has no launcher intent, no activity is started, yet notifications are
         // still cleared below.
         if (launchIntent != null) {
            launchIntent.setFlags(268435456);
            // This extra is set only on the relaunch path, not on the intents used for states 1
            // and 2.
            launchIntent.putExtra("is_start_by_notification", true);
            context.startActivity(launchIntent);
         }
      }

      // A missing service, or one that is not a NotificationManager, leaves the notifications as
      // they are instead of failing.
      Object systemService = context.getSystemService("notification");
      if (!(systemService instanceof NotificationManager)) {
         systemService = null;
      }

      NotificationManager notificationManager = (NotificationManager)systemService;
      if (notificationManager != null) {
         notificationManager.cancelAll();
      }

   }

   @Override
   public void onNotificationMessageArrived(Context context, GTNotificationMessage msgNot) {
      logging.Timber.debug(StringsKt.trimMargin("onNotificationMessageArrived(context, msgNot) {\n      |  msgNot.title=" + msgNot.getTitle() + "\n      |  msgNot.content=" + msgNot.getContent() + "\n      |  msgNot.messageId=" + msgNot.getMessageId() + "\n      |  msgNot.taskId=" + msgNot.getTaskId() + "\n      |  msgNot.pkgName=" + msgNot.getPkgName() + "\n      |  msgNot.appid=" + msgNot.getAppid() + "\n      |}", "|"));
   }

   // 1: the app's process is in the foreground, 2: it is running but not in the foreground, 4: otherwise
   private final int getAppState(Context context, String packageName) {
      // Without an ActivityManager the state is 4, the same as not running.
      Object systemService = context.getSystemService("activity");
      if (!(systemService instanceof ActivityManager)) {
         systemService = null;
      }

      ActivityManager activityManager = (ActivityManager)systemService;
      if (activityManager != null) {
         List<RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
         // A missing or empty process list counts as not running.
         if (processes == null || processes.isEmpty()) {
            return 4;
         }

         // Only the first process whose name equals the package name is checked: an importance of
         // 100 gives 1, any other importance gives 2, and no match falls through to 4.
         Iterator<RunningAppProcessInfo> iterator = processes.iterator();

         while(iterator.hasNext()) {
            RunningAppProcessInfo info = iterator.next();
            if (Intrinsics.areEqual(info.processName, packageName)) {
               if (info.importance == 100) {
                  return 1;
               }

               logging.Timber.debug("appState" + String.valueOf(info.importance));
               return 2;
            }
         }
      }

      return 4;
   }

   /**
    * Receivers of the chat action must read the sender's account code from the
    * singleNoticeMomentId extra. The intent names only the action, not a target package.
    */
   private final void sendChatBroadcast(String fromAccountCode) {
      Intent intent = new Intent();
      intent.putExtra("singleNoticeMomentId", fromAccountCode);
      intent.setAction("action.GeTuiIntentService.chat");
      this.getApplicationContext().sendBroadcast(intent);
   }

   private final void sendNoticeBroadcast() {
      Intent intent = new Intent();
      intent.setAction("action.GeTuiIntentService.notice");
      this.getApplicationContext().sendBroadcast(intent);
   }

   public static final class Companion {
      private Companion() {
      }
   }

   /**
    * Callback for each account emitted by observeUser. It posts the captured client id with a
    * blocking syncClientInfo call and does not read the account's contents.
    */
   static final class ClientIdBinder extends Lambda implements Function1 {
      final String clientId;

      @Override
      public Object invoke(Object account) {
         this.bindClientId((DbAccount)account);
         return Unit.INSTANCE;
      }

      public final void bindClientId(DbAccount account) {
         // A network failure is rethrown as UncheckedIOException out of invoke, since Function1
         // cannot declare checked exceptions.
         try { ApiClient.instance.getApi().syncClientInfo(this.clientId).execute(); } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
      }

      ClientIdBinder(String clientId) {
         super(1);
         this.clientId = clientId;
      }
   }
}
