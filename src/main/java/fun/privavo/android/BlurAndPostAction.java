package fun.privavo.android;

import android.content.Context;
import android.graphics.Bitmap;

import fun.privavo.android.moment.creation.GpuFilterManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs on the worker thread. It filters the bitmap with the filter of filterCode, then posts the
 * result so target is touched only on its UI thread.
 */
final class BlurAndPostAction implements Function0<Unit> {
    final ImageLoadSubscriber subscriber;
    final Bitmap bitmap;
    final int filterCode;

    BlurAndPostAction(final ImageLoadSubscriber subscriber, final Bitmap bitmap, final int filterCode) {
        this.subscriber = subscriber;
        this.bitmap = bitmap;
        this.filterCode = filterCode;
    }

    @Override
    public Unit invoke() {
        blurAndPost();
        return Unit.INSTANCE;
    }
    
    public final void blurAndPost() {
        final Bitmap bitmap = this.bitmap;
        // A null bitmap or a null filter result stops here, and target keeps its old image.
        if (bitmap != null) {
            final Context context = this.subscriber.target.getContext();
            final Bitmap applyFilter = GpuFilterManager.INSTANCE.applyFilter(context, bitmap, this.filterCode, false);
            if (applyFilter != null) {
                this.subscriber.target.post(new SetBitmapRunnable(applyFilter, this));
            }
        }
    }
}
