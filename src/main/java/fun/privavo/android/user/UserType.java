/*
 * Lists user kinds, each carrying a fixed integer code, 0 to 3, read through getTypeCode.
 */
package fun.privavo.android.user;

public enum UserType {

    NORMAL(0),
    SYSTEM(1),
    OPERATION(2),
    ANONYMOUS(3);

    private int typeCode;

    private UserType(int typeCode) {
        this.typeCode = typeCode;
    }

    public final int getTypeCode() {
        return typeCode;
    }

}
