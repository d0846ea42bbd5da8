/*
 * Holds one user's profile as 27 values and moves it between components through Android's Parcel
 * or Java serialization. The no-arg and mask constructors fill in defaults and forward to the full
 * constructor, which rejects null for every reference argument. writeToParcel writes the fields in
 * one fixed sequence, and the Parcel constructor reads them back in that same sequence, so the two
 * must change together. The kind and relationType values travel as their names and are rebuilt
 * with valueOf, falling back to NORMAL and STRANGER when the string read is null.
 */
package fun.privavo.android.user;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

/**
 * an user profile record model, contains user's base info fields
 *
 */
public final class UserProfile3 implements Parcelable, Serializable {

    /**
     * Public static CREATOR is the field Android's Parcelable mechanism looks up to rebuild
     * instances; it is built with the marker constructor.
     */
    public static final Creator CREATOR = new Creator(null);

    /**
     * Every String field is set only by the full constructor, which rejects null, so each one
     * holds at least an empty string.
     */
    private String id;

    private String avatar;

    private String sexStr;

    private String realName;

    private String nickName;
    private String showName;

    private String birthDate;

    private String livingCity;

    private String graduatedFrom;

    /**
     * Location kept as a single string; it defaults to empty.
     */
    private String latLngStr;
    /**
     * Filled from the constructor parameter hiddenMobNum; the field and the parameter have
     * different names.
     */
    private String hiddenMobileNum;

    /**
     * Defaults to -1 through the mask constructor, as graduatedId does, rather than to 0.
     */
    private int enrolledYear;
    private UserType kind; // 用户类型

    // 用户类型图标
    private String kindIcon;
    // 用户的签名 说明
    private String introduce;
    // 背景色的起始值
    private String bgColorLT;
    // 背景色的终了值
    private String bgColorRB;
    // 是否为好友
    private boolean isFriend;
    // 好友数
    private int friendCount;

    // 发布数
    private int postedCount;
    /**
     * Defaults to 0 through the mask constructor, like the other counts.
     */
    private int likedCount;

    // 转发数
    private int spreadCount;
    // 分享数
    private int sharedCount;



    private int commentedCount;

    /**
     * Written to the parcel as a long between graduatedFrom and enrolledYear; defaults to -1.
     */
    private long graduatedId;

