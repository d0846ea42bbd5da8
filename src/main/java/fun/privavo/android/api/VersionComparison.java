/*
 * Three version-comparison modes, each carrying a fixed integer from 1 to 3 returned by getValue.
 */
package fun.privavo.android.api;

public enum VersionComparison {
    NEWER_THAN_EXCLUDE(1),
    OLDER_THAN_INCLUDE(2),
    OLDER_THAN_EXCLUDE(3)
    ;

    private final int value;

    public final int getValue() {
        return this.value;
    }

    private VersionComparison(int i) {
        this.value = i;
    }
}
