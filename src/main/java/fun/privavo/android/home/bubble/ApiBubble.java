/*
 * Holds one map bubble as decoded from JSON by Gson, with SerializedName mapping each wire key to
 * a field. toBubble converts it into a UiBubble built only from non-null values. Every field is
 * nullable because any key may be absent or null, so toBubble supplies defaults, parses the lonlat
 * text into coordinates and maps the nested user's certification state to a UserType. equals and
 * hashCode cover all eleven fields, treating null safely.
 */
package fun.privavo.android.home.bubble;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.annotations.SerializedName;

import fun.privavo.android.MapUtils;
import fun.privavo.android.user.UserProfile;
import fun.privavo.android.user.UserType;

public final class ApiBubble {
    @SerializedName(
            value = "bubble_code"
    )
    private String id;
    @SerializedName(
            value = "account_code"
    )
    private String authorId;
    @SerializedName(
            value = "user_name"
    )
    private String authorName;
    @SerializedName(
            value = "nick_name"
    )
    private String authorNickName;
    @SerializedName(
            value = "avatar"
    )
    private String authorAvatar;
    @SerializedName(
            value = "sex"
    )
    private Integer authorSex;
    @SerializedName(
            value = "type"
    )
    private Integer bubbleType;
    @SerializedName(
            value = "content"
    )
    private String bubbleContent;
    /**
     * Coordinates as one text value; toBubble parses it with MapUtils.parseLatLng.
     */
    @SerializedName(
            value = "lonlat"
    )
    private String bubbleLatLng;
    /**
     * Nested user profile; toBubble takes user name, nick name, certify icon, last school and
     * certify state from here, not from the top-level user_name and nick_name fields.
     */
    @SerializedName(
            value = "simple_userinfo"
    )
    private UserProfile apiUser;
    @SerializedName(
            value = "expire_time"
    )
    private Long expireTime;

    /**
     * Raw expiry, possibly null; toBubble maps null to 0.
     */
    public final Long getExpireTime() {
        return this.expireTime;
    }

    /**
     * Builds the UI model, replacing every missing value with a default: empty strings, -1 for sex
     * and type, 0 for expiry and certify state, and 0.0 for both coordinates when lonlat is absent
     * or parsing returns null.
     */
    public final UiBubble toBubble() {
        String latLngText = this.bubbleLatLng;
        LatLng latLng;
        if (latLngText != null) {
            latLng = MapUtils.parseLatLng(latLngText);
        } else {
            latLng = null;
        }

        String bubbleId = this.id;
        if (bubbleId == null) {
            bubbleId = "";
        }

        String content = this.bubbleContent;
        if (content == null) {
            content = "";
        }

        String avatar = this.authorAvatar;
        if (avatar == null) {
            avatar = "";
        }

        int sex = this.authorSex != null ? this.authorSex.intValue() : -1;
        String userName;
        // Each profile value falls back to empty when the whole profile or that value is null.
        if (this.apiUser == null || (userName = this.apiUser.getUserName()) == null) {
            userName = "";
        }

        String nickName;
        if (this.apiUser == null || (nickName = this.apiUser.getNickName()) == null) {
            nickName = "";
        }

        String remark;
        if (this.apiUser == null || (remark = this.apiUser.getCertifyIcon()) == null) {
            remark = "";
        }

        String author = this.authorId;
        if (author == null) {
            author = "";
        }

        long expire = this.expireTime != null ? this.expireTime.longValue() : 0L;
        int type = this.bubbleType != null ? this.bubbleType.intValue() : -1;
        double latitude = latLng != null ? latLng.latitude : 0.0D;
        double longitude = latLng != null ? latLng.longitude : 0.0D;
        String signature;
        if (this.apiUser == null || (signature = this.apiUser.getLastSchool()) == null) {
            signature = "";
        }

        Integer rawUserType;
        int userTypeValue;
        // A missing profile or certify state counts as code 0, which then goes through the same
        // comparisons below.
        if (this.apiUser != null && (rawUserType = this.apiUser.getCertifyState()) != null) {
            userTypeValue = rawUserType;
        } else {
            userTypeValue = 0;
        }

        // Checked in order SYSTEM, ANONYMOUS, OPERATION, and the first matching code wins; any
        // other code becomes NORMAL.
        UserType userType;
        if (userTypeValue == UserType.SYSTEM.getTypeCode()) {
            userType = UserType.SYSTEM;
        } else if (userTypeValue == UserType.ANONYMOUS.getTypeCode()) {
            userType = UserType.ANONYMOUS;
        } else if (userTypeValue == UserType.OPERATION.getTypeCode()) {
            userType = UserType.OPERATION;
        } else {
            userType = UserType.NORMAL;
        }

        // Positional arguments: type comes from bubbleType, author from authorId, remark from the
        // profile's certify icon and signature from its last school.
        return new UiBubble(bubbleId, type, latitude, longitude, author, userName, nickName, remark, content, avatar, sex, expire, userType, signature);
    }

