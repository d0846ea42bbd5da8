/*
 * Logs at info level through Timber each time the OSS client retries the put request it was built
 * with; SettingActivity attaches one to the avatar upload.
 */
package fun.privavo.android.user.setting;

import com.alibaba.sdk.android.oss.callback.OSSRetryCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

final class RetryLogCallback implements OSSRetryCallback {
  final PutObjectRequest request;

  @Override
  public final void onRetryCallback() {
    logging.Timber.info("putObjectRequest-" + this.request + " is retry uploading");
  }

  RetryLogCallback(PutObjectRequest request) {
    this.request = request;
  }
}