    public final String getId() {
        return this.id;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getSexStr() {
        return this.sexStr;
    }

    public final String getRealName() {
        return this.realName;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getShowName() {
        return this.showName;
    }

    public final String getLivingCity() {
        return this.livingCity;
    }

    public final String getGraduatedFrom() {
        return this.graduatedFrom;
    }

    public final int getEnrolledYear() {
        return this.enrolledYear;
    }

    public final UserType getKind() {
        return this.kind;
    }

    public final String getKindIcon() {
        return this.kindIcon;
    }

    public final String getIntroduce() {
        return this.introduce;
    }

    public final String getBgColorLT() {
        return this.bgColorLT;
    }

    public final String getBgColorRB() {
        return this.bgColorRB;
    }

    public final boolean isFriend() {
        return this.isFriend;
    }

    public final int getPostedCount() {
        return this.postedCount;
    }

    public final String getLatLngStr() {
        return latLngStr;
    }

    /**
     * Never null after construction; it defaults to STRANGER through the mask and is written to
     * the parcel by name.
     */
    private FriendStatus relationType;


    private String simpleDesc;

    public final String getSimpleDesc() {
        return simpleDesc;
    }

    public final FriendStatus getRelationType() {
        return relationType;
    }

    // 校验parcel非空后返回
    private static Parcel checkedParcel(Parcel parcel) {
        // Lets the Parcel constructor null-check its argument inside the this(...) call, because
        // Java allows no statement to run before that call.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        return parcel;
    }

    /**
     * 134217727 is 2^27 - 1, which sets all 27 default bits, so every field gets its default:
     * strings "", graduatedId and enrolledYear -1, kind NORMAL, counts 0, relationType STRANGER.
     */
    public UserProfile3() {
        this((String)null, (String)null,
                (String)null,
                (String)null,
                (String)null,
                (String)null,
                (String)null,
                (String)null,
                (String)null,
                0L,
                0,
                (UserType)null,
                (String)null,
                (String)null,
                (String)null,
                (String)null,
                false,
                0,
                0,
                0,
                0,
                0,
                0,
                (String)null,
                (String)null,
                (String)null,
                (FriendStatus)null,
                134217727, (DefaultConstructorMarker)null);
    }

    /**
     * Each reference argument is null-checked before any assignment. Primitive arguments are
     * stored as given, with no range check, so counts may be negative.
     */
    public UserProfile3(String id, String avatar, String sexStr, String realName, String nickName, String showName, String birthDate, String livingCity, String graduatedFrom, long graduatedId, int enrolledYear, UserType kind, String kindIcon, String introduce, String bgColorLT, String bgColorRB, boolean isFriend, int friendCount, int postedCount, int likedCount, int spreadCount, int sharedCount, int commentedCount, String hiddenMobNum, String latLngStr, String simpleDesc, FriendStatus relationType) {
        super();
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(avatar, "avatar");
        Intrinsics.checkParameterIsNotNull(sexStr, "sexStr");

        Intrinsics.checkParameterIsNotNull(realName, "realName");
        Intrinsics.checkParameterIsNotNull(nickName, "nickName");
        Intrinsics.checkParameterIsNotNull(showName, "showName");
        Intrinsics.checkParameterIsNotNull(birthDate, "birthDate");
        Intrinsics.checkParameterIsNotNull(livingCity, "livingCity");
        Intrinsics.checkParameterIsNotNull(graduatedFrom, "graduatedFrom");
        Intrinsics.checkParameterIsNotNull(kind, "kind");
        Intrinsics.checkParameterIsNotNull(kindIcon, "kindIcon");
        Intrinsics.checkParameterIsNotNull(introduce, "introduce");
        Intrinsics.checkParameterIsNotNull(bgColorLT, "bgColorLT");
        Intrinsics.checkParameterIsNotNull(bgColorRB, "bgColorRB");

        Intrinsics.checkParameterIsNotNull(hiddenMobNum, "hiddenMobNum");
        Intrinsics.checkParameterIsNotNull(latLngStr, "latLngStr");
        Intrinsics.checkParameterIsNotNull(simpleDesc, "simpleDesc");
        Intrinsics.checkParameterIsNotNull(relationType, "relationType");
        this.id = id;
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
        this.kind = kind;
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

        // The parameter hiddenMobNum is stored in the field hiddenMobileNum.
        this.hiddenMobileNum = hiddenMobNum;
        this.latLngStr = latLngStr;
        this.simpleDesc = simpleDesc;
        this.relationType = relationType;
    }

    // defaultMask 中置位的参数取默认值
    public UserProfile3(String id, String avatar, String sexStr, String realName, String nickName, String showName, String birthDate, String livingCity, String graduatedFrom, long graduatedId, int enrolledYear, UserType kind, String kindIcon, String introduce, String bgColorLT, String bgColorRB, boolean isFriend, int friendCount, int postedCount, int likedCount, int spreadCount, int sharedCount, int commentedCount, String hiddenMobNum, String latLngStr, String simpleDesc, FriendStatus relationType, int defaultMask, DefaultConstructorMarker marker) {
        // Bit n of defaultMask replaces argument n, counting from id as bit 0 to relationType as
        // bit 26. For example, 0x801 sets bits 0 and 11, so id becomes "" and kind becomes NORMAL
        // while all other arguments pass through. Arguments whose bit is clear must be non-null,
        // or the full constructor throws. The marker argument is ignored.
        this((defaultMask & 1) != 0 ? "" : id, (defaultMask & 2) != 0 ? "" : avatar,
                (defaultMask & 4) != 0 ? "" : sexStr, (defaultMask & 8) != 0 ? "" : realName,
                (defaultMask & 0x10) != 0 ? "" : nickName, (defaultMask & 0x20) != 0 ? "" : showName,
                (defaultMask & 0x40) != 0 ? "" : birthDate, (defaultMask & 0x80) != 0 ? "" : livingCity,
                (defaultMask & 0x100) != 0 ? "" : graduatedFrom, (defaultMask & 0x200) != 0 ? -1L : graduatedId,
                (defaultMask & 0x400) != 0 ? -1 : enrolledYear, (defaultMask & 0x800) != 0 ? UserType.NORMAL : kind,
                (defaultMask & 0x1000) != 0 ? "" : kindIcon, (defaultMask & 0x2000) != 0 ? "" : introduce,
                (defaultMask & 0x4000) != 0 ? "" : bgColorLT, (defaultMask & 0x8000) != 0 ? "" : bgColorRB,
                (defaultMask & 0x10000) != 0 ? false : isFriend, (defaultMask & 0x20000) != 0 ? 0 : friendCount,
                (defaultMask & 0x40000) != 0 ? 0 : postedCount, (defaultMask & 0x80000) != 0 ? 0 : likedCount,
                (defaultMask & 0x100000) != 0 ? 0 : spreadCount, (defaultMask & 0x200000) != 0 ? 0 : sharedCount,
                (defaultMask & 0x400000) != 0 ? 0 : commentedCount, (defaultMask & 0x800000) != 0 ? "" : hiddenMobNum,
                (defaultMask & 0x1000000) != 0 ? "" : latLngStr, (defaultMask & 0x2000000) != 0 ? "" : simpleDesc,
                (defaultMask & 0x4000000) != 0 ? FriendStatus.STRANGER : relationType);
    }

    /**
     * A null string from readString becomes an empty string, or the default enum name for kind and
     * relationType. An unknown enum name makes valueOf throw IllegalArgumentException.
     */
    public UserProfile3(Parcel parcel) {
        // Java evaluates arguments left to right, so checkedParcel runs before the first read and
        // the reads happen in exactly the order writeToParcel writes. A new field must go at the
        // same position in both places.
        this(stringOrDefault(checkedParcel(parcel).readString(), "") /*id*/, stringOrDefault(parcel.readString(), "") /*avatar*/,

                stringOrDefault(parcel.readString(), "") /*sexStr*/,
                stringOrDefault(parcel.readString(), "") /*realName*/, stringOrDefault(parcel.readString(), "") /*nickName*/, stringOrDefault(parcel.readString(), "") /*showName*/,

                stringOrDefault(parcel.readString(), "") /*birthDate*/, stringOrDefault(parcel.readString(), "") /*livingCity*/,
                stringOrDefault(parcel.readString(), "") /*graduatedFrom*/, parcel.readLong() /*graduatedId*/,

                parcel.readInt() /*enrolledYear*/, UserType.valueOf(stringOrDefault(parcel.readString(), UserType.NORMAL.name())) /*kind*/,
                stringOrDefault(parcel.readString(), "") /*kindIcon*/, stringOrDefault(parcel.readString(), "") /*introduce*/,

                stringOrDefault(parcel.readString(), "") /*bgColorLT*/, stringOrDefault(parcel.readString(), "") /*bgColorRB*/,
                parcel.readByte() != (byte) 0 /*isFriend*/, parcel.readInt() /*friendCount*/,

                parcel.readInt() /*postedCount*/, parcel.readInt() /*likedCount*/, parcel.readInt() /*spreadCount*/,
                parcel.readInt() /*sharedCount*/, parcel.readInt() /*commentedCount*/, stringOrDefault(parcel.readString(), "") /*hiddenMobNum*/,
                stringOrDefault(parcel.readString(), "") /*latLngStr*/, stringOrDefault(parcel.readString(), "") /*simpleDesc*/,
                FriendStatus.valueOf(stringOrDefault(parcel.readString(), FriendStatus.STRANGER.name())));
    }

    // Parcel对象里的String对象可能为null
    private static String stringOrDefault(String value, String def) {
        // Returns def only for null; an empty string passes through unchanged.
        return value != null ? value : def;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors, only strings, numbers and one
        // byte.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // A null parcel is rejected before anything is written.
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // These 27 writes must keep the same order as the reads in the Parcel constructor.
        parcel.writeString(this.id);
        parcel.writeString(this.avatar);

        parcel.writeString(this.sexStr);

        parcel.writeString(this.realName);
        parcel.writeString(this.nickName);
        parcel.writeString(this.showName);
        parcel.writeString(this.birthDate);

        parcel.writeString(this.livingCity);
        parcel.writeString(this.graduatedFrom);
        parcel.writeLong(this.graduatedId);

        parcel.writeInt(this.enrolledYear);
        // kind is non-null after construction, so name() cannot fail; the reader passes this
        // string to valueOf.
        parcel.writeString(this.kind.name());
        parcel.writeString(this.kindIcon);
        parcel.writeString(this.introduce);

        parcel.writeString(this.bgColorLT);
        parcel.writeString(this.bgColorRB);
        // isFriend travels as byte 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte((isFriend ? (byte)1 : (byte)0));
        parcel.writeInt(this.friendCount);

        parcel.writeInt(this.postedCount);
        parcel.writeInt(this.likedCount);
        parcel.writeInt(this.spreadCount);
        parcel.writeInt(this.sharedCount);
        parcel.writeInt(this.commentedCount);
        parcel.writeString(this.hiddenMobileNum);
        parcel.writeString(this.latLngStr);
        parcel.writeString(this.simpleDesc);
        // relationType is non-null after construction, so its name is always written, and the
        // reader rebuilds it with valueOf.
        parcel.writeString(this.relationType.name());
    }

    public static final class Creator implements Parcelable.Creator {
        /**
         * Typed helper behind the untyped Parcelable.Creator methods; createFromParcel forwards
         * here.
         */
        public UserProfile3 createUser(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new UserProfile3(parcel);
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.createUser(parcel);
        }

        /**
         * The returned array holds size null elements for the framework to fill.
         */
        public UserProfile3[] createUserArray(int size) {
            return new UserProfile3[size];
        }

        @Override
        public Object[] newArray(int size) {
            return this.createUserArray(size);
        }

        private Creator() {
        }

        /**
         * Public marker constructor used to build CREATOR; its argument is ignored.
         */
        public Creator(DefaultConstructorMarker marker) {
            this();
        }
    }

}
