/*
 * Bubble types with the integer codes stored in HomeViewState and sent as the post's status.
 */
package fun.privavo.android.home.bubble;

public enum BubbleType {
    WANT(1),
    DOING(2);

    private int value; //状态值

    BubbleType(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }
}
