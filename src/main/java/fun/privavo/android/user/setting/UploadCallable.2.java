package fun.privavo.android.user.setting;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import fun.privavo.android.api.OssClientHolder;

import java.util.concurrent.Callable;

/**
 * Wraps the blocking putObject call as a Callable so it can be run inside the reactive chain.
 * Client and service exceptions propagate out of call() to the subscriber.
 */
final class UploadCallable implements Callable<PutObjectResult> {
    final PutObjectRequest request;

    UploadCallable(PutObjectRequest request) {
        this.request = request;
    }

    public final PutObjectResult upload() throws ClientException, ServiceException {
        // Uses the shared client from OssClientHolder; this class creates no client of its own.
        return OssClientHolder.INSTANCE.getClient().putObject(this.request);
    }

    @Override // java.util.concurrent.Callable
    public PutObjectResult call() throws ClientException, ServiceException {
        return upload();
    }
}
