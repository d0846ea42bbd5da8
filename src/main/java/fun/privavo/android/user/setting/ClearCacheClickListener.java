package fun.privavo.android.user.setting;

import android.content.DialogInterface;

/**
 * Single shared instance, used as the 是 button of the cache-size dialog in SettingFragment.
 */
final class ClearCacheClickListener implements DialogInterface.OnClickListener {
    public static final ClearCacheClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface d, int e) {
        c.e.b.k.b(d, "d");
        com.facebook.drawee.a.a.c_2.c().d();
    }

    static {
        ClearCacheClickListener instance = new ClearCacheClickListener();
        INSTANCE = instance;
    }
}
