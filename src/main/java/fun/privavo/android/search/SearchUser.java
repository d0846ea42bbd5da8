/*
 * Holds one user from search results, filled by Gson, where each field takes a camelCase key or
 * one or more snake_case alternates. Eleven fields have getters and only blogImages has a setter,
 * which the result fragment uses to put the avatar in place of an empty image list. The
 * no-argument constructor passes a mask with all fifteen bits set to the default-filling
 * constructor, so a bare instance has -1 codes, a 0 friend flag, empty strings and a one-element
 * blog image list instead of nulls. equals, hashCode and toString cover all fifteen fields.
 */
package fun.privavo.android.search;

import fun.privavo.android.ImageInfo;

import java.util.List;

public final class SearchUser {
    /**
     * Read from "kindId" or "certify_state"; defaults to -1 and has no getter.
     */
    @com.google.gson.annotations.SerializedName(
            value = "kindId",
            alternate = {"certify_state"}
    )
    private Integer certifyId;
    @com.google.gson.annotations.SerializedName(
            value = "certifyIcon",
            alternate = {"certify_icon"}
    )
    private String certifyIcon;
    /**
     * Defaults to 0 rather than -1, unlike the other Integer fields.
     */
    @com.google.gson.annotations.SerializedName(
            value = "isFriend",
            alternate = {"is_friend"}
    )
    private Integer isFriend;
    @com.google.gson.annotations.SerializedName(
            value = "completeState",
            alternate = {"complete_state"}
    )
    private Integer completeState;
    @com.google.gson.annotations.SerializedName(
            value = "enrolledYear",
            alternate = {"admission_year"}
    )
    private Integer enrolledYear;
    @com.google.gson.annotations.SerializedName(
            value = "graduatedFrom",
            alternate = {"last_school"}
    )
    private String graduatedFrom;
    /**
     * The only field with two alternate keys, "city" and "city_name".
     */
    @com.google.gson.annotations.SerializedName(
            value = "livingCity",
            alternate = {"city", "city_name"}
    )
    private String livingCity;
    @com.google.gson.annotations.SerializedName(
            value = "birthDate",
            alternate = {"birthday"}
    )
    private String birthDate;
    @com.google.gson.annotations.SerializedName(
            value = "avatar"
    )
    private String avatar;
    /**
     * Identity of the user: the adapter's diff matches rows by it, and the result fragment
     * compares it with the stored account id.
     */
    @com.google.gson.annotations.SerializedName(
            value = "id",
            alternate = {"account_code"}
    )
    private String id;
    @com.google.gson.annotations.SerializedName(
            value = "realName",
            alternate = {"user_name"}
    )
    private String realName;
    @com.google.gson.annotations.SerializedName(
            value = "showName",
            alternate = {"show_name"}
    )
    private String showName;
    @com.google.gson.annotations.SerializedName(
            value = "nickName",
            alternate = {"nick_name"}
    )
    private String nickName;
    @com.google.gson.annotations.SerializedName(
            value = "sexStr",
            alternate = {"sex"}
    )
    private String sexStr;
    /**
     * Defaults to a one-element list, so a default instance is not replaced by the avatar in the
     * fragment, and with one image it gets the SINGLE view type.
     */
    @com.google.gson.annotations.SerializedName(
            value = "blogImages",
            alternate = {"blog_images"}
    )
    private List<ImageInfo> blogImages;

    public final String getCertifyIcon() {
        return this.certifyIcon;
    }

    public final Integer getEnrolledYear() {
        return this.enrolledYear;
    }

    public final String getGraduatedFrom() {
        return this.graduatedFrom;
    }

