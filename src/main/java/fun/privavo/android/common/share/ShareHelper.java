/*
 * Routes one share action to Weibo, QQ or QZone, or WeChat chat or timeline, based on the integer
 * target held by a shared helper instance. Callers get the helper from Companion.getInstance, call
 * registerPlatform to create the SDK handle and scene or flag for that target, then call
 * shareImage or shareLink. The host activity forwards onActivityResult so the SDK result reaches a
 * toast callback. The activity, target and SDK handles are mutable fields on that one instance, so
 * the most recent getInstance caller decides which activity and platform every later call uses.
 */
package fun.privavo.android.common.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoSourceObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.disposables.Disposable;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.share.ShareHelper.Companion.ShareTarget;
import logging.Timber;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

/**
 * Implements WbShareCallback so the Weibo handler can report results back to this object in
 * handleWeiboResult.
 */
public final class ShareHelper implements WbShareCallback {

    /**
     * Built once in the constructor and reused for every QQ share and QQ result callback.
     */
    private IUiListener qqListener;


    /**
     * Null until registerPlatform runs with the SINA code, and the Weibo send and result paths
     * silently do nothing while it is null.
     */
    private WbShareHandler weiboHandler;

    /**
     * Set by registerWeChat and also replaced by each isWeChatInstalled call; the WeChat send
     * paths skip sending while it is null.
     */
    private IWXAPI wxApi;

    private Activity activity;

    /**
     * Compared against ShareTarget codes, not enum ordinals, so for example QZONE is 5 even though
     * it is declared last; a value matching no code makes the share and result methods do nothing.
     */
    private int shareTarget;

    private Tencent tencent;

    /**
     * Volatile so the unsynchronized first read in getInstance sees a fully built helper published
     * by another thread.
     */
    @SuppressLint("StaticFieldLeak")
    private volatile static ShareHelper instance;

    /**
     * Only meaningful after registerPlatform picked a WeChat target; it is copied into every
     * WeChat request's scene.
     */
    private int wxScene;

    // -1 means no "cflag" is sent with the QQ share
    private int qqShareFlag;


    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {

        }


        /**
         * Each constant carries an integer code read through getValue, with UNKNOWN mapped to -1.
         */
        public enum ContentType {
            UNKNOWN(-1),
            MOMENT(0),
            INVITATION(1);

            public final int getValue() {
                return value;
            }

            private int value;

            ContentType(int code) {
                this.value = code;
            }


        }

        /**
         * Codes here are what the share methods compare shareTarget with and what fetchBlog sends
         * to the server.
         */
        public enum ShareTarget {
            UNKNOWN(0),
            SINA(3),
            QQ(1),
            WECHATSESSION(2),
            WECHATTIMELINE(4),
            QZONE(5);

            public final int getCode() {
                return code;
            }

            private int code;


            ShareTarget(int code) {
                this.code = code;
            }

        }