    /**
     * 31-based hash over all eleven fields in declaration order, with null counted as 0, matching
     * the fields equals compares. For example, with only id set to a value whose hash is h, the
     * result is h·31^10, wrapping on int overflow.
     */
    @Override
    public int hashCode() {
        int result = (this.id != null ? this.id.hashCode() : 0) * 31;
        result = (result + (this.authorId != null ? this.authorId.hashCode() : 0)) * 31;
        result = (result + (this.authorName != null ? this.authorName.hashCode() : 0)) * 31;
        result = (result + (this.authorNickName != null ? this.authorNickName.hashCode() : 0)) * 31;
        result = (result + (this.authorAvatar != null ? this.authorAvatar.hashCode() : 0)) * 31;
        result = (result + (this.authorSex != null ? this.authorSex.hashCode() : 0)) * 31;
        result = (result + (this.bubbleType != null ? this.bubbleType.hashCode() : 0)) * 31;
        result = (result + (this.bubbleContent != null ? this.bubbleContent.hashCode() : 0)) * 31;
        result = (result + (this.bubbleLatLng != null ? this.bubbleLatLng.hashCode() : 0)) * 31;
        result = (result + (this.apiUser != null ? this.apiUser.hashCode() : 0)) * 31;
        return result + (this.expireTime != null ? this.expireTime.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ApiBubble(id=" + this.id + ", authorId=" + this.authorId + ", authorName=" + this.authorName + ", authorNickName=" + this.authorNickName + ", authorAvatar=" + this.authorAvatar + ", authorSex=" + this.authorSex + ", bubbleType=" + this.bubbleType + ", bubbleContent=" + this.bubbleContent + ", bubbleLatLng=" + this.bubbleLatLng + ", apiUser=" + this.apiUser + ", expireTime=" + this.expireTime + ")";
    }

    public ApiBubble(String id, String authorId, String authorName, String authorNickName, String authorAvatar, Integer authorSex, Integer bubbleType, String bubbleContent, String bubbleLatLng, UserProfile apiUser, Long expireTime) {
        this.id = id;
        this.authorId = authorId;
        this.authorName = authorName;
        this.authorNickName = authorNickName;
        this.authorAvatar = authorAvatar;
        this.authorSex = authorSex;
        this.bubbleType = bubbleType;
        this.bubbleContent = bubbleContent;
        this.bubbleLatLng = bubbleLatLng;
        this.apiUser = apiUser;
        this.expireTime = expireTime;
    }

    /**
     * Applies default arguments: bit 1 (id) through bit 1024 (expireTime) each replace one
     * argument with its default. The defaults are an empty string, -1 for sex and type, a null
     * profile and 0 for expiry.
     */
    public ApiBubble(String id, String authorId, String authorName, String authorNickName, String authorAvatar, Integer authorSex, Integer bubbleType, String bubbleContent, String bubbleLatLng, UserProfile apiUser, Long expireTime, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? "" : authorId,
                (mask & 4) != 0 ? "" : authorName,
                (mask & 8) != 0 ? "" : authorNickName,
                (mask & 16) != 0 ? "" : authorAvatar,
                (mask & 32) != 0 ? Integer.valueOf(-1) : authorSex,
                (mask & 64) != 0 ? Integer.valueOf(-1) : bubbleType,
                (mask & 128) != 0 ? "" : bubbleContent,
                (mask & 256) != 0 ? "" : bubbleLatLng,
                (mask & 512) != 0 ? (UserProfile) null : apiUser,
                (mask & 1024) != 0 ? Long.valueOf(0L) : expireTime);
    }

    /**
     * mask 2047 sets all eleven bits, so every field starts at its default. Gson uses this
     * no-argument constructor, so keys absent from the JSON keep these defaults, while an explicit
     * JSON null still stores null.
     */
    public ApiBubble() {
        this((String) null, (String) null, (String) null, (String) null, (String) null, (Integer) null, (Integer) null, (String) null, (String) null, (UserProfile) null, (Long) null, 2047, (DefaultConstructorMarker) null);
    }

    /**
     * The same reference is equal; otherwise other must be an ApiBubble with every field equal,
     * where null matches only null.
     */
    @Override
    public boolean equals(Object other) {
        boolean result;
        if (this != other) {
            if (other instanceof ApiBubble) {
                ApiBubble bubble = (ApiBubble) other;
                if (Intrinsics.areEqual(this.id, bubble.id) && Intrinsics.areEqual(this.authorId, bubble.authorId) && Intrinsics.areEqual(this.authorName, bubble.authorName) && Intrinsics.areEqual(this.authorNickName, bubble.authorNickName) && Intrinsics.areEqual(this.authorAvatar, bubble.authorAvatar) && Intrinsics.areEqual(this.authorSex, bubble.authorSex) && Intrinsics.areEqual(this.bubbleType, bubble.bubbleType) && Intrinsics.areEqual(this.bubbleContent, bubble.bubbleContent) && Intrinsics.areEqual(this.bubbleLatLng, bubble.bubbleLatLng) && Intrinsics.areEqual(this.apiUser, bubble.apiUser) && Intrinsics.areEqual(this.expireTime, bubble.expireTime)) {
                    return true;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }
}
