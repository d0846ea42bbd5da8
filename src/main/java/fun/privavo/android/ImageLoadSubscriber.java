package fun.privavo.android;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

import kotlin.concurrent.ThreadsKt;

/**
 * Receives a decoded bitmap and hands it to BlurAndPostAction for blurring. The blurred result
 * ends up on target.
 */
public final class ImageLoadSubscriber extends BaseBitmapDataSubscriber
{
    final Integer filterCode;
    final ImageView target;
    
    ImageLoadSubscriber(final Integer filterCode, final ImageView target) {
        this.filterCode = filterCode;
        this.target = target;
    }
    
    /**
     * A failed load leaves target unchanged.
     */
    @Override
    protected void onFailureImpl(final DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
    
    /**
     * A null filterCode becomes 0. Priority -1 is non-positive, so the new non-daemon thread keeps
     * the default priority.
     */
    @Override
    protected void onNewResultImpl(final Bitmap bitmap) {
        final Integer filterCode = this.filterCode;
        // The pipeline may free the bitmap once this callback returns, so the thread works on a copy
        final Bitmap copy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
        if (copy == null) {
            return;
        }
        // Filter the bitmap on a background thread
        ThreadsKt.thread(true, false, null, null, -1, new BlurAndPostAction(this, copy, (filterCode != null) ? filterCode : 0));
    }
}
