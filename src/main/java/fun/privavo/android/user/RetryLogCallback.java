/*
 * Retry listener for one upload that only logs an info line naming its request whenever
 * onRetryCallback runs; uploadMedia creates one per PutObjectRequest.
 */
package fun.privavo.android.user;

import com.alibaba.sdk.android.oss.callback.OSSRetryCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import logging.Timber;

final class RetryLogCallback implements OSSRetryCallback {
	   final PutObjectRequest request;

	   @Override
	   public final void onRetryCallback() {
	      Timber.info("putObjectRequest-" + String.valueOf(this.request) + " is retry uploading");
	   }

	   RetryLogCallback(PutObjectRequest request) {
	      this.request = request;
	   }
}
