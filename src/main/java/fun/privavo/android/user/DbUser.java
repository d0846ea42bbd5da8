/*
 * Holds one user's profile as a mutable value object with 25 fields: identity, names, personal
 * details, school details, profile colors, a friend flag, activity counters and a mobile number
 * string. The full constructor fills every field by position, and the no-arg constructor fills
 * placeholders through it. Fourteen fields have setters, while userId, kindId, kindIcon, isFriend,
 * the counters and sexCanUpdate are fixed once constructed. equals, hashCode and toString each
 * cover all fields, so two instances are equal only when every field matches.
 */
package fun.privavo.android.user;

import java.util.Objects;

public final class DbUser {

    /**
     * Because && binds tighter than ||, this reads as: same reference, or a DbUser whose every
     * field matches. instanceof also rejects null. String fields go through Objects.equals, so two
     * nulls count as equal, and primitive fields compare with ==. The && chain stops at the first
     * differing field. Any field added here must also be added to hashCode, or equal objects could
     * hash differently.
     */
    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof DbUser
                && Objects.equals(userId, ((DbUser) other).userId)
                && Objects.equals(avatar, ((DbUser) other).avatar)
                && Objects.equals(sexStr, ((DbUser) other).sexStr)
                && Objects.equals(realName, ((DbUser) other).realName)
                && Objects.equals(nickName, ((DbUser) other).nickName)
                && Objects.equals(showName, ((DbUser) other).showName)
                && Objects.equals(birthDate, ((DbUser) other).birthDate)
                && Objects.equals(livingCity, ((DbUser) other).livingCity)
                && Objects.equals(graduatedFrom, ((DbUser) other).graduatedFrom)
                && graduatedId == ((DbUser) other).graduatedId
                && enrolledYear == ((DbUser) other).enrolledYear
                && kindId == ((DbUser) other).kindId
                && Objects.equals(kindIcon, ((DbUser) other).kindIcon)
                && Objects.equals(introduce, ((DbUser) other).introduce)
                && Objects.equals(bgColorLT, ((DbUser) other).bgColorLT)
                && Objects.equals(bgColorRB, ((DbUser) other).bgColorRB)
                && isFriend == ((DbUser) other).isFriend
                && friendCount == ((DbUser) other).friendCount
                && postedCount == ((DbUser) other).postedCount
                && likedCount == ((DbUser) other).likedCount
                && spreadCount == ((DbUser) other).spreadCount
                && sharedCount == ((DbUser) other).sharedCount
                && commentedCount == ((DbUser) other).commentedCount
                && Objects.equals(hiddenMobNum, ((DbUser) other).hiddenMobNum)
                && sexCanUpdate == ((DbUser) other).sexCanUpdate;
    }

    @Override
    public int hashCode() {
        // Seeds with userId's hash and folds in each further field as result*31 + fieldHash, in
        // the same order as equals; int overflow simply wraps. Objects.hashCode gives 0 for a null
        // field. Example: if the running value is 2 before enrolledYear -1, it becomes 2*31 + (-1)
        // = 61, and kindId 0 then makes it 61*31 = 1891. Since setters change hashed fields,
        // change an instance only while it is not a key or member of a hashed collection.
        int result = Objects.hashCode(userId);
        result = result * 31 + Objects.hashCode(avatar);
        result = result * 31 + Objects.hashCode(sexStr);
        result = result * 31 + Objects.hashCode(realName);
        result = result * 31 + Objects.hashCode(nickName);
        result = result * 31 + Objects.hashCode(showName);
        result = result * 31 + Objects.hashCode(birthDate);
        result = result * 31 + Objects.hashCode(livingCity);
        result = result * 31 + Objects.hashCode(graduatedFrom);
        // Long.hashCode xors the high and low 32 bits, so graduatedId 5 contributes 5 while -1
        // contributes 0.
        result = result * 31 + Long.hashCode(graduatedId);
        result = result * 31 + Integer.hashCode(enrolledYear);
        result = result * 31 + Integer.hashCode(kindId);
        result = result * 31 + Objects.hashCode(kindIcon);
        result = result * 31 + Objects.hashCode(introduce);
        result = result * 31 + Objects.hashCode(bgColorLT);
        result = result * 31 + Objects.hashCode(bgColorRB);
        result = result * 31 + Integer.hashCode(isFriend);
        result = result * 31 + Integer.hashCode(friendCount);
        result = result * 31 + Integer.hashCode(postedCount);
        result = result * 31 + Integer.hashCode(likedCount);
        result = result * 31 + Integer.hashCode(spreadCount);
        result = result * 31 + Integer.hashCode(sharedCount);
        result = result * 31 + Integer.hashCode(commentedCount);
        result = result * 31 + Objects.hashCode(hiddenMobNum);
        result = result * 31 + Integer.hashCode(sexCanUpdate);
        return result;
    }

    @Override
    public String toString() {
        // The user id is printed under the label "id", not userId; the other labels match their
        // field names.
        return "DbUser(id=" + userId + ", avatar=" + avatar + ", sexStr=" + sexStr + ", realName=" + realName
                + ", nickName=" + nickName + ", showName=" + showName + ", birthDate=" + birthDate
                + ", livingCity=" + livingCity + ", graduatedFrom=" + graduatedFrom + ", graduatedId=" + graduatedId
                + ", enrolledYear=" + enrolledYear + ", kindId=" + kindId + ", kindIcon=" + kindIcon
                + ", introduce=" + introduce + ", bgColorLT=" + bgColorLT + ", bgColorRB=" + bgColorRB
                + ", isFriend=" + isFriend + ", friendCount=" + friendCount + ", postedCount=" + postedCount
                + ", likedCount=" + likedCount + ", spreadCount=" + spreadCount + ", sharedCount=" + sharedCount
                + ", commentedCount=" + commentedCount + ", hiddenMobNum=" + hiddenMobNum
                + ", sexCanUpdate=" + sexCanUpdate + ")";
    }

    /**
     * Set only through the constructor's first parameter; there is no setter, so it stays fixed
     * for the object's life.
     */
    private String userId;
    private String avatar;
    private String sexStr;

    private String realName;
    private String nickName;
    private String showName;
    private String birthDate;
    private String livingCity;

    /**
     * graduatedFrom is free text and graduatedId a long; nothing here keeps the two consistent
     * when either setter is used.
     */
    private String graduatedFrom;
    private long graduatedId;   // 用户所在学校
    private int enrolledYear;
    /**
     * kindId and kindIcon have getters but no setters; the no-arg constructor gives kindId 0
     * rather than the -1 used for most other numbers.
     */
    private int kindId;
    private String kindIcon;

    private String introduce;
    private String bgColorLT;
    private String bgColorRB;
    /**
     * isFriend is an int, not a boolean, and has no setter; the no-arg constructor stores -1 in
     * it.
     */
    private int isFriend;
    /**
     * The six counters are read-only after construction and are never derived or adjusted here;
     * the no-arg constructor sets each to -1.
     */
    private int friendCount;
    private int postedCount;
    private int likedCount;
    private int spreadCount;
    private int sharedCount;
    private int commentedCount;
    /**
     * Stored exactly as given by the constructor or setter; no formatting or hiding of digits
     * happens in this class.
     */
    private String hiddenMobNum;
    private int sexCanUpdate;

    /**
     * Assigns each argument to the field in the same position with no null checks or validation;
     * the first parameter, id, becomes userId. Most neighbouring parameters share a type, so the
     * compiler cannot catch two swapped arguments, and callers must follow this exact order.
     */
    public DbUser(String id, String avatar, String sexStr, String realName, String nickName, String showName, String birthDate, String livingCity, String graduatedFrom, long graduatedId, int enrolledYear, int kindId, String kindIcon, String introduce, String bgColorLT, String bgColorRB, int isFriend, int friendCount, int postedCount, int likedCount, int spreadCount, int sharedCount, int commentedCount, String hiddenMobNum, int sexCanUpdate) {
        this.userId = id;
        this.avatar = avatar;
        this.sexStr = sexStr;
        this.realName = realName;
        this.nickName = nickName;
        this.showName = showName;
        this.birthDate = birthDate;
        this.livingCity = livingCity;
        this.graduatedFrom = graduatedFrom;
        this.graduatedId = graduatedId;
        this.enrolledYear = enrolledYear;
        this.kindId = kindId;
        this.kindIcon = kindIcon;
        this.introduce = introduce;
        this.bgColorLT = bgColorLT;
        this.bgColorRB = bgColorRB;
        this.isFriend = isFriend;
        this.friendCount = friendCount;
        this.postedCount = postedCount;
        this.likedCount = likedCount;
        this.spreadCount = spreadCount;
        this.sharedCount = sharedCount;
        this.commentedCount = commentedCount;
        this.hiddenMobNum = hiddenMobNum;
        this.sexCanUpdate = sexCanUpdate;
    }

    public String getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSexStr() {
        return sexStr;
    }

    public void setSexStr(String sexStr) {
        this.sexStr = sexStr;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getLivingCity() {
        return livingCity;
    }

    public void setLivingCity(String livingCity) {
        this.livingCity = livingCity;
    }

    public String getGraduatedFrom() {
        return graduatedFrom;
    }

    public void setGraduatedFrom(String graduatedFrom) {
        this.graduatedFrom = graduatedFrom;
    }

    public long getGraduatedId() {
        return graduatedId;
    }

    public void setGraduatedId(long graduatedId) {
        this.graduatedId = graduatedId;
    }

    public int getEnrolledYear() {
        return enrolledYear;
    }

    public void setEnrolledYear(int enrolledYear) {
        this.enrolledYear = enrolledYear;
    }

    public int getKindId() {
        return kindId;
    }

    public String getKindIcon() {
        return kindIcon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getBgColorLT() {
        return bgColorLT;
    }

    public void setBgColorLT(String bgColorLT) {
        this.bgColorLT = bgColorLT;
    }

    public String getBgColorRB() {
        return bgColorRB;
    }

    public void setBgColorRB(String bgColorRB) {
        this.bgColorRB = bgColorRB;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public int getFriendCount() {
        return friendCount;
    }

    public int getPostedCount() {
        return postedCount;
    }

    public int getLikedCount() {
        return likedCount;
    }

    public int getSpreadCount() {
        return spreadCount;
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public int getCommentedCount() {
        return commentedCount;
    }

    public String getHiddenMobNum() {
        return hiddenMobNum;
    }

    public void setHiddenMobNum(String hiddenMobNum) {
        this.hiddenMobNum = hiddenMobNum;
    }

    public int getSexCanUpdate() {
        return sexCanUpdate;
    }

    /**
     * Delegates to the full constructor: every String becomes empty rather than null, graduatedId,
     * enrolledYear, isFriend and the six counters become -1, and kindId and sexCanUpdate become 0.
     */
    public DbUser() {
        this("", "", "", "", "", "", "", "", "", -1, -1, 0, "",
                "", "", "", -1, -1, -1, -1, -1, -1, -1, "", 0);
    }
}
