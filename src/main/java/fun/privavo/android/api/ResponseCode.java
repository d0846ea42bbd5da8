/*
 * Named result codes carried in ApiResBody.code; ApiResponses compares against SUCCESS and
 * R_LOGIN.
 */
package fun.privavo.android.api;

public enum ResponseCode {
    SUCCESS(10000),
    ERROR_S(11000),
    LOGIC_H(13000),
    R_LOGIN(15000),
    ;

    private final int value;

    public final int getValue() {
        return this.value;
    }

    private ResponseCode(int value) {
        this.value = value;
    }
}
