/*
 * Pairs a display name with a list of media items and compares by both fields, with hashCode and
 * toString built from the same two fields. Both values are fixed at construction, and getItemList
 * returns the held list itself.
 */
package fun.privavo.android.vincent;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MediaBucket {
    private String displayName;
    private List<MediaItem> itemList;

    public final String getDisplayName() {
        return this.displayName;
    }

    public final List<MediaItem> getItemList() {
        return this.itemList;
    }

    @Override
    public boolean equals(Object other) {
        // Identity is checked first. Otherwise both the name and the list must be equal, using the
        // lists' own equals.
        if (this != other) {
            if (other instanceof MediaBucket) {
                MediaBucket bucket = (MediaBucket) other;
                if (Intrinsics.areEqual(this.displayName, bucket.displayName) && Intrinsics.areEqual(this.itemList, bucket.itemList)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String name = this.displayName;
        // Combines the two hashes as 31 * nameHash + listHash, so equal buckets hash equally. A
        // null field would count as 0.
        int result = (name != null ? name.hashCode() : 0) * 31;
        List<MediaItem> items = this.itemList;
        return result + (items != null ? items.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MediaBucket(displayName=" + this.displayName + ", itemList=" + this.itemList + ")";
    }

    /**
     * Both arguments are rejected if null.
     */
    public MediaBucket(String displayName, List<MediaItem> itemList) {
        Intrinsics.checkParameterIsNotNull(displayName, "displayName");
        Intrinsics.checkParameterIsNotNull(itemList, "itemList");
        this.displayName = displayName;
        this.itemList = itemList;
    }
}
