// Stand-in for the Sina Weibo SDK 4.x (auth.AuthInfo), which no registry serves: what the app registers
// with; WbSdk.install keeps it, and sharing needs it installed.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
