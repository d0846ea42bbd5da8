/*
 * Mirrors a user profile sent as JSON: Gson fills the annotated fields by key, and the object is
 * then turned into the two forms the app works with. Every field is a boxed or reference type that
 * can be null, so toDbUser and toUser each replace null with an empty string, -1 or 0 before
 * passing values on. toDbUser keeps codes as raw numbers for storage, while toUser decodes the
 * certify state into a UserType, the friend flag into a boolean and the relation code into a
 * FriendStatus. The bitmask constructor supplies the same kind of defaults when an instance is
 * created.
 */
package fun.privavo.android.user;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserProfile {
   @SerializedName(value= "account_code") private String accountCode;
   /**
    * Gson reads this field from either "avatar" or "head_pic" but writes only "avatar"; city below
    * works the same way with "city_name".
    */
   @SerializedName(value = "avatar", alternate = {"head_pic"}) private String avatar;
   @SerializedName(value = "sex") private String sex;
   @SerializedName(value = "user_name") private String userName;
   @SerializedName(value = "nick_name") private String nickName;
   @SerializedName(value = "show_name") private String showName;
   @SerializedName(value = "birthday") private String birthday;
   @SerializedName(value = "city", alternate = {"city_name"}) private String city;
   @SerializedName(value = "city_code") private Long cityCode;
    @SerializedName(value = "last_school") private String lastSchool;
    @SerializedName(value = "last_school_code") private Long lastSchoolCode;
    /**
     * A year, or -1 when it is defaulted by the bitmask constructor or by the conversions.
     */
    @SerializedName(value = "admission_year") private Integer admissionYear;
    @SerializedName(value = "certify_state") private Integer certifyState;
    @SerializedName(value = "certify_icon") private String certifyIcon;
    @SerializedName(value = "introduction") private String introduction;
    @SerializedName(value = "lt_color") private String ltColor;
    @SerializedName(value = "rb_color") private String rbColor;
    /**
     * Numeric flag; toUser treats only the value 1 as true.
     */
    @SerializedName(value = "is_friend") private Integer isFriend;
    @SerializedName(value = "friend_count") private Integer friendCount;
    @SerializedName(value = "blog_count") private Integer blogCount;
    @SerializedName(value = "favour_count") private Integer favourCount;
    @SerializedName(value = "spread_count") private Integer spreadCount;
    @SerializedName(value = "share_count") private Integer shareCount;
    @SerializedName(value = "comment_count") private Integer commentCount;
    @SerializedName(value = "telephone") private String telephone;
    @SerializedName(value = "lonlat") private String lonlat;
    @SerializedName(value = "middle_desc") private String middleDesc;
    /**
     * Raw level code, decoded in toUser against the FriendStatus levels, and read as 0 when
     * absent.
     */
    @SerializedName(value = "relation_type") private Integer relationType;
    @SerializedName(value = "self_lonlat") private String selfLonlat;
    @SerializedName(value = "self_mapsize") private String selfMapsize;
    /**
     * Only toDbUser passes this flag on, as 0 when it is absent.
     */
    @SerializedName(value = "sex_can_update") private Integer sexCanUpdate;

    /**
     * Stores each argument unchanged, nulls included; the sexStr, middle_desc and relation_type
     * parameters fill the sex, middleDesc and relationType fields.
     */
    public UserProfile(String accountCode, String avatar, String sexStr, String userName, String nickName, String showName, String birthday, String city, Long cityCode, String lastSchool, Long lastSchoolCode, Integer admissionYear, Integer certifyState, String certifyIcon, String introduction, String ltColor, String rbColor, Integer isFriend, Integer friendCount, Integer blogCount, Integer favourCount, Integer spreadCount, Integer shareCount, Integer commentCount, String telephone, String lonlat, String middle_desc, Integer relation_type, String selfLonlat, String selfMapsize, Integer sexCanUpdate) {
        this.accountCode = accountCode;
        this.avatar = avatar;
        this.sex = sexStr;
        this.userName = userName;
        this.nickName = nickName;
        this.showName = showName;
        this.birthday = birthday;
        this.city = city;
        this.cityCode = cityCode;
        this.lastSchool = lastSchool;
        this.lastSchoolCode = lastSchoolCode;
        this.admissionYear = admissionYear;
        this.certifyState = certifyState;
        this.certifyIcon = certifyIcon;
        this.introduction = introduction;
        this.ltColor = ltColor;
        this.rbColor = rbColor;
        this.isFriend = isFriend;
        this.friendCount = friendCount;
        this.blogCount = blogCount;
        this.favourCount = favourCount;
        this.spreadCount = spreadCount;
        this.shareCount = shareCount;
        this.commentCount = commentCount;
        this.telephone = telephone;
        this.lonlat = lonlat;
        this.middleDesc = middle_desc;
        this.relationType = relation_type;
        this.selfLonlat = selfLonlat;
        this.selfMapsize = selfMapsize;
        this.sexCanUpdate = sexCanUpdate;
    }

    public final String getAccountCode() {
        return accountCode;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getNickName() {
        return nickName;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public UserProfile(String accountCode, String avatar, String sexStr, String userName, String nickName, String showName, String birthday, String city, Long cityCode, String lastSchool, Long lastSchoolCode, Integer admissionYear, Integer certifyState, String certifyIcon, String introduction, String ltColor, String rbColor, Integer isFriend, Integer friendCount, Integer blogCount, Integer favourCount, Integer spreadCount, Integer shareCount, Integer commentCount, String telephone, String lonlat, String middle_desc, Integer relation_type, String selfLonlat, String selfMapsize, Integer sexCanUpdate, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit n, counted from 0, covers the n-th parameter, so bits 0 to 30 span all 31 arguments.
        // The defaults are an empty string for text, -1 for cityCode, lastSchoolCode,
        // admissionYear and certifyState, and 0 for the counts, flags and relation type. For
        // example, mask 0x900 sets bits 8 and 11, so cityCode and admissionYear become -1 and
        // every other argument passes through.
        this((defaultsMask & 1) != 0 ? "" : accountCode, (defaultsMask & 2) != 0 ? "" : avatar,
                (defaultsMask & 4) != 0 ? "" : sexStr, (defaultsMask & 8) != 0 ? "" : userName,
                (defaultsMask & 0x10) != 0 ? "" : nickName, (defaultsMask & 0x20) != 0 ? "" : showName,
                (defaultsMask & 0x40) != 0 ? "" : birthday, (defaultsMask & 0x80) != 0 ? "" : city,
                (defaultsMask & 0x100) != 0 ? Long.valueOf(-1L) : cityCode,
                (defaultsMask & 0x200) != 0 ? "" : lastSchool,
                (defaultsMask & 0x400) != 0 ? Long.valueOf(-1L) : lastSchoolCode,
                (defaultsMask & 0x800) != 0 ? Integer.valueOf(-1) : admissionYear,
                (defaultsMask & 0x1000) != 0 ? Integer.valueOf(-1) : certifyState,
                (defaultsMask & 0x2000) != 0 ? "" : certifyIcon, (defaultsMask & 0x4000) != 0 ? "" : introduction,
                (defaultsMask & 0x8000) != 0 ? "" : ltColor, (defaultsMask & 0x10000) != 0 ? "" : rbColor,
                (defaultsMask & 0x20000) != 0 ? Integer.valueOf(0) : isFriend,
                (defaultsMask & 0x40000) != 0 ? Integer.valueOf(0) : friendCount,
                (defaultsMask & 0x80000) != 0 ? Integer.valueOf(0) : blogCount,
                (defaultsMask & 0x100000) != 0 ? Integer.valueOf(0) : favourCount,
                (defaultsMask & 0x200000) != 0 ? Integer.valueOf(0) : spreadCount,
                (defaultsMask & 0x400000) != 0 ? Integer.valueOf(0) : shareCount,
                (defaultsMask & 0x800000) != 0 ? Integer.valueOf(0) : commentCount,
                (defaultsMask & 0x1000000) != 0 ? "" : telephone, (defaultsMask & 0x2000000) != 0 ? "" : lonlat,
                (defaultsMask & 0x4000000) != 0 ? "" : middle_desc,
                (defaultsMask & 0x8000000) != 0 ? Integer.valueOf(0) : relation_type,
                (defaultsMask & 0x10000000) != 0 ? "" : selfLonlat,
                (defaultsMask & 0x20000000) != 0 ? "" : selfMapsize,
                (defaultsMask & 0x40000000) != 0 ? Integer.valueOf(0) : sexCanUpdate);
    }

    public final String getLastSchool() {
        return lastSchool;
    }

    /**
     * Raw server code, not decoded; toUser turns it into a UserType.
     */
    public final Integer getCertifyState() {
        return certifyState;
    }

    public final String getCertifyIcon() {
        return certifyIcon;
    }

    public final String getSelfLonlat() {
        return selfLonlat;
    }

    public final String getSelfMapsize() {
        return selfMapsize;
    }

    public final Integer getSexCanUpdate() {
        return sexCanUpdate;
    }

    /**
     * Replaces each null with the same default the bitmask constructor uses, except that a missing
     * certify state becomes 0 instead of -1. cityCode, lonlat, middleDesc, relationType,
     * selfLonlat and selfMapsize are not carried into the DbUser.
     */
    public final DbUser toDbUser() {
        return new DbUser(accountCode == null ? "" : accountCode, avatar == null ? "" : avatar,
                sex == null ? "" : sex, userName == null ? "" : userName, nickName == null ? "" : nickName,
                showName == null ? "" : showName, birthday == null ? "" : birthday, city == null ? "" : city,
                lastSchool == null ? "" : lastSchool, lastSchoolCode == null ? -1 :
                lastSchoolCode.longValue(), admissionYear == null ? -1 :
                admissionYear.intValue(), certifyState == null ? 0 : certifyState.intValue(),
                certifyIcon == null ? "" : certifyIcon, introduction == null ? "" : introduction,
                ltColor == null ? "" : ltColor, rbColor == null ? "" : rbColor, isFriend == null ?
                0 : isFriend, friendCount == null ? 0 : friendCount.intValue(),
                blogCount == null ? 0 : blogCount.intValue(), favourCount == null ? 0 : favourCount.intValue(),
                spreadCount == null ? 0 : spreadCount.intValue(), shareCount == null ? 0 : shareCount.intValue(),
                commentCount == null ? 0 : commentCount.intValue(), telephone == null ? "" : telephone,
                sexCanUpdate == null ? 0 : sexCanUpdate);
    }

    /**
     * Uses the same null defaults as toDbUser, with the certify state also read as 0;
     * sexCanUpdate, cityCode, selfLonlat and selfMapsize do not reach the result.
     */
    public final UserProfile3 toUser() {
        String accountCode = this.accountCode == null ? "" : this.accountCode;
        String avatar = this.avatar == null ? "" : this.avatar;
        String sexStr = sex == null ? "" : sex;
        String userName = this.userName == null ? "" : this.userName;
        String nickName = this.nickName == null ? "" : this.nickName;
        String showName = this.showName == null ? "" : this.showName;
        String birthday = this.birthday == null ? "" : this.birthday;
        String city = this.city == null ? "" : this.city;
        String lastSchool = this.lastSchool == null ? "" : this.lastSchool;
        // A missing school code becomes -1, and so does a missing admission year below.
        long lastSchoolCode = this.lastSchoolCode == null ? -1 : this.lastSchoolCode.longValue();
        int admissionYear = this.admissionYear == null ? -1 :
                this.admissionYear.intValue();
        // A missing state counts as 0 and is then matched like any other code.
        int tempState = this.certifyState == null ? 0 : this.certifyState;

        UserType certifyState = UserType.NORMAL;
        // The first matching type wins; a code equal to none of the SYSTEM, OPERATION or ANONYMOUS
        // codes falls back to NORMAL.
        if (tempState == UserType.SYSTEM.getTypeCode()) {
            certifyState = UserType.SYSTEM;
        } else if (tempState == UserType.OPERATION.getTypeCode()) {
            certifyState = UserType.OPERATION;
        } else if (tempState == UserType.ANONYMOUS.getTypeCode()) {
            certifyState = UserType.ANONYMOUS;
        } else {
            certifyState = UserType.NORMAL;
        }

        String certifyIcon = this.certifyIcon == null ? "" : this.certifyIcon;
        String introduction = this.introduction == null ? "" : this.introduction;
        String ltColor = this.ltColor == null ? "" : this.ltColor;
        String rbColor = this.rbColor == null ? "" : this.rbColor;
        // Only exactly 1 means a friend; null, 0, 2 or any other value gives false.
        boolean isFriend = this.isFriend != null && this.isFriend == 1;
        int friendCount = this.friendCount == null ? 0 : this.friendCount.intValue();
        int blogCount = this.blogCount == null ? 0 : this.blogCount.intValue();
        int favourCount = this.favourCount == null ? 0 :this.favourCount.intValue();
        int spreadCount = this.spreadCount == null ? 0 : this.spreadCount.intValue();
        int shareCount = this.shareCount == null ? 0 : this.shareCount.intValue();
        int commentCount = this.commentCount == null ? 0 : this.commentCount.intValue();
        String telephone = this.telephone == null ? "" : this.telephone;
        String lonlat = this.lonlat == null ? "" : this.lonlat;
        String middleDesc = this.middleDesc == null ? "" : this.middleDesc;

        // A missing relation counts as 0 and goes through the same checks.
        int tempRelation = this.relationType == null ? 0 : this.relationType;
        FriendStatus relationType = FriendStatus.STRANGER;
        // Matched against each FriendStatus level in turn, and the first match wins; a value equal
        // to none of the TEMP_FRIEND, ALUMNI or FRIEND levels yields STRANGER.
        if (tempRelation == FriendStatus.TEMP_FRIEND.getLevel()) {
            relationType = FriendStatus.TEMP_FRIEND;
        } else if (tempRelation == FriendStatus.ALUMNI.getLevel()) {
            relationType = FriendStatus.ALUMNI;
        } else if (tempRelation == FriendStatus.FRIEND.getLevel()) {
            relationType = FriendStatus.FRIEND;
        } else {
            relationType = FriendStatus.STRANGER;
        }

        // Passes the local, null-free copies, which shadow the fields of the same names.
        return new UserProfile3(accountCode, avatar, sexStr, userName, nickName, showName, birthday,
                city, lastSchool, lastSchoolCode, admissionYear, certifyState, certifyIcon,
                introduction, ltColor, rbColor, isFriend, friendCount, blogCount, favourCount,
                spreadCount, shareCount, commentCount, telephone, lonlat, middleDesc, relationType);
    }

    /**
     * Integer.MAX_VALUE is 0x7FFFFFFF, which sets bits 0 to 30, so every one of the 31 arguments
     * takes its default and all the nulls given here are discarded. Gson uses a no-argument
     * constructor when one exists, so instances it creates start from these defaults, and keys
     * absent from the JSON keep them.
     */
    public UserProfile() {
        this(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, Integer.MAX_VALUE, null);
    }
}
