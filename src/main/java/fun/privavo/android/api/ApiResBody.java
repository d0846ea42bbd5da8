package fun.privavo.android.api;

import java.lang.reflect.Type;

public final class ApiResBody<T> {

    @com.google.gson.a.c_2(a = "code")
    private Integer code;
    @com.google.gson.a.c_2(a = "msg")
    private String msg;
    @com.google.gson.a.c_2(a = "data")
    private T data;

    public final T getData() {
        return this.data;
    }

    // Missing fields fall back to the defaults below
    @SuppressWarnings("unchecked")
    public final ApiResult<T> toResult() {
        Integer code = this.code;
        String msg = this.msg;
        Object data = this.data;
        return new ApiResult<>(code != null ? code.intValue() : ((Number) CodeDefault.INSTANCE.a()).intValue(),
                msg != null ? msg : (String) MsgDefault.INSTANCE.a(),
                (T) (data != null ? data : DataDefault.INSTANCE.a()));
    }

    //============= DATA AWARE
    public final boolean equals(Object that) {
        if (this != that) {
            if (that instanceof ApiResBody) {
                ApiResBody it = (ApiResBody) that;
                if (c.e.b.k.a(this.code, it.code) && c.e.b.k.a((Object) this.msg, (Object) it.msg) && c.e.b.k.a(this.data, it.data)) {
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

    static final class CodeDefault extends c.e.b.l implements c.e.a.a_2 {
        public static final CodeDefault INSTANCE = new CodeDefault();

        CodeDefault() {
            super(0);
        }

        @Override
        public Object a() {
            return Integer.valueOf(defaultCode());
        }

        public final int defaultCode() {
            g.a.a_2.d("ApiResBody.code is null !!!");
            return 11000;
        }
    }

    static final class MsgDefault extends c.e.b.l implements c.e.a.a_2 {
        public static final MsgDefault INSTANCE = new MsgDefault();

        MsgDefault() {
            super(0);
        }

        @Override
        public Object a() {
            return defaultMsg();
        }

        public final String defaultMsg() {
            g.a.a_2.d("ApiResBody.msg is null !!!");
            return "";
        }
    }

    static final class DataDefault extends c.e.b.l implements c.e.a.a_2 {
        public static final DataDefault INSTANCE = new DataDefault();

        DataDefault() {
            super(0);
        }

        @Override
        public final Object a() {
            g.a.a_2.d("ApiResBody.data is null !!!");
            Type type = new DataTypeToken().b();
            return new com.google.gson.e_2().a("{}", type);
        }

        public static final class DataTypeToken extends com.google.gson.b.a_2 {
            DataTypeToken() {
            }
        }
    }
}
