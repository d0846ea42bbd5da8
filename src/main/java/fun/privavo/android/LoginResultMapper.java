/*
 * Builds a DbAccount from a LoginInfo that may be null, replacing a null id, token or sign key
 * with an empty string. The account is marked valid only when regState equals the LOGIN_SUCCESS
 * code and all three strings are non-blank. LoginState maps each registration stage to the integer
 * compared with regState.
 */
package fun.privavo.android;

import kotlin.text.StringsKt;

public final class LoginResultMapper {
    public static final LoginResultMapper INSTANCE = new LoginResultMapper();
    private static String cachedUserId = "";

    public final DbAccount mapLoginResult(LoginInfo loginInfo) {
        DbAccount account = new DbAccount();
        String signKey = "";
        String accountId;
        if (loginInfo == null || (accountId = loginInfo.getAccountId()) == null) {
            accountId = "";
        }
        account.setId(accountId);
        String token;
        if (loginInfo == null || (token = loginInfo.getToken()) == null) {
            token = "";
        }
        account.setToken(token);
        if (loginInfo != null) {
            String loginSignKey = loginInfo.getSignKey();
            if (loginSignKey != null) {
                signKey = loginSignKey;
            }
        }
        account.setSignKey(signKey);
        Integer regState;
        if (loginInfo != null) {
            regState = loginInfo.getRegState();
        } else {
            regState = null;
        }
        // Example: regState 3 with id, token and sign key all set gives valid true. The same data
        // with a blank token, or a null LoginInfo, gives false.
        int successCode = LoginState.LOGIN_SUCCESS.getCode();
        // Valid only after a finished registration with id, token and sign key all present
        account.setValid(regState != null && regState.intValue() == successCode
                && !StringsKt.isBlank(account.getId())
                && !StringsKt.isBlank(account.getToken())
                && !StringsKt.isBlank(account.getSignKey()));
        return account;
    }

    private LoginResultMapper() {
    }

    /**
     * LOGIN_SUCCESS is the only code that can make an account valid.
     */
    public enum LoginState {
        CAN_TRY_LOGIN(-1),
        NEED_REGISTER(0),
        UN_FINISH_TWO(1),
        UN_FINISH_THR(2),
        LOGIN_SUCCESS(3);

        private final int code;

        public final int getCode() {
            return this.code;
        }

        private LoginState(int code) {
            this.code = code;
        }
    }
}
