// Stand-in for the Tencent QQ open SDK (tauth.Tencent), which no registry serves: a share goes to QQ,
// which is not on this machine; QQ counts as present when its package (com.tencent.mobileqq) is installed;
// a RESULT_OK result completes the share, any other cancels it.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Tencent {
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    // Share to QQ or Qzone; the outcome comes through onActivityResultData.
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
    }

    // Release.
    public void releaseResource() {
    }

    // Whether QQ can share.
    public static boolean isSupportShareToQQ(Context activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Whether Qzone can share (through QQ).
    public static boolean isSupportShareToQQ(Context activity, boolean qzone) {
        return isSupportShareToQQ(activity);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
