/*
 * Search categories, each with a fixed integer code from 0 to 3 read through getValue.
 */
package fun.privavo.android.search;

public enum SearchType {
    NONE(0),
    MOMENT(1),
    USER(2),
    PLACE(3);

    private final int value;

    public final int getValue() {
        return this.value;
    }

    SearchType(int value) {
        this.value = value;
    }
}
