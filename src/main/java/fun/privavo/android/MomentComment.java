/*
 * Holds one comment on a moment as an immutable value, with its author details and an optional
 * reply target, and lets it travel between Android components as a Parcelable. The full
 * constructor sets every field once, and the no-argument and Parcel constructors both pass through
 * it. writeToParcel writes the fields in the same order the Parcel constructor reads them back.
 * equals and hashCode cover all fourteen fields, so two comments are equal only when every value
 * matches.
 */
package fun.privavo.android;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

public final class MomentComment implements Parcelable {
    private final String commentId;
    private final String textContent;
    private final String momentId;
    private final String authorId;
    private final String authorName;
    private final String authorNickName;
    private final String authorAvatar;
    private final String authorKindIcon;
    /**
     * This is the only non-string field, so it is parcelled as a single byte between
     * authorKindIcon and repliedUserName.
     */
    private final boolean isReply;
    private final String repliedUserName;
    private final String repliedUserNickName;
    private final String createTime;
    private final String momentMedia;
    private final String replyName;

    public MomentComment(
            @NonNull String commentId,
            @NonNull String textContent,
            @NonNull String momentId,
            @NonNull String authorId,
            @NonNull String authorName,
            @NonNull String authorNickName,
            @NonNull String authorAvatar,
            @NonNull String authorKindIcon,
            boolean isReply,
            @NonNull String repliedUserName,
            @NonNull String repliedUserNickName,
            @NonNull String createTime,
            @NonNull String momentMedia,
            @NonNull String replyName) {
        this.commentId = commentId;
        this.textContent = textContent;
        this.momentId = momentId;
        this.authorId = authorId;
        this.authorName = authorName;
        this.authorNickName = authorNickName;
        this.authorAvatar = authorAvatar;
        this.authorKindIcon = authorKindIcon;
        this.isReply = isReply;
        this.repliedUserName = repliedUserName;
        this.repliedUserNickName = repliedUserNickName;
        this.createTime = createTime;
        this.momentMedia = momentMedia;
        this.replyName = replyName;
    }


    /**
     * Builds a placeholder comment with every string empty and isReply false. Two such instances
     * are equal, and their hashCode is 0 because an empty string hashes to 0 and false adds 0.
     */
    public MomentComment() {
        this("","","","","","","","",
              false,"","","","","");
    }


    @NonNull
    public String getCommentId() {
        return commentId;
    }

    @NonNull
    public String getTextContent() {
        return textContent;
    }

    @NonNull
    public String getMomentId() {
        return momentId;
    }

    @NonNull
    public String getAuthorId() {
        return authorId;
    }

    @NonNull
    public String getAuthorName() {
        return authorName;
    }

    @NonNull
    public String getAuthorNickName() {
        return authorNickName;
    }

    @NonNull
    public String getAuthorAvatar() {
        return authorAvatar;
    }

    @NonNull
    public String getAuthorKindIcon() {
        return authorKindIcon;
    }

    @NonNull
    public String getRepliedUserName() {
        return repliedUserName;
    }

    @NonNull
    public String getRepliedUserNickName() {
        return repliedUserNickName;
    }

    @NonNull
    public String getCreateTime() {
        return createTime;
    }

    @NonNull
    public String getMomentMedia() {
        return momentMedia;
    }

    @NonNull
    public String getReplyName() {
        return replyName;
    }



    public MomentComment(Parcel in) {
        // The argument order must match writeToParcel exactly, because a Parcel stores values
        // without names. Java evaluates arguments left to right, so each readStringOrEmpty call
        // takes the next value. Moving a field here without also moving it in writeToParcel
        // silently shifts every later value, and a null string comes back as "".
        this(
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                in.readByte() != 0,
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                readStringOrEmpty(in),
                readStringOrEmpty(in)
        );
    }

    // Reads the next string from the parcel, using "" when it is null
    private static String readStringOrEmpty(Parcel in) {
        String value = in.readString();
        return value != null ? value : "";
    }

