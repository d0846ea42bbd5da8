/*
 * Holds one comment on a moment as parsed from server JSON, accepting either of two key spellings
 * per field. toCommentItem flattens the comment author, the replied-to user and the moment image
 * into a MomentComment, replacing every null with "". The reply flag is derived from the replied
 * user's name. equals, hashCode and toString cover the same eight fields.
 */
package fun.privavo.android;

import com.google.gson.annotations.SerializedName;
import fun.privavo.android.user.UserProfile;
import kotlin.jvm.internal.Intrinsics;

public final class ApiMomentComment {

    @SerializedName(value = "id", alternate = "comment_code")
    private String id;

    @SerializedName(value = "textContent", alternate = "content")
    private String textContent;

    @SerializedName(value = "momentId", alternate = "blog_code")
    private String momentId;

    @SerializedName(value = "replyName", alternate = "reply_type_name")
    private String replyName;

    @SerializedName(value = "author", alternate = "comment_userinfo")
    private UserProfile author;

    /**
     * Only its name is read, and it is passed on as the moment photo id.
     */
    @SerializedName(value = "momentMedia", alternate = "blog_image")
    private ImageInfo momentMedia;

    /**
     * The user this comment replies to. Its name also decides whether the comment counts as a
     * reply.
     */
    @SerializedName(value = "repliedUser", alternate = "replied_userinfo")
    private UserProfile repliedUser;

    @SerializedName(value = "createTime", alternate = "create_time")
    private String createTime;

    /**
     * Builds the display comment. Every string field of the result is non-null, and missing data
     * becomes "".
     */
    public final MomentComment toCommentItem() {

        String authorId = null;
        String authorName = null;
        String authorNickName = null;
        String authorAvatar = null;
        String authorKindIcon = null;

        // When the author is null, all five author values stay null and become "" below. The
        // author id is the profile's account code.
        if (this.author != null) {
            authorId = this.author.getAccountCode();
            authorName = this.author.getUserName();
            authorNickName = this.author.getNickName();
            authorAvatar = this.author.getAvatar();
            authorKindIcon = this.author.getCertifyIcon();
        }

        final String repliedUserName = this.repliedUser != null ? this.repliedUser.getUserName() : null;
        final String repliedUserNickName = this.repliedUser != null ? this.repliedUser.getNickName() : null;
        final String photoId = this.momentMedia != null ? this.momentMedia.getName() : null;
        // True only when the replied user has a non-empty user name. For example, a replied user
        // with userName "" and a nickname still gives false.
        final boolean isReply = !(repliedUserName == null || repliedUserName.length() == 0);
        final String momentPhotoId = photoId != null ? photoId : "";
        // Arguments follow MomentComment's order: ids and text, then author details, then reply
        // flag and replied names, then time, photo id and reply name.
        final MomentComment momentComment = new MomentComment(this.id != null ? this.id : "", (this.textContent != null ? this.textContent : ""), (this.momentId != null ? this.momentId : ""),
                authorId == null ? "" : authorId,
                authorName == null ? "" : authorName,
                authorNickName == null ? "" : authorNickName,
                authorAvatar == null ? "" : authorAvatar,
                authorKindIcon == null ? "" : authorKindIcon, isReply,
                (repliedUserName != null ? repliedUserName : ""),
                (repliedUserNickName != null ? repliedUserNickName : ""),
                this.createTime != null ? this.createTime : "", momentPhotoId,
                this.replyName != null ? this.replyName : "");

        return momentComment;
    }

    /**
     * Compares all eight fields with null-safe equality, and returns true immediately for the same
     * instance.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this != obj) {
            if (!(obj instanceof ApiMomentComment)) return false;
            final ApiMomentComment other = (ApiMomentComment) obj;
            if (!Intrinsics.areEqual((Object) this.id, (Object) other.id)) return false;
            if (!Intrinsics.areEqual((Object) this.textContent, (Object) other.textContent)) return false;
            if (!Intrinsics.areEqual((Object) this.momentId, (Object) other.momentId)) return false;
            if (!Intrinsics.areEqual((Object) this.replyName, (Object) other.replyName)) return false;
            if (!Intrinsics.areEqual(this.author, other.author)) return false;
            if (!Intrinsics.areEqual(this.momentMedia, other.momentMedia)) return false;
            if (!Intrinsics.areEqual(this.repliedUser, other.repliedUser)) return false;
            return Intrinsics.areEqual((Object) this.createTime, (Object) other.createTime);
        }
        return true;
    }


    @Override
    public int hashCode() {
        // Uses the same eight fields as equals, with multiplier 31 and 0 for null.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (textContent != null ? textContent.hashCode() : 0);
        result = 31 * result + (momentId != null ? momentId.hashCode() : 0);
        result = 31 * result + (replyName != null ? replyName.hashCode() : 0);
        result = 31 * result + (author != null ? author.hashCode() : 0);
        result = 31 * result + (momentMedia != null ? momentMedia.hashCode() : 0);
        result = 31 * result + (repliedUser != null ? repliedUser.hashCode() : 0);
        result = 31 * result + (createTime != null ? createTime.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {
        // Lists all eight fields, and the nested profiles and image are printed through their own
        // toString.
        return "ApiMomentComment(id=" + this.id + ", textContent=" + this.textContent + ", momentId=" +
                this.momentId + ", replyName=" + this.replyName + ", author=" + this.author + ", momentMedia=" + this.momentMedia +
                ", repliedUser=" + this.repliedUser + ", createTime=" + this.createTime + ")";
    }
}
