/*
 * Declares endpoints for the plain-Call client from ApiClient.createApi, plus the Gson models for
 * the reply of oss/getapppolicy. syncClientInfo is a form POST, so ApiClient's interceptor
 * re-signs its field. ossUploadCredential is a GET whose type query is signed the same way. Each
 * model field accepts two JSON key spellings, and ApiRequestsDefaults supplies the default type
 * argument.
 */
package fun.privavo.android.api;

import com.google.gson.JsonObject;

import retrofit2.http.POST;
import retrofit2.http.Query;

import fun.privavo.android.MediaType;

public interface ApiRequests {

    /**用户: 上传getui CLIENT_ID*/
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("/user/syncclientinfo")
    retrofit2.Call<ApiResBody<JsonObject>> syncClientInfo(
            @retrofit2.http.Field("getui_cid") String cid
    );

    /**获取(原始)OSS凭证*/
    @retrofit2.http.GET("oss/getapppolicy")
    retrofit2.Call<ApiResBody<CredentialWrap>> ossUploadCredential(
            @retrofit2.http.Query("type") int type
    );

    final class CredentialWrap {
        /**
         * Gson fills this from either a credential or a params key; if both appear, the one read
         * last wins.
         */
        @com.google.gson.annotations.SerializedName(value = "credential", alternate = "params")
        private Credential credential;

        public final Credential getCredential() {
            return credential;
        }

        @Override
        public boolean equals(Object o1) {
            if (this != o1) {
                if (o1 instanceof CredentialWrap) {
                    CredentialWrap other = (CredentialWrap) o1;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(credential, other.credential)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Credential value = credential;
            return value != null ? value.hashCode() : 0;
        }

        @Override
        public String toString() {
            return "CredentialWrap(credential=" + credential + ")";
        }
    }

    final class Credential {
        /**
         * Each field has a primary key and an alternate, so replies using either naming style, for
         * example tempAKId or AccessKeyId, deserialize into the same field.
         */
        @com.google.gson.annotations.SerializedName(value = "tempAKId", alternate = "AccessKeyId")
        private String tempAKId;
        @com.google.gson.annotations.SerializedName(value = "tempAKSecret", alternate = "AccessKeySecret")
        private String tempAKSecret;
        @com.google.gson.annotations.SerializedName(value = "securityToken", alternate = "SecurityToken")
        private String securityToken;
        @com.google.gson.annotations.SerializedName(value = "expiration", alternate = "Expiration")
        private String expiration;
        /**
         * statusCode has no getter but takes part in equals, hashCode and toString.
         */
        @com.google.gson.annotations.SerializedName(value = "statusCode", alternate = "StatusCode")
        private Integer statusCode;

        public final String getTempAKId() {
            return tempAKId;
        }

        public final String getTempAKSecret() {
            return tempAKSecret;
        }

        public final String getSecurityToken() {
            return securityToken;
        }

        public final String getExpiration() {
            return expiration;
        }

        @Override
        public boolean equals(Object o1) {
            if (this != o1) {
                if (o1 instanceof Credential) {
                    Credential other = (Credential) o1;
                    // Compares field by field, with two nulls counting as equal.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(statusCode, other.statusCode) && kotlin.jvm.internal.Intrinsics.areEqual((Object) tempAKId, (Object) other.tempAKId)
                            && kotlin.jvm.internal.Intrinsics.areEqual((Object) tempAKSecret, (Object) other.tempAKSecret)
                            && kotlin.jvm.internal.Intrinsics.areEqual((Object) securityToken, (Object) other.securityToken)
                            && kotlin.jvm.internal.Intrinsics.areEqual((Object) expiration, (Object) other.expiration)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            Integer code = statusCode;
            // Combines the five fields as (((s*31+id)*31+secret)*31+token)*31+exp, each null field
            // counting as 0, so equal objects get equal hashes.
            int hash = (code != null ? code.hashCode() : 0) * 31;
            String akId = tempAKId;
            hash = (hash + (akId != null ? akId.hashCode() : 0)) * 31;
            String akSecret = tempAKSecret;
            hash = (hash + (akSecret != null ? akSecret.hashCode() : 0)) * 31;
            String token = securityToken;
            hash = (hash + (token != null ? token.hashCode() : 0)) * 31;
            String expires = expiration;
            return hash + (expires != null ? expires.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Credential(statusCode=" + statusCode + ", tempAKId=" + tempAKId + ", tempAKSecret=" + tempAKSecret
                    + ", securityToken=" + securityToken + ", expiration=" + expiration + ")";
        }
    }

    final class ApiRequestsDefaults {
        @retrofit2.http.GET("oss/getapppolicy")
        public static retrofit2.Call ossUploadCredential$default(ApiRequests apiRequests, int type, int mask, Object obj) {
            // A non-null last argument marks a super call with default arguments, which is
            // rejected.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ossUploadCredential");
            }
            // Bit 0 of mask set means type was left out, and MediaType.IMAGE's value is used; with
            // mask 1 the passed type is ignored.
            if ((mask & 1) != 0) {
                type = MediaType.IMAGE.getValue();
            }
            // The call goes through the given ApiRequests, for example the one from
            // ApiClient.getApi().
            return apiRequests.ossUploadCredential(type);
        }
    }
}
