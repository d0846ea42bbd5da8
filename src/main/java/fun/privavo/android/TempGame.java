/*
 * Plain value object for a game entry that Gson can fill from JSON, using either its own key names
 * or alternate keys such as "truth_code" or "content". equals, hashCode and toString all work over
 * the same four string fields. Two instances with equal fields therefore behave as the same key in
 * sets and maps.
 */
package fun.privavo.android;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TempGame {
    /**
     * When reading, Gson accepts "id" or either alternate key. When writing, it uses "id".
     */
    @com.google.gson.annotations.SerializedName(value = "id", alternate = {"truth_code", "adventure_code"})
    private String id;
    @com.google.gson.annotations.SerializedName(value = "authorId", alternate = {"account_code"})
    private String authorId;
    @com.google.gson.annotations.SerializedName(value = "textContent", alternate = {"content"})
    private String textContent;
    @com.google.gson.annotations.SerializedName(value = "createTime", alternate = "create_time")
    private String createTime;

    /**
     * There are no null checks here, so any field may be null. equals and hashCode both handle
     * null.
     */
    public TempGame(String id, String authorId, String textContent, String createTime) {
        this.id = id;
        this.authorId = authorId;
        this.textContent = textContent;
        this.createTime = createTime;
    }

    // Each set bit in mask replaces the matching argument with an empty string
    public TempGame(String id, String authorId, String textContent, String createTime, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id, (mask & 2) != 0 ? "" : authorId, (mask & 4) != 0 ? "" : textContent,
                (mask & 8) != 0 ? "" : createTime);
    }

    public TempGame() {
        // Mask 15 is binary 1111, so all four fields start as "" rather than null. Gson uses a
        // no-argument constructor when one exists, so keys missing from the JSON stay "".
        this(null, null, null, null, 15, null);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if(obj instanceof TempGame){
            TempGame objData = (TempGame)obj;
            return Intrinsics.areEqual(this.id,objData.id) &&
                    Intrinsics.areEqual(this.authorId,objData.authorId) &&
                    Intrinsics.areEqual(this.textContent,objData.textContent) &&
                    Intrinsics.areEqual(this.createTime,objData.createTime);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null fields hash as 0, and each step multiplies by 31, so field order affects the
        // result.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (authorId != null ? authorId.hashCode() : 0);
        result = 31 * result + (textContent != null ? textContent.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TempGame(id=" + id + ", authorId=" + authorId + ", textContent=" + textContent + ", createTime=" + createTime + ")";
    }
}
