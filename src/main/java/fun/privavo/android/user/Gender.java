/*
 * Three gender values, each holding the display label that getLabel returns.
 */
package fun.privavo.android.user;

/**
 * 用户性别枚举
 */
public enum Gender {
    MALE("男"),
    FEMALE("女"),
    ALL("不限");

    private String label;

    Gender(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return label;
    }
}
