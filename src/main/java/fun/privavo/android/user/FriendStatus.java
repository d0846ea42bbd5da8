/*
 * Ranks how close another user is, from STRANGER at level 0 up to FRIEND at 3.
 */
package fun.privavo.android.user;

public enum FriendStatus {
    STRANGER(0),
    TEMP_FRIEND(1),
    ALUMNI(2),
    FRIEND(3);

    private int level;

    private FriendStatus(int level) {
        this.level = level;
    }

    public final int getLevel() { return level; }
}
