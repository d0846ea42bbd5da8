/*
 * Upload progress listener that only writes bytes sent and the total to the debug log; one shared
 * instance is attached to each PutObjectRequest built in uploadMedia. onProgress forwards to
 * logProgress, which ignores the request.
 */
package fun.privavo.android.user;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import logging.Timber;

final class ProgressLogCallback<T> implements OSSProgressCallback<PutObjectRequest> {
	public static final ProgressLogCallback INSTANCE = new ProgressLogCallback();

	@Override
	public void onProgress(PutObjectRequest t, long currentSize, long totalSize) {
		this.logProgress(t, currentSize, totalSize);
	}

	public final void logProgress(PutObjectRequest request, long currentSize, long totalSize) {
		Timber.debug("currentSize=" + currentSize + ", totalSize=" + totalSize);
	}

	ProgressLogCallback() {
	}
}
