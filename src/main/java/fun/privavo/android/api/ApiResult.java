/*
 * Immutable holder for one API response: a status code, a message and a typed payload. The message
 * must be non-null while the payload may be null, and equality and hashing compare all three
 * fields.
 */
package fun.privavo.android.api;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResult<T> {
    private final T data;
    private final int code;
    private final String msg;

    public ApiResult(int code, String msg, T data) {
        // Rejects a null message at construction.
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final T getData() {
        return this.data;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof ApiResult) && this.code == ((ApiResult) obj).code && Intrinsics.areEqual((Object) this.msg, (Object) ((ApiResult) obj).msg) && Intrinsics.areEqual(this.data, ((ApiResult) obj).data)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines code, msg and data with multiplier 31 in that order, so any two results that
        // equals treats as equal also hash the same.
        int iHashCode = Integer.valueOf(this.code).hashCode() * 31;
        String str = this.msg;
        int iHashCode2 = (iHashCode + (str != null ? str.hashCode() : 0)) * 31;
        T t = this.data;
        return iHashCode2 + (t != null ? t.hashCode() : 0);
    }

    public String toString() {
        return "SaferResBody(code=" + this.code + ", msg=" + this.msg + ", data=" + this.data + ")";
    }
}
