// Stand-in for the Tencent QQ open SDK (tauth.Tencent), which no registry serves: QQ counts as present when its
// package (com.tencent.mobileqq) is installed; a share hands its parameters to QQ in an intent started for a result
// (request code 10103, Qzone's cflag 1: 10104); QQ's answer comes back to the activity's onActivityResult:
// RESULT_CANCELED cancels, else the result intent's int extra "errCode" (0 shared, other failed) completes or fails it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    static final String QQ = "com.tencent.mobileqq";
    static final int REQUEST_QQ_SHARE = 10103;
    static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    // Share to QQ or Qzone; the outcome comes through onActivityResultData.
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ).putExtras(params).putExtra("appId", appId);
        activity.startActivityForResult(intent, (params.getInt("cflag") & 1) != 0 ? REQUEST_QZONE_SHARE : REQUEST_QQ_SHARE);
    }

    // Release.
    public void releaseResource() {
    }

    // Whether QQ can share.
    public static boolean isSupportShareToQQ(Context activity) {
        try {
            activity.getPackageManager().getPackageInfo(QQ, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Whether Qzone can share (through QQ).
    public static boolean isSupportShareToQQ(Context activity, boolean qzone) {
        return isSupportShareToQQ(activity);
    }

    // QQ's answer to a share; false when the result is not one.
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (data != null && data.getIntExtra("errCode", -1) == 0) {
            listener.onComplete(data);
        } else {
            listener.onError(new UiError());
        }
        return true;
    }
}
