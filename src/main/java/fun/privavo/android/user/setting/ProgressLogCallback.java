/*
 * Upload progress callback for OSS that writes the current and total sizes to the debug log;
 * SuggestionSubmitActivity attaches its single INSTANCE to each image PutObjectRequest.
 */
package fun.privavo.android.user.setting;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

final class ProgressLogCallback<T> implements OSSProgressCallback<T> {
    public static final ProgressLogCallback INSTANCE = new ProgressLogCallback();

    ProgressLogCallback() {
    }

    public final void logProgress(PutObjectRequest putObjectRequest, long currentSize, long totalSize) {
        logging.Timber.debug("currentSize=" + currentSize + ", totalSize=" + totalSize);
    }

    @Override // com.alibaba.sdk.android.oss.callback.OSSProgressCallback
    public void onProgress(T request, long currentSize, long totalSize) {
        // The cast assumes every request passed in is a PutObjectRequest; any other request type
        // fails here with ClassCastException.
        logProgress((PutObjectRequest) request, currentSize, totalSize);
    }
}
