package fun.privavo.android.api;

import com.google.gson.m;

import f.c.o;
import f.c.t;

import fun.privavo.android.MediaType;

public interface ApiRequests {

    /**用户: 上传getui CLIENT_ID*/
    @f.c.e_2
    @o(a = "/user/syncclientinfo")
    f.b_2<ApiResBody<m>> syncClientInfo(
            @f.c.c_2(a = "getui_cid") String cid
    );

    /**获取(原始)OSS凭证*/
    @f.c.f_2(a = "oss/getapppolicy")
    f.b_2<ApiResBody<CredentialWrap>> ossUploadCredential(
            @t(a = "type") int type
    );

    final class CredentialWrap {
        @com.google.gson.a.c_2(b = "params", a = "credential")
        private Credential credential;

        public final Credential getCredential() {
            return credential;
        }

        @Override
        public boolean equals(Object o1) {
            if (this != o1) {
                if (o1 instanceof CredentialWrap) {
                    CredentialWrap other = (CredentialWrap) o1;
                    if (c.e.b.k.a(credential, other.credential)) {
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
        @com.google.gson.a.c_2(b = "AccessKeyId", a = "tempAKId")
        private String tempAKId;
        @com.google.gson.a.c_2(b = "AccessKeySecret", a = "tempAKSecret")
        private String tempAKSecret;
        @com.google.gson.a.c_2(b = "SecurityToken", a = "securityToken")
        private String securityToken;
        @com.google.gson.a.c_2(b = "Expiration", a = "expiration")
        private String expiration;
        @com.google.gson.a.c_2(b = "StatusCode", a = "statusCode")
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
                    if (c.e.b.k.a(statusCode, other.statusCode) && c.e.b.k.a((Object) tempAKId, (Object) other.tempAKId)
                            && c.e.b.k.a((Object) tempAKSecret, (Object) other.tempAKSecret)
                            && c.e.b.k.a((Object) securityToken, (Object) other.securityToken)
                            && c.e.b.k.a((Object) expiration, (Object) other.expiration)) {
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
        @f.c.f_2(a = "oss/getapppolicy")
        public static f.b_2 ossUploadCredential$default(ApiRequests apiRequests, int type, int mask, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: ossUploadCredential");
            }
            if ((mask & 1) != 0) {
                type = MediaType.IMAGE.getValue();
            }
            return apiRequests.ossUploadCredential(type);
        }
    }
}
