/*
 * Runs one object storage upload as an RxJava mapping function. The blocking putObject call on the
 * shared client runs when apply is invoked, on the io scheduler in uploadImages, and its result is
 * wrapped in a one-item Flowable. A client or service exception escapes apply and ends the stream
 * with an error.
 */
package fun.privavo.android.message;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import fun.privavo.android.api.OssClientHolder;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

final class PutObjectFunction<T, R> implements Function {
    public static final PutObjectFunction INSTANCE = new PutObjectFunction();

    @Override
    public Object apply(Object request) throws ClientException, ServiceException {
        return putObject((PutObjectRequest) request);
    }

    public final Flowable<PutObjectResult> putObject(PutObjectRequest it) throws ClientException, ServiceException {
        return Flowable.just(OssClientHolder.INSTANCE.getClient().putObject(it));
    }
}
