/*
 * A plain holder that Gson fills through the keys in @SerializedName, with getters only. A key
 * missing from the JSON leaves its field null, which is why MessageViewModel.setNoticeSummary
 * turns nulls into 0 or "".
 */
package fun.privavo.android.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the notice summary (notice/toplist): unread counts per notice kind, the total,
 * and the avatars of the latest friend requests.
 */
public final class UnreadCounts {
    @SerializedName("total_unread_num")
    private Integer totalUnreadNum;
    @SerializedName("activity_unread_num")
    private Integer activityUnreadNum;
    @SerializedName("friend_request_num")
    private Integer friendRequestNum;
    /**
     * May be null, shorter than three or hold null elements; setNoticeSummary reads only the first
     * three positions.
     */
    @SerializedName("friend_request_avatars")
    private List<String> friendRequestAvatars;
    @SerializedName("comment_num")
    private Integer commentNum;
    @SerializedName("favour_spread_num")
    private Integer favourSpreadNum;

    public final Integer getTotalUnreadNum() {
        return totalUnreadNum;
    }

    public final Integer getActivityUnreadNum() {
        return activityUnreadNum;
    }

    public final Integer getFriendRequestNum() {
        return friendRequestNum;
    }

    public final List<String> getFriendRequestAvatars() {
        return friendRequestAvatars;
    }

    public final Integer getCommentNum() {
        return commentNum;
    }

    public final Integer getFavourSpreadNum() {
        return favourSpreadNum;
    }
}