    public final String getLivingCity() {
        return this.livingCity;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getId() {
        return this.id;
    }

    public final String getRealName() {
        return this.realName;
    }

    public final String getShowName() {
        return this.showName;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getSexStr() {
        return this.sexStr;
    }

    /**
     * The only mutator; the result fragment calls it after deserialization.
     */
    public final void setBlogImages(List<ImageInfo> blogImages) {
        this.blogImages = blogImages;
    }

    public final List<ImageInfo> getBlogImages() {
        return this.blogImages;
    }

    /**
     * Stores every argument as given, nulls included.
     */
    public SearchUser(Integer certifyId, String certifyIcon, Integer isFriend, Integer completeState, Integer enrolledYear, String graduatedFrom, String livingCity, String birthDate, String avatar, String id, String realName, String showName, String nickName, String sexStr, List<ImageInfo> blogImages) {
        this.certifyId = certifyId;
        this.certifyIcon = certifyIcon;
        this.isFriend = isFriend;
        this.completeState = completeState;
        this.enrolledYear = enrolledYear;
        this.graduatedFrom = graduatedFrom;
        this.livingCity = livingCity;
        this.birthDate = birthDate;
        this.avatar = avatar;
        this.id = id;
        this.realName = realName;
        this.showName = showName;
        this.nickName = nickName;
        this.sexStr = sexStr;
        this.blogImages = blogImages;
    }

    // each set bit in mask replaces the matching argument with its default value
    public SearchUser(Integer certifyId, String certifyIcon, Integer isFriend, Integer completeState, Integer enrolledYear, String graduatedFrom, String livingCity, String birthDate, String avatar, String id, String realName, String showName, String nickName, String sexStr, List<ImageInfo> blogImages, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit n of mask stands for the n-th argument, counting from 0: e.g. mask 0x200 | 0x4000
        // replaces only id with "" and blogImages with the default list and keeps the other
        // thirteen arguments; marker is not read.
        this((mask & 1) != 0 ? Integer.valueOf(-1) : certifyId,
                (mask & 2) != 0 ? "" : certifyIcon,
                (mask & 4) != 0 ? Integer.valueOf(0) : isFriend,
                (mask & 8) != 0 ? Integer.valueOf(-1) : completeState,
                (mask & 0x10) != 0 ? Integer.valueOf(-1) : enrolledYear,
                (mask & 0x20) != 0 ? "" : graduatedFrom,
                (mask & 0x40) != 0 ? "" : livingCity,
                (mask & 0x80) != 0 ? "" : birthDate,
                (mask & 0x100) != 0 ? "" : avatar,
                (mask & 0x200) != 0 ? "" : id,
                (mask & 0x400) != 0 ? "" : realName,
                (mask & 0x800) != 0 ? "" : showName,
                (mask & 0x1000) != 0 ? "" : nickName,
                (mask & 0x2000) != 0 ? "" : sexStr,
                (mask & 0x4000) != 0 ? kotlin.collections.CollectionsKt.listOf(new ImageInfo(null, null, null, null, null, 31, null)) : blogImages);
    }

    /**
     * The same reference is equal at once; otherwise the other object must be a SearchUser whose
     * fifteen fields all compare null-safely equal, and anything else gives false.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SearchUser) {
                SearchUser user = (SearchUser) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.certifyId, user.certifyId) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.certifyIcon, (Object) user.certifyIcon) && kotlin.jvm.internal.Intrinsics.areEqual(this.isFriend, user.isFriend) && kotlin.jvm.internal.Intrinsics.areEqual(this.completeState, user.completeState) && kotlin.jvm.internal.Intrinsics.areEqual(this.enrolledYear, user.enrolledYear) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.graduatedFrom, (Object) user.graduatedFrom) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.livingCity, (Object) user.livingCity) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.birthDate, (Object) user.birthDate) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.avatar, (Object) user.avatar) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.id, (Object) user.id) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.realName, (Object) user.realName) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.showName, (Object) user.showName) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.nickName, (Object) user.nickName) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.sexStr, (Object) user.sexStr) && kotlin.jvm.internal.Intrinsics.areEqual(this.blogImages, user.blogImages)) {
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
        // Folds the fifteen field hashes in declaration order, multiplying by 31 after each one
        // except the last and using 0 for null, so equal objects get equal hashes; an all-null
        // instance hashes to 0.
        int result = (this.certifyId != null ? this.certifyId.hashCode() : 0) * 31;
        result = (result + (this.certifyIcon != null ? this.certifyIcon.hashCode() : 0)) * 31;
        result = (result + (this.isFriend != null ? this.isFriend.hashCode() : 0)) * 31;
        result = (result + (this.completeState != null ? this.completeState.hashCode() : 0)) * 31;
        result = (result + (this.enrolledYear != null ? this.enrolledYear.hashCode() : 0)) * 31;
        result = (result + (this.graduatedFrom != null ? this.graduatedFrom.hashCode() : 0)) * 31;
        result = (result + (this.livingCity != null ? this.livingCity.hashCode() : 0)) * 31;
        result = (result + (this.birthDate != null ? this.birthDate.hashCode() : 0)) * 31;
        result = (result + (this.avatar != null ? this.avatar.hashCode() : 0)) * 31;
        result = (result + (this.id != null ? this.id.hashCode() : 0)) * 31;
        result = (result + (this.realName != null ? this.realName.hashCode() : 0)) * 31;
        result = (result + (this.showName != null ? this.showName.hashCode() : 0)) * 31;
        result = (result + (this.nickName != null ? this.nickName.hashCode() : 0)) * 31;
        result = (result + (this.sexStr != null ? this.sexStr.hashCode() : 0)) * 31;
        return result + (this.blogImages != null ? this.blogImages.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists all fifteen fields in declaration order, with null printed as "null".
        return "SearchUser(certifyId=" + this.certifyId + ", certifyIcon=" + this.certifyIcon + ", isFriend=" + this.isFriend + ", completeState=" + this.completeState + ", enrolledYear=" + this.enrolledYear + ", graduatedFrom=" + this.graduatedFrom + ", livingCity=" + this.livingCity + ", birthDate=" + this.birthDate + ", avatar=" + this.avatar + ", id=" + this.id + ", realName=" + this.realName + ", showName=" + this.showName + ", nickName=" + this.nickName + ", sexStr=" + this.sexStr + ", blogImages=" + this.blogImages + ")";
    }

    public SearchUser() {
        // 32767 is 0x7FFF, the lowest fifteen bits set, so every argument is replaced by its
        // default and the nulls passed here are never stored.
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32767, null);
    }
}
