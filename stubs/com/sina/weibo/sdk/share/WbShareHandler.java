// Stand-in for the Sina Weibo SDK 4.x (share.WbShareHandler), which no registry serves: keeps the
// last message shared; the result intent's int extra "errCode" (0 success, 1 cancel, other fail;
// no intent = cancel) picks the callback.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {
    private WeiboMultiMessage lastMessage;

    public WbShareHandler(Activity activity) {
    }

    public void registerApp() {
        if (WbSdk.getAuthInfo() == null) {
            throw new IllegalStateException("WbSdk.install was not called");
        }
    }

    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        lastMessage = message;
    }

    public WeiboMultiMessage getLastMessage() {
        return lastMessage;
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
