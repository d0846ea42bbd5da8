/*
 * Holds the code, msg and data fields of a JSON reply as Gson parses them; any of them is null
 * when its key is absent. toResult converts this into an ApiResult and fills each missing field
 * from its default object, which logs a warning first. ApiResponses calls toResult before checking
 * the code.
 */
package fun.privavo.android.api;

import java.lang.reflect.Type;

public final class ApiResBody<T> {

    /**
     * Boxed so that an absent key stays null and can be told apart from 0.
     */
    @com.google.gson.annotations.SerializedName("code")
    private Integer code;
    @com.google.gson.annotations.SerializedName("msg")
    private String msg;
    @com.google.gson.annotations.SerializedName("data")
    private T data;

    public final T getData() {
        return this.data;
    }

    // Missing fields fall back to the defaults below
    @SuppressWarnings("unchecked")
    public final ApiResult<T> toResult() {
        // Each default is computed only when its field is null. For a reply {"msg":"ok"} the
        // result has code 11000, msg "ok" and an empty JsonObject as data.
        Integer code = this.code;
        String msg = this.msg;
        Object data = this.data;
        // The default data is a JsonObject whatever T is; the cast to T is unchecked and erased,
        // so nothing is checked here.
        return new ApiResult<>(code != null ? code.intValue() : ((Number) CodeDefault.INSTANCE.invoke()).intValue(),
                msg != null ? msg : (String) MsgDefault.INSTANCE.invoke(),
                (T) (data != null ? data : DataDefault.INSTANCE.invoke()));
    }

    //============= DATA AWARE
    public final boolean equals(Object that) {
        if (this != that) {
            if (that instanceof ApiResBody) {
                ApiResBody it = (ApiResBody) that;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.code, it.code) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.msg, (Object) it.msg) && kotlin.jvm.internal.Intrinsics.areEqual(this.data, it.data)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int hashCode;
        Integer num = this.code;
        // Uses the same 31-based combination as the models in ApiRequests, with null fields
        // counting as 0.
        int hashCode2 = (num != null ? num.hashCode() : 0) * 31;
        String str = this.msg;
        hashCode2 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
        T t = this.data;
        if (t != null) {
            hashCode = t.hashCode();
        } else {
            hashCode = 0;
        }
        return hashCode2 + hashCode;
    }

    public final String toString() {
        return "ApiResBody(code=" + this.code + ", msg=" + this.msg + ", data=" + this.data + ")";
    }

    //=============== APPLY DEFAULT

    static final class CodeDefault extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final CodeDefault INSTANCE = new CodeDefault();

        CodeDefault() {
            super(0);
        }

        @Override
        public Object invoke() {
            return Integer.valueOf(defaultCode());
        }

        public final int defaultCode() {
            logging.Timber.warn("ApiResBody.code is null !!!");
            // 11000 equals ResponseCode.ERROR_S, so ApiResponses treats a reply without a code as
            // a failure.
            return 11000;
        }
    }

    static final class MsgDefault extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final MsgDefault INSTANCE = new MsgDefault();

        MsgDefault() {
            super(0);
        }

        @Override
        public Object invoke() {
            return defaultMsg();
        }

        public final String defaultMsg() {
            logging.Timber.warn("ApiResBody.msg is null !!!");
            return "";
        }
    }

    static final class DataDefault extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
        public static final DataDefault INSTANCE = new DataDefault();

        DataDefault() {
            super(0);
        }

        @Override
        public final Object invoke() {
            logging.Timber.warn("ApiResBody.data is null !!!");
            Type type = new DataTypeToken().getType();
            // Parsing "{}" with the JsonObject type token yields a new empty JsonObject on each
            // call.
            return new com.google.gson.Gson().fromJson("{}", type);
        }

        public static final class DataTypeToken extends com.google.gson.reflect.TypeToken<com.google.gson.JsonObject> {
            DataTypeToken() {
            }
        }
    }
}
