package fun.privavo.android.user.setting;

import com.alibaba.sdk.android.oss.callback.OSSRetryCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

/**
 * Logs each retry of one upload. It keeps the request so the log line identifies which upload is
 * retrying.
 */
final class RetryLogCallback implements OSSRetryCallback {
    final PutObjectRequest request;

    RetryLogCallback(PutObjectRequest request) {
        this.request = request;
    }

    @Override // com.alibaba.sdk.android.oss.callback.OSSRetryCallback
    public final void onRetryCallback() {
        g.a.a_2.c("putObjectRequest-" + String.valueOf(this.request) + " is retry uploading");
    }
}
