package fun.privavo.android.message;

import fun.privavo.android.RobinApplication;

/**
 * Whether the "notifications are off" tip may show on the message screen. Closing the tip stores
 * false; the flag is kept in the app's preferences and is true until then.
 */
public final class NoticeSettingsKt {
    private static final String KEY = "noticeTipEnabled";

    private NoticeSettingsKt() {
    }

    public static boolean getNoticeEnabled() {
        return RobinApplication.Companion.getInstance().getSharedPreferences("dangerous", 0).getBoolean(KEY, true);
    }

    public static void setNoticeEnabled(boolean enabled) {
        RobinApplication.Companion.getInstance().getSharedPreferences("dangerous", 0).edit().putBoolean(KEY, enabled).apply();
    }
}
