/*
 * Turns an Rx stream of ApiResBody into a stream of its data and applies the app-wide reactions to
 * the result code. The request runs on the IO scheduler and the unwrapping runs on the main
 * thread, where Toast and startActivity in ResponseUnwrapper are called.
 */
package fun.privavo.android.api;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import io.reactivex.Single;

import fun.privavo.android.RobinApplication;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.user.sign.LoginRegisterActivity;

public final class ApiResponses {

    public static final <T> Single<T> apiResponseCommonProcessing(Single<ApiResBody<T>> single) {
        // observeOn comes before map, so unwrap runs on the main thread.
        Single<T> processed = single.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).map((io.reactivex.functions.Function) ResponseUnwrapper.INSTANCE);
        return processed;
    }

    // Shows the server message, sends the user to login on R_LOGIN and fails on any non-success code
    static final class ResponseUnwrapper<T, R> implements io.reactivex.functions.Function<T, R> {
        public static final ResponseUnwrapper INSTANCE = new ResponseUnwrapper();

        ResponseUnwrapper() {
        }

        public final T unwrap(ApiResBody<T> apiResBody) throws Exception {
            ApiResult<T> result = apiResBody.toResult();
            // The message is toasted whenever it is not blank, whatever the code, success
            // included.
            if (!kotlin.text.StringsKt.isBlank(result.getMsg())) {
                Toast.makeText((Context) RobinApplication.Companion.getInstance(), result.getMsg(), 0).show();
            }
            // For R_LOGIN (15000) the stored accounts are cleared on a new thread and the login
            // screen is started. Execution then goes on, and the code check below fails too.
            if (result.getCode() == ResponseCode.R_LOGIN.getValue()) {
                kotlin.concurrent.ThreadsKt.thread(true, false, (ClassLoader) null, (String) null, -1, (kotlin.jvm.functions.Function0) ClearAccountTask.INSTANCE);
                Intent intent = new Intent((Context) RobinApplication.Companion.getInstance(), LoginRegisterActivity.class);
                intent.setFlags(268468224);
                RobinApplication.Companion.getInstance().startActivity(intent);
            }
            if (result.getCode() != ResponseCode.SUCCESS.getValue()) {
                // The exception message is the numeric code, for example "15000" after a forced
                // login or "11111" from ApiClient's synthetic reply.
                throw new Exception(String.valueOf(result.getCode()));
            }
            return result.getData();
        }

        @Override
        public Object apply(Object o) throws Exception {
            return unwrap((ApiResBody) o);
        }

        static final class ClearAccountTask extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
            public static final ClearAccountTask INSTANCE = new ClearAccountTask();

            ClearAccountTask() {
                super(0);
            }

            @Override
            public Object invoke() {
                clearAccounts();
                return kotlin.Unit.INSTANCE;
            }

            public final void clearAccounts() {
                // Runs on the thread started in unwrap, off the main thread.
                DbConfig.INSTANCE.getAcDatabase().accountDao().clear();
            }
        }
    }
}
