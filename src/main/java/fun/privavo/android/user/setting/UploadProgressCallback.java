/*
 * Stateless singleton progress listener for OSS put requests: onProgress casts the request and
 * logs the bytes sent so far and the total at debug level. One INSTANCE, created in the static
 * initializer, is shared across uploads.
 */
package fun.privavo.android.user.setting;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

final class UploadProgressCallback implements OSSProgressCallback {
  public static final UploadProgressCallback INSTANCE;

  public final void logProgress(PutObjectRequest request, long currentSize, long totalSize) {
    logging.Timber.debug("currentSize=" + currentSize + ", totalSize=" + totalSize);
  }

  static {
    INSTANCE = new UploadProgressCallback();
  }

  @Override
  public void onProgress(Object request, long currentSize, long totalSize) {
    this.logProgress((PutObjectRequest) request, currentSize, totalSize);
  }
}
