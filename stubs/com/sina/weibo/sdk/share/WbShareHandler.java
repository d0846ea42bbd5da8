// Stand-in for the Sina Weibo SDK 4.x (share.WbShareHandler), which no registry serves: a share hands the message's
// parts to the Weibo app (com.sina.weibo) in an intent started for a result from the handler's activity; Weibo's
// answer, the result intent's int extra "errCode" (0 success, 1 cancel, other fail; no intent = cancel), picks the
// callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    static final int REQUEST_SHARE = 765;

    private final Activity activity;

    public WbShareHandler(Activity activity) {
        this.activity = activity;
    }

    public void registerApp() {
        if (WbSdk.getAuthInfo() == null) {
            throw new IllegalStateException("WbSdk.install was not called");
        }
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.sina.weibo");
        if (message.textObject != null) {
            intent.putExtra("title", message.textObject.title).putExtra("text", message.textObject.text)
                    .putExtra("actionUrl", message.textObject.actionUrl);
        }
        if (message.imageObject != null) {
            intent.putExtra("imageData", message.imageObject.imageData);
        }
        if (message.multiImageObject != null) {
            intent.putParcelableArrayListExtra("imageList", message.multiImageObject.imageList);
        }
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    public void doResultIntent(Intent data, WbShareCallback callback) {
        int code = data == null ? 1 : data.getIntExtra("errCode", 2);
        if (code == 0) {
            callback.onWbShareSuccess();
        } else if (code == 1) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
