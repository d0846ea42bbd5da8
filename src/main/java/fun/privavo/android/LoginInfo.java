/*
 * Holds the login fields that Gson reads. Each field accepts its primary JSON key or the alternate
 * one, so either response shape fills it. The initial values stay when both keys are absent, and
 * -1 equals the CAN_TRY_LOGIN code in LoginResultMapper.
 */
package fun.privavo.android;

import com.google.gson.annotations.SerializedName;

public final class LoginInfo {
    @SerializedName(
            value = "id",
            alternate = {"account_code"}
    )
    private String accountId = "";
    @SerializedName(
            value = "token",
            alternate = {"ssid"}
    )
    private String token = "";
    @SerializedName(
            value = "signKey",
            alternate = {"user_id"}
    )
    private String signKey = "";
    @SerializedName(
            value = "regState",
            alternate = {"complete_state"}
    )
    private Integer regState = -1;

    public final String getAccountId() {
        return this.accountId;
    }

    public final void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public final String getToken() {
        return this.token;
    }

    public final String getSignKey() {
        return this.signKey;
    }

    public final Integer getRegState() {
        return this.regState;
    }
}
