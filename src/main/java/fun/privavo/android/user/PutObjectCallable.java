/*
 * Wraps one PutObjectRequest as a Callable so Flowable.fromCallable can run the OSS upload on the
 * IO scheduler. call delegates to putObject, which sends the request through the client from
 * OssClientHolder. ClientException and ServiceException propagate to the caller unchanged.
 */
package fun.privavo.android.user;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import fun.privavo.android.api.OssClientHolder;

import java.util.concurrent.Callable;

final class PutObjectCallable implements Callable<PutObjectResult> {
   final PutObjectRequest request;

   @Override
   public PutObjectResult call() throws ClientException, ServiceException {
      return this.putObject();
   }

   public final PutObjectResult putObject() throws ClientException, ServiceException {
      return OssClientHolder.INSTANCE.getClient().putObject(this.request);
   }

   PutObjectCallable(PutObjectRequest request) {
      this.request = request;
   }
}
