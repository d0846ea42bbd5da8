/*
 * Verification scenes, each with a fixed integer code returned by getCode.
 */
package fun.privavo.android.api;

public enum VerifyScene {
    LOGIN_REGISTER(1),
    PASSWORD_RESET(2);

    private final int code;

    VerifyScene(int i) {
        this.code = i;
    }

    public final int getCode() {
        return this.code;
    }
}