        // Reuses the shared instance, pointing it at the new activity and target
        public final ShareHelper getInstance(Activity newContext, int target) {
            // Double-checked locking: the fast path skips the lock when an instance exists, and
            // the re-read inside the lock stops two threads from both constructing one.
            ShareHelper instance = ShareHelper.instance;
            if (instance != null) {
                // An existing instance is retargeted in place but keeps its old SDK handles, scene
                // and QQ flag, so registerPlatform must be called again after switching target.
                instance.activity = newContext;
                instance.shareTarget = target;
                return instance;
            }
            synchronized (this) {
                ShareHelper instance1 = ShareHelper.instance;
                if (instance1 != null) {
                    instance1.activity = newContext;
                    instance1.shareTarget = target;
                    return instance1;
                }
                ShareHelper shareHelper = new ShareHelper(newContext, target);
                ShareHelper.instance = shareHelper;
                return shareHelper;
            }
        }
    }

    public final boolean isWeChatInstalled() {
        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        if (wxApi != null) {
            return wxApi.isWXAppInstalled();
        } else {
            return false;
        }
    }

    public ShareHelper(Activity context, int shareTarget) {
        super();
        activity = context;
        this.shareTarget = shareTarget;
        // The toasts read the activity field when they fire, so they show on whichever activity
        // the helper currently points at.
        qqListener = new IUiListener() {
            @Override
            public void onCancel() {
                Toast.makeText(activity, "别取消嘛~", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete(Object response) {
                Toast.makeText(activity, "分享成功啦", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onError(UiError e) {
                Toast.makeText(activity, "真可惜，分享失败啦", Toast.LENGTH_SHORT).show();
            }
        };

    }

    /**
     * Must run before shareImage or shareLink, since it creates the handle those methods need; a
     * target matching no branch registers nothing.
     */
    public final void registerPlatform() {
        int platform = shareTarget;
        if (platform == ShareTarget.SINA.getCode()) {
            registerWeibo();
        } else if (platform == ShareTarget.QQ.getCode()) {
            // QQ chat sends no cflag, while QZone sends 0x01, the only difference between the two
            // QQ targets.
            qqShareFlag = -1;
            registerQq();
        } else if (platform == ShareTarget.QZONE.getCode()) {
            qqShareFlag = 0x01;
            registerQq();
        } else if (platform == ShareTarget.WECHATSESSION.getCode()) {
            wxScene = SendMessageToWX.Req.WXSceneSession;
            registerWeChat();
        } else if (platform == ShareTarget.WECHATTIMELINE.getCode()) {
            wxScene = SendMessageToWX.Req.WXSceneTimeline;
            registerWeChat();
        }
    }

    private final void registerWeibo() {

        // A fresh handler is made on each call, replacing any earlier one.
        weiboHandler = new WbShareHandler(activity);
        WbShareHandler wbShareHandler = weiboHandler;
        if (wbShareHandler != null) {
            wbShareHandler.registerApp();
        }

    }

    private final void registerWeChat() {

        wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
    }

    private final void registerQq() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());

    }


    /**
     * Makes a request id from the prefix plus the current time in milliseconds, e.g. "img"
     * followed by the millisecond count; a null prefix yields the bare time.
     */
    private final String buildTransaction(String s) {
        return s == null ? String.valueOf(System.currentTimeMillis()) : s + String.valueOf(System.currentTimeMillis());
    }


    private final TextObject createTextObject(String title, String url, String desc) {
        TextObject textObject = new TextObject();
        textObject.text = desc;
        textObject.title = title;
        textObject.actionUrl = url;

        return textObject;
    }

    private final ImageObject createImageObject(Bitmap bitmap) {

        ImageObject object = new ImageObject();
        object.setImageObject(bitmap);
        return object;
    }


    /**
     * Wraps the single file path as a file Uri in a one-element list.
     */
    private final MultiImageObject createMultiImageObject(String filePath) {

        MultiImageObject object = new MultiImageObject();
        ArrayList<Uri> data = new ArrayList<>();
        data.add(Uri.fromFile(new File(filePath)));
        object.setImageList(data);
        return object;
    }


    public final void shareImage(String path) {
        Timber.debug("image to share    url:" + path);
        // A blank path returns early with only a debug log, so no platform is contacted.
        if (StringsKt.isBlank(path)) {
            Timber.debug("no image to share");
            return;
        }

        int target = shareTarget;
        if (target == ShareTarget.SINA.getCode()) {
            shareWeiboImage(path);
        } else if (target == ShareTarget.QQ.getCode() || target == ShareTarget.QZONE.getCode()) {
            // Passes the local path and a fixed site link with share type 1, which sendQqShare
            // turns into req_type 5.
            sendQqShare(path, null, null, null, "http://www.app.example/", 1);
        } else if (target == ShareTarget.WECHATSESSION.getCode() || target == ShareTarget.WECHATTIMELINE.getCode()) {
            shareWeChatImage(path);
        }

    }

    private final void shareWeiboImage(String path) {
        TextObject textObject = createTextObject("知更动态分享", "http://www.app.example/", "");
        MultiImageObject multiImageObject;
        ImageObject imageObject = null;
        multiImageObject = null;
        // When the installed Weibo supports multiple images the file is sent by Uri; otherwise it
        // is decoded into a bitmap.
        if (WbSdk.supportMultiImage(activity)) {
            multiImageObject = createMultiImageObject(path);
        } else {
            Bitmap bitmap = BitmapFactory.decodeFile(path);

            // If decoding fails the message still goes out, carrying just the text object.
            if (bitmap != null) {
                imageObject = createImageObject(bitmap);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        }

        // Video and webpage parts are always null on this path.
        sendWeiboMessage(textObject, imageObject, multiImageObject, null, null);
    }

    private final void shareWeiboInvite(String link, String userName) {
        StringBuilder sb = new StringBuilder();
        sb.append(userName).append(" 邀请你进入知更");
        String desc = "#知更校友寻找计划# 快来和我一起加入知更，一起寻找你的校友。快来戳我==>";
        // The invite uses the user name in the title, no action URL, and puts the link at the end
        // of the text body.
        sendWeiboMessage(createTextObject(
                sb.toString(), null, desc + link), null, null, null, null);
    }

    /**
     * Copies only the non-null parts onto the message, so callers pick the content by passing
     * nulls for the rest.
     */
    private final void sendWeiboMessage(TextObject text, ImageObject image, MultiImageObject multi, VideoSourceObject video, WebpageObject media) {

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (text != null) {
            weiboMessage.textObject = text;

        }

        if (multi != null) {
            weiboMessage.multiImageObject = multi;

        }

        if (image != null) {
            weiboMessage.imageObject = image;

        }

        if (video != null) {
            weiboMessage.videoSourceObject = video;

        }

        if (media != null) {
            weiboMessage.mediaObject = media;

        }

        WbShareHandler wbShareHandler = weiboHandler;
        if (wbShareHandler != null) {
            // Nothing is sent when registerPlatform never created a Weibo handler.
            wbShareHandler.shareMessage(weiboMessage, true);
        }

    }


    private final void shareWeChatImage(String path) {
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        WXImageObject object = new WXImageObject();
        // WeChat receives the file path, not decoded bytes, so the file must still exist when
        // WeChat reads it.
        object.setImagePath(path);

        wxMediaMessage.mediaObject = object;
        SendMessageToWX.Req req = new SendMessageToWX.Req();

        req.transaction = buildTransaction("img");
        req.message = wxMediaMessage;
        req.scene = wxScene;

        if (wxApi != null) {
            wxApi.sendReq(req);
        }

    }

    public final void shareLink(String link, String userName) {
        // Blank links stop here with a debug log.
        if (StringsKt.isBlank(link)) {
            Timber.debug("url is illegal");
            return;
        }

        int target = shareTarget;


        if (target == ShareTarget.SINA.getCode()) {
            shareWeiboInvite(link, userName);

        } else if (target == ShareTarget.QQ.getCode() || target == ShareTarget.QZONE.getCode()) {
            StringBuilder sb = new StringBuilder();
            sb.append(userName).append(" 邀请你进入知更");
            String text = sb.toString();
            // Share type 0 maps to req_type 1 in sendQqShare, and the image is a remote logo URL
            // rather than a local file.
            sendQqShare(null, text, "飞过千山万水, \n 找到地图上的你 ", "http://image.app.example/logo.png", link, 0);

        } else if (target == ShareTarget.WECHATSESSION.getCode() || target == ShareTarget.WECHATTIMELINE.getCode()) {
            WXWebpageObject shareWeb = new WXWebpageObject();
            shareWeb.webpageUrl = link;

            shareWeChatWebpage(shareWeb, userName);
        }
    }

    private final void shareWeChatWebpage(WXWebpageObject media, String userName) {
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = media;

        wxMediaMessage.description = "飞过千山万水,\n找到地图上的你。";
        wxMediaMessage.title = userName + " 邀请你进入知更";
        Bitmap localBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.logo_small);
        // The logo is scaled to 150 by 150 for the thumbnail and the source bitmap is recycled
        // straight away.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(localBitmap, 150, 150, true);
        localBitmap.recycle();

        // With recycle set to true the scaled bitmap is recycled once its PNG bytes are taken.
        byte[] result = compressBitmap(thumbBmp, true);


        wxMediaMessage.thumbData = result;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = wxMediaMessage;
        req.scene = wxScene;

        if (wxApi != null) {
            wxApi.sendReq(req);
        }

    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect on the bytes produced.
     */
    private final byte[] compressBitmap(Bitmap bitmap, boolean recycle) {


        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            bitmap.recycle();
        }

        byte[] result = out.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so the try block only satisfies the
            // declared exception.
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Builds the SDK bundle from whichever arguments are non-null; share type 0 gives req_type 1
     * and any other value gives req_type 5.
     */
    private final void sendQqShare(String localImageUrl, String title, String summary, String remoteImageUrl, String link, int qqShareType) {
        Bundle bundle = new Bundle();

        if (title != null) {
            bundle.putString("title", title);

        }

        if (link != null) {
            bundle.putString("targetUrl", link);

        }

        if (summary != null) {
            bundle.putString("summary", summary);

        }

        if (remoteImageUrl != null) {
            bundle.putString("imageUrl", remoteImageUrl);

        }

        if (qqShareType == 0) {
            bundle.putInt("req_type", 1);

        } else {
            bundle.putInt("req_type", 5);

        }

        if (localImageUrl != null) {
            bundle.putString("imageLocalUrl", localImageUrl);

        }

        bundle.putString("appName", "知更");
        int qqFlag = qqShareFlag;
        // With the default flag of 0, from a helper never registered for QQ or QZone, a cflag of 0
        // is still sent.
        if (qqFlag != -1) {
            bundle.putInt("cflag", qqFlag);
        }

        Tencent client = tencent;
        // Sending is skipped when registerQq has not run.
        if (client != null) {
            client.shareToQQ(activity, bundle, qqListener);

        }

    }

    public final void releaseQq() {
        Tencent client = tencent;
        if (client != null) {
            client.releaseResource();
        }
    }


    /**
     * The host activity must forward its result here; the result handler is chosen by the current
     * target, so changing the target before the result arrives sends it down the wrong path.
     */
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        int target = shareTarget;
        if (target == ShareTarget.SINA.getCode()) {
            handleWeiboResult(data);
        } else if (target == ShareTarget.QQ.getCode() || target == ShareTarget.QZONE.getCode()) {
            handleQqResult(requestCode, resultCode, data);

        } else if (target == ShareTarget.WECHATSESSION.getCode() || target == ShareTarget.WECHATTIMELINE.getCode()) {
            handleWeChatResult(requestCode, resultCode, data);
        }

    }

    private final void handleWeChatResult(int requestCode, int resultCode, Intent data) {
        // Nothing to handle for WeChat.
    }

    @Override
    public void onWbShareFail() {
        Toast.makeText(activity, "真可惜，分享失败啦", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareCancel() {
        Toast.makeText(activity, "别取消嘛~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onWbShareSuccess() {
        Toast.makeText(activity, "分享成功啦", Toast.LENGTH_SHORT).show();
    }

    private final void handleWeiboResult(Intent data) {
        WbShareHandler wbShareHandler = weiboHandler;
        if (wbShareHandler != null) {

            // The handler parses the result intent and calls back one of the three onWbShare
            // methods on this object.
            wbShareHandler.doResultIntent(data, (WbShareCallback) this);

        }

    }

    private final void handleQqResult(int requestCode, int resultCode, Intent data) {
        // Routes the result through the same listener that sent the share, so its toasts fire.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
    }


    /**
     * Asks the server to record the share of the given code for the current target code, after
     * common response processing; the returned Disposable cancels the subscription.
     */
    public final Disposable fetchBlog(String blogCode) {
        return MapUtils.easySubscribe(
                ApiResponses.apiResponseCommonProcessing(ApiClient.instance
                        .getRxApi()
                        .shareBlog(blogCode, shareTarget))
        );

    }

    public final void ensureWeChatTimeline(Function0<Unit> callback) {
        // Checks the shared instance rather than this object, and isWeChatInstalled replaces that
        // instance's wxApi as a side effect; with no shared instance the toast is shown.
        ShareHelper shareHelperTemp = ShareHelper.instance;
        if (shareHelperTemp != null && shareHelperTemp.isWeChatInstalled()) {
            // A null callback makes a passing check do nothing, without a toast.
            if (callback != null) {
                callback.invoke();
            }
        } else {
            Toast.makeText(activity, "请更新您的微信版本,以便于分享", Toast.LENGTH_SHORT).show();
        }

    }

    public final void ensureWeChat(Function0<Unit> callback) {
        ShareHelper shareHelperTemp = ShareHelper.instance;
        if (shareHelperTemp != null && shareHelperTemp.isWeChatInstalled()) {
            if (callback != null) {
                callback.invoke();
            }
        } else {
            Toast.makeText(activity, "请更新您的微信版本,以便于分享", Toast.LENGTH_SHORT).show();
        }

    }

    public final void ensureQq(Function0<Unit> callback) {

        if (Tencent.isSupportShareToQQ(activity)) {
            if (callback != null) {
                callback.invoke();
            }
        } else {
            Toast.makeText(activity, "请更新您的QQ版本,以便于分享", Toast.LENGTH_SHORT).show();
        }

    }

    public final void ensureQzone(Function0<Unit> callback) {

        // The second argument selects the QZone variant of the QQ support check.
        if (Tencent.isSupportShareToQQ(activity, true)) {
            if (callback != null) {
                callback.invoke();
            }
        } else {
            Toast.makeText(activity, "请更新您的QQ版本,以便于分享", Toast.LENGTH_SHORT).show();
        }

    }

    public final void ensureWeibo(Function0<Unit> callback) {

        // Checks that Weibo is installed; no version is compared despite the toast wording.
        if (WbSdk.isWbInstall(activity)) {
            if (callback != null) {
                callback.invoke();
            }
        } else {
            Toast.makeText(activity, "请更新您的微博版本,以便于分享", Toast.LENGTH_SHORT).show();
        }

    }

}
