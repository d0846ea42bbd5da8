/*
 * Wraps one OSS put request as a Callable so that SettingActivity can run the upload through
 * Flowable.fromCallable on an io thread. call delegates to upload, which sends the request with
 * the client from OssClientHolder and returns the PutObjectResult; ClientException and
 * ServiceException pass through to the caller.
 */
package fun.privavo.android.user.setting;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.concurrent.Callable;

import fun.privavo.android.api.OssClientHolder;

final class UploadCallable implements Callable {
  final PutObjectRequest request;

  @Override
  public Object call() throws ClientException, ServiceException {
    return this.upload();
  }

  public final PutObjectResult upload() throws ClientException, ServiceException {
    return OssClientHolder.INSTANCE.getClient().putObject(this.request);
  }

  UploadCallable(PutObjectRequest request) {
    this.request = request;
  }
}
