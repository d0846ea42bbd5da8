/*
 * Logs at info level each time the storage client retries an upload, naming the request.
 * uploadImages gives every PutObjectRequest its own instance.
 */
package fun.privavo.android.message;

import com.alibaba.sdk.android.oss.callback.OSSRetryCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

final class RetryLogger implements OSSRetryCallback {
    final PutObjectRequest putObjectRequest;

    @Override
    public final void onRetryCallback() {
        logging.Timber.info("putObjectRequest-" + String.valueOf(putObjectRequest) + " is retry uploading");
    }

    RetryLogger(PutObjectRequest putObjectRequest) {
        this.putObjectRequest = putObjectRequest;
    }
}
