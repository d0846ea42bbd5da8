/*
 * Logs upload progress for object storage put requests, with the current and total sizes on every
 * callback. One shared, stateless instance is attached to every upload request in uploadImages.
 */
package fun.privavo.android.message;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

final class ProgressLogger<T> implements OSSProgressCallback {
    public static final ProgressLogger INSTANCE = new ProgressLogger();

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        this.logProgress((PutObjectRequest) request, currentSize, totalSize);
    }

    private ProgressLogger() {
    }

    public final void logProgress(PutObjectRequest request, long currentSize, long totalSize) {
        logging.Timber.debug("currentSize=" + currentSize + ", totalSize=" + totalSize);
    }
}