    /**
     * flags is ignored. The layout is eight strings, then one byte for isReply (1 for true, 0 for
     * false), then five strings. On reading, any nonzero byte becomes true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(commentId);
        dest.writeString(textContent);
        dest.writeString(momentId);
        dest.writeString(authorId);
        dest.writeString(authorName);
        dest.writeString(authorNickName);
        dest.writeString(authorAvatar);
        dest.writeString(authorKindIcon);
        dest.writeByte((byte) (isReply ? 1 : 0));
        dest.writeString(repliedUserName);
        dest.writeString(repliedUserNickName);
        dest.writeString(createTime);
        dest.writeString(momentMedia);
        dest.writeString(replyName);
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by its name CREATOR to rebuild instances from a
     * parcel. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<MomentComment> CREATOR = new Creator<MomentComment>() {
        @NonNull
        @Override
        public MomentComment createFromParcel(Parcel in) {
            return new MomentComment(in);
        }

        @NonNull
        @Override
        public MomentComment[] newArray(int size) {
            return new MomentComment[size];
        }
    };

    /**
     * Intrinsics.areEqual is Kotlin's null-safe equality: two nulls are equal, a null and a value
     * are not, and otherwise it calls String.equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof MomentComment) {
            MomentComment that = (MomentComment) other;
            return (Intrinsics.areEqual(this.commentId,that.commentId))&&
                    (Intrinsics.areEqual(this.textContent,that.textContent))&&
                    Intrinsics.areEqual(this.momentId,that.momentId)&&
                    Intrinsics.areEqual(this.authorId,that.authorId) &&
                    Intrinsics.areEqual(this.authorName,that.authorName) &&
                    Intrinsics.areEqual(this.authorNickName,that.authorNickName) &&
                    Intrinsics.areEqual(this.authorAvatar,that.authorAvatar) &&
                    Intrinsics.areEqual(this.authorKindIcon,that.authorKindIcon) &&
                    this.isReply == that.isReply &&
                    Intrinsics.areEqual(this.repliedUserName,that.repliedUserName) &&
                    Intrinsics.areEqual(this.repliedUserNickName,that.repliedUserNickName) &&
                    Intrinsics.areEqual(this.createTime,that.createTime) &&
                    Intrinsics.areEqual(this.momentMedia,that.momentMedia) &&
                    Intrinsics.areEqual(this.replyName,that.replyName);
        } else {
            return false;
        }
    }

    /**
     * Each step multiplies the running total by 31 and adds the next field's hash, in the same
     * field order as equals. A null counts as 0, isReply counts as 1 or 0, and overflow wraps.
     * Example: with every string empty and isReply true, the total is 0 until isReply makes it 1.
     * Five more steps multiply it by 31, giving 28629151.
     */
    @Override
    public int hashCode() {
        return (((((((((((((((commentId != null ? commentId.hashCode() : 0)) * 31
                + (textContent != null ? textContent.hashCode() : 0)) * 31
                + (momentId != null ? momentId.hashCode() : 0)) * 31
                + (authorId != null ? authorId.hashCode() : 0)) * 31
                + (authorName != null ? authorName.hashCode() : 0)) * 31
                + (authorNickName != null ? authorNickName.hashCode() : 0)) * 31
                + (authorAvatar != null ? authorAvatar.hashCode() : 0)) * 31
                + (authorKindIcon != null ? authorKindIcon.hashCode() : 0)) * 31
                + (isReply ? 1 : 0)) * 31
                + (repliedUserName != null ? repliedUserName.hashCode() : 0)) * 31
                + (repliedUserNickName != null ? repliedUserNickName.hashCode() : 0)) * 31
                + (createTime != null ? createTime.hashCode() : 0)) * 31
                + (momentMedia != null ? momentMedia.hashCode() : 0)) * 31
                + (replyName != null ? replyName.hashCode() : 0));
    }

    /**
     * The output begins with the label UiMomentComment and lists every field in declaration order,
     * with commentId shown as id.
     */
    @NonNull
    @Override
    public String toString() {
        return "UiMomentComment(id=" + this.commentId+", textContent=" + this.textContent+", momentId="
                + this.momentId + ", authorId=" + this.authorId + ", authorName="
                + this.authorName + ", authorNickName=" + this.authorNickName + ", authorAvatar="
                + this.authorAvatar + ", authorKindIcon=" + this.authorKindIcon + ", isReply="
                + this.isReply + ", repliedUserName=" + this.repliedUserName + ", repliedUserNickName="
                + this.repliedUserNickName + ", createTime=" + this.createTime + ", momentMedia=" + this.momentMedia
                + ", replyName=" + this.replyName +")";
    }
}
