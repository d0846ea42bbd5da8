/*
 * Dialog button listener that clears the caches of Fresco's image pipeline when clicked; the
 * dialog argument is only null-checked, and one shared static instance serves every use.
 */
package fun.privavo.android.user.setting;

import android.content.DialogInterface;

final class ClearCacheClickListener implements DialogInterface.OnClickListener {
    public static final ClearCacheClickListener INSTANCE;

    @Override
    public final void onClick(DialogInterface d, int e) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(d, "d");
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearCaches();
    }

    static {
        ClearCacheClickListener instance = new ClearCacheClickListener();
        INSTANCE = instance;
    }
}
