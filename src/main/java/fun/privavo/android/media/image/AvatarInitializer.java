/*
 * Sets up Fresco with an OkHttp-backed image pipeline, downsampling and a request logging
 * listener, then hands AvatarDraweeView a pipeline controller-builder supplier and quiets Fresco
 * logging. init must run before any AvatarDraweeView is constructed, since each view fetches its
 * builder only once, in its own init.
 */
package fun.privavo.android.media.image;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilderSupplier;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import fun.privavo.android.FrescoLogConfig;

import kotlin.collections.SetsKt;

import okhttp3.OkHttpClient;

public final class AvatarInitializer {
    static {
        instance = new AvatarInitializer();
    }

    private AvatarInitializer() {
    }

    public final void init(Context context) {
        this.initFresco(context);
    }

    private final void initFresco(Context context) {
        Fresco.initialize(context, OkHttpImagePipelineConfigFactory.newBuilder(context, new OkHttpClient())
                .setDownsampleEnabled(true)
                .setRequestListeners(SetsKt.setOf(new RequestLoggingListener()))
                .build());
        // Comes after Fresco.initialize because the supplier draws on the pipeline that call sets
        // up.
        AvatarDraweeView.Companion.setDraweeControllerBuilderSupplier(new PipelineDraweeControllerBuilderSupplier(context, null));
        FrescoLogConfig.instance.suppressFrescoLogs();
    }

    /**
     * Single shared instance, assigned by the static initializer when the class loads.
     */
    public static final AvatarInitializer instance;
}
