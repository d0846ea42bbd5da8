/*
 * Keeps one user's profile as bindable properties that views observe. Each setter stores a value
 * and calls notifyChange with that property's id only when the value actually changed, so feeding
 * the same data twice redraws nothing. updateFrom fills the model from a stored DbUser, turning
 * its kind id into a UserType and its friend count into text. Until that first update the fields
 * hold empty strings, zero, "0" and NORMAL rather than null.
 */
package fun.privavo.android.user;

import fun.privavo.android.common.ObservableViewModel;

import kotlin.jvm.internal.Intrinsics;

// Numbers passed to notifyChange are data-binding property ids.
public class UserModel extends ObservableViewModel {
    private String avatar = "";
    private int enrolledYear;
    private String nickName = "";
    private String userName = "";
    private String realName = "";
    private String sexStr = "";
    private UserType userType = UserType.NORMAL;
    /**
     * Held as text for display; updateFrom writes the count's decimal form here.
     */
    private String friendCount = "0";
    private String city = "";
    private String lastSchool = "";
    private String introduce = "";
    private String ltColor = "";
    private String rbColor = "";

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String value) {
        // areEqual is null-safe, so setting null over null sends nothing, while a change between
        // null and an empty string counts as a change and notifies.
        if (!Intrinsics.areEqual(value, avatar)) {
            avatar = value;
            notifyChange(46);
        }
    }

    public final String getNickName() {
        return nickName;
    }

    public final void setNickName(String value) {
        if (!Intrinsics.areEqual(value, nickName)) {
            nickName = value;
            notifyChange(77);
        }
    }

    public final String getUserName() {
        return userName;
    }

    public final void setUserName(String value) {
        if (!Intrinsics.areEqual(value, userName)) {
            userName = value;
            notifyChange(65);
        }
    }

    public final String getRealName() {
        return realName;
    }

    public final void setRealName(String value) {
        if (!Intrinsics.areEqual(value, realName)) {
            realName = value;
            notifyChange(93);
        }
    }

    public final String getSexStr() {
        return sexStr;
    }

    public final void setSexStr(String value) {
        if (!Intrinsics.areEqual(value, sexStr)) {
            sexStr = value;
            notifyChange(45);
        }
    }

    public final void setUserType(UserType value) {
        // Enum constants are unique, so comparing references is enough to tell whether the type
        // changed.
        if (value != userType) {
            userType = value;
            notifyChange(87);
        }
    }

    public final int getEnrolledYear() {
        return enrolledYear;
    }

    /**
     * Plain int comparison; setting the current year again sends no notification.
     */
    public final void setEnrolledYear(int enrolledYear) {
        if (enrolledYear != this.enrolledYear) {
            this.enrolledYear = enrolledYear;
            notifyChange(22);
        }
    }

    public final void setFriendCount(String value) {
        if (!Intrinsics.areEqual(value, friendCount)) {
            friendCount = value;
            notifyChange(12);
        }
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String value) {
        if (!Intrinsics.areEqual(value, city)) {
            city = value;
            notifyChange(48);
        }
    }

    public final String getLastSchool() {
        return lastSchool;
    }

    public final void setLastSchool(String value) {
        if (!Intrinsics.areEqual(value, lastSchool)) {
            lastSchool = value;
            notifyChange(83);
        }
    }

    public final String getIntroduce() {
        return introduce;
    }

    public final void setIntroduce(String value) {
        if (!Intrinsics.areEqual(value, introduce)) {
            introduce = value;
            notifyChange(61);
        }
    }

    public final String getLtColor() {
        return ltColor;
    }

    public final void setLtColor(String value) {
        if (!Intrinsics.areEqual(value, ltColor)) {
            ltColor = value;
            notifyChange(74);
        }
    }

    public final String getRbColor() {
        return rbColor;
    }

    public final void setRbColor(String value) {
        if (!Intrinsics.areEqual(value, rbColor)) {
            rbColor = value;
            notifyChange(30);
        }
    }

    public void updateFrom(DbUser dbUser) {
        // Each setter notifies on its own, so one call can fire up to thirteen notifications, one
        // per field that differs, in the order written here.
        setLtColor(dbUser.getBgColorLT());
        setRbColor(dbUser.getBgColorRB());
        setAvatar(dbUser.getAvatar());
        // nickName holds the kind icon: the bindings hand it to loadAvatar as the badge's address
        setNickName(dbUser.getKindIcon());
        // The stored nick name goes into userName, not nickName.
        setUserName(dbUser.getNickName());
        setRealName(dbUser.getRealName());
        setEnrolledYear(dbUser.getEnrolledYear());
        setSexStr(dbUser.getSexStr());
        // Only a kind id equal to SYSTEM's code gives SYSTEM; every other id, including the codes
        // of OPERATION or ANONYMOUS, becomes NORMAL.
        setUserType(dbUser.getKindId() == UserType.SYSTEM.getTypeCode() ? UserType.SYSTEM : UserType.NORMAL);
        // For example, a count of 12 becomes "12", which equals an earlier "12" and so sends no
        // notification.
        setFriendCount(String.valueOf(dbUser.getFriendCount()));
        setCity(dbUser.getLivingCity());
        setLastSchool(dbUser.getGraduatedFrom());
        setIntroduce(dbUser.getIntroduce());
    }
}
