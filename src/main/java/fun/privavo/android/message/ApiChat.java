/*
 * Gson model of one row of the private-letter table. Gson fills the private fields from the JSON
 * keys named in the annotations, and each getter returns its field unchanged. Every field is a
 * String or a boxed Integer, so a key the server leaves out stays null rather than becoming 0.
 * Readers of any getter must therefore allow for null.
 */
package fun.privavo.android.message;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one row of the private-letter table (notice/privatelettertable): the peer, its
 * unread count and the last message. ChatMapper turns it into a UiChat.
 */
public final class ApiChat {
    @SerializedName("id")
    private String id;
    @SerializedName("target_account_code")
    private String targetId;
    @SerializedName("target_user_name")
    private String targetName;
    @SerializedName("target_nick_name")
    private String targetNickName;
    @SerializedName("target_avatar")
    private String targetAvatar;
    /**
     * The peer's user type, kept as the raw number from the server; no mapping to a type is done
     * here.
     */
    @SerializedName("target_user_type")
    private Integer targetType;
    @SerializedName("target_certify_icon")
    private String targetCertifyIcon;
    @SerializedName("is_friend")
    private Integer isFriend;
    @SerializedName("unread_num")
    private Integer unreadNum;
    @SerializedName("last_content_type")
    private Integer lastContentType;
    @SerializedName("last_content")
    private String lastContent;
    /**
     * Kept as the string the server sends; nothing here parses it or applies a time zone.
     */
    @SerializedName("last_time")
    private String lastTime;

    public final String getId() {
        return id;
    }

    public final String getTargetId() {
        return targetId;
    }

    public final String getTargetName() {
        return targetName;
    }

    public final String getTargetNickName() {
        return targetNickName;
    }

    public final String getTargetAvatar() {
        return targetAvatar;
    }

    public final Integer getTargetType() {
        return targetType;
    }

    public final String getTargetCertifyIcon() {
        return targetCertifyIcon;
    }

    public final Integer getIsFriend() {
        return isFriend;
    }

    public final Integer getUnreadNum() {
        return unreadNum;
    }

    public final Integer getLastContentType() {
        return lastContentType;
    }

    public final String getLastContent() {
        return lastContent;
    }

    public final String getLastTime() {
        return lastTime;
    }
}
