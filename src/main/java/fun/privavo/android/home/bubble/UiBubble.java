/*
 * Carries one bubble record as a value object that Android can pass between components through a
 * Parcel: its id, integer type, latitude and longitude, author details, content text, expiry time
 * and school. Either constructor fills every field, and no shown code changes them afterwards.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order, so the two must change together. The nested creator, exposed through the static
 * CREATOR field, rebuilds instances and arrays from a Parcel. equals, hashCode and toString cover
 * all fourteen fields.
 */
package fun.privavo.android.home.bubble;

import android.os.Parcel;
import android.os.Parcelable;

import fun.privavo.android.user.UserType;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UiBubble implements Parcelable {

    /**
     * Two bubbles are equal only when all fourteen fields match. Strings and the author kind go
     * through Intrinsics.areEqual, which treats two nulls as equal, and the first mismatch falls
     * through to return false.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UiBubble) {
                UiBubble bubble = (UiBubble) obj;
                if (Intrinsics.areEqual((Object) this.bubbleId, (Object) bubble.bubbleId)) {
                    boolean result = true;
                    // Coordinates use Double.compare rather than ==, so two NaN values count as
                    // equal while 0.0 and -0.0 do not, which keeps equals in step with
                    // Double.hashCode below.
                    if ((this.type == bubble.type ? result : false) && Double.compare(this.lat, bubble.lat) == 0 && Double.compare(this.lng, bubble.lng) == 0 && Intrinsics.areEqual((Object) this.authorId, (Object) bubble.authorId) && Intrinsics.areEqual((Object) this.authorName, (Object) bubble.authorName) && Intrinsics.areEqual((Object) this.authorNickName, (Object) bubble.authorNickName) && Intrinsics.areEqual((Object) this.authorKindIcon, (Object) bubble.authorKindIcon) && Intrinsics.areEqual((Object) this.bubbleContent, (Object) bubble.bubbleContent) && Intrinsics.areEqual((Object) this.authorAvatar, (Object) bubble.authorAvatar)) {
                        if (this.authorSex == bubble.authorSex) {
                            result = true;
                        } else {
                            result = false;
                        }
                        if (result) {
                            if (this.expireTime == bubble.expireTime) {
                                result = true;
                            } else {
                                result = false;
                            }
                            if (result && Intrinsics.areEqual(this.authorKind, bubble.authorKind) && Intrinsics.areEqual((Object) this.school, (Object) bubble.school)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        // The same reference is equal without any field checks.
        return true;
    }

    /**
     * Folds the fields in the same order as equals with the multiply-by-31 pattern, so equal
     * bubbles get equal hashes, and overflow simply wraps. For example, starting from bubbleId's
     * hash h, the next value is h*31 plus type's hash, then that times 31 plus lat's hash, and so
     * on.
     */
    @Override
    public int hashCode() {
        String str = this.bubbleId;
        // A null string would contribute 0 here, although both constructors reject or replace
        // nulls before a field is set.
        int hashCode = (((((str != null ? str.hashCode() : 0) * 31 + Integer.hashCode(this.type)) * 31 + Double.hashCode(this.lat)) * 31) + Double.hashCode(this.lng)) * 31;
        String authorIdValue = this.authorId;
        hashCode = (hashCode + (authorIdValue != null ? authorIdValue.hashCode() : 0)) * 31;
        String authorNameValue = this.authorName;
        hashCode = (hashCode + (authorNameValue != null ? authorNameValue.hashCode() : 0)) * 31;
        String authorNickNameValue = this.authorNickName;
        hashCode = (hashCode + (authorNickNameValue != null ? authorNickNameValue.hashCode() : 0)) * 31;
        String authorKindIconValue = this.authorKindIcon;
        hashCode = (hashCode + (authorKindIconValue != null ? authorKindIconValue.hashCode() : 0)) * 31;
        String authorBubbleContent = this.bubbleContent;
        hashCode = (hashCode + (authorBubbleContent != null ? authorBubbleContent.hashCode() : 0)) * 31;
        String authorAvatarValue = this.authorAvatar;
        // authorSex and expireTime are folded in through Integer.hashCode and Long.hashCode, the
        // latter mixing the high and low 32 bits of the expiry.
        hashCode = (((hashCode + (authorAvatarValue != null ? authorAvatarValue.hashCode() : 0)) * 31 + Integer.hashCode(this.authorSex)) * 31 + Long.hashCode(this.expireTime)) * 31;
        UserType userType = this.authorKind;
        hashCode = (hashCode + (userType != null ? userType.hashCode() : 0)) * 31;
        String str2 = this.school;
        return hashCode + (str2 != null ? str2.hashCode() : 0);
    }

    /**
     * Prints every field in declaration-free, constructor order, labelling bubbleId as id to match
     * the constructor parameter name.
     */
    @Override
    public String toString() {
        return "UiBubble(id=" + this.bubbleId + ", type=" + this.type + ", lat=" + this.lat + ", lng=" + this.lng + ", authorId=" + this.authorId + ", authorName=" + this.authorName + ", authorNickName=" + this.authorNickName + ", authorKindIcon=" + this.authorKindIcon + ", bubbleContent=" + this.bubbleContent + ", authorAvatar=" + this.authorAvatar + ", authorSex=" + this.authorSex + ", expireTime=" + this.expireTime + ", authorKind=" + this.authorKind + ", school=" + this.school + ")";
    }

    /**
     * Returns 0 because the bubble holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in the Parcel constructor: string id, int type, two
     * doubles, six strings, int sex, long expiry, kind name, then school. Adding or moving a field
     * on only one side shifts every later read onto the wrong value.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.bubbleId);
        parcel.writeInt(this.type);
        parcel.writeDouble(this.lat);
        parcel.writeDouble(this.lng);
        parcel.writeString(this.authorId);
        parcel.writeString(this.authorName);
        parcel.writeString(this.authorNickName);
        parcel.writeString(this.authorKindIcon);
        parcel.writeString(this.bubbleContent);
        parcel.writeString(this.authorAvatar);
        parcel.writeInt(this.authorSex);
        parcel.writeLong(this.expireTime);
        // The author kind travels as its enum constant name so the reader can restore it with
        // valueOf, which throws for a name the enum no longer has.
        parcel.writeString(this.authorKind.name());
        parcel.writeString(this.school);
    }

    /**
     * Rejects a null in any reference parameter by throwing from the Intrinsics check before any
     * field is set; the primitive parameters need no check.
     */
    public UiBubble(String id, int type, double lat, double lng, String authorId, String authorName, String authorNickName, String authorKindIcon, String bubbleContent, String authorAvatar, int authorSex, long expireTime, UserType authorKind, String school) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(authorId, "authorId");
        Intrinsics.checkParameterIsNotNull(authorName, "authorName");
        Intrinsics.checkParameterIsNotNull(authorNickName, "authorNickName");
        Intrinsics.checkParameterIsNotNull(authorKindIcon, "authorKindIcon");
        Intrinsics.checkParameterIsNotNull(bubbleContent, "bubbleContent");
        Intrinsics.checkParameterIsNotNull(authorAvatar, "authorAvatar");
        Intrinsics.checkParameterIsNotNull(authorKind, "authorKind");
        Intrinsics.checkParameterIsNotNull(school, "school");
        this.bubbleId = id;
        this.type = type;
        this.lat = lat;
        this.lng = lng;
        this.authorId = authorId;
        this.authorName = authorName;
        this.authorNickName = authorNickName;
        this.authorKindIcon = authorKindIcon;
        this.bubbleContent = bubbleContent;
        this.authorAvatar = authorAvatar;
        this.authorSex = authorSex;
        this.expireTime = expireTime;
        this.authorKind = authorKind;
        this.school = school;
    }

    public final String getBubbleId() {
        return this.bubbleId;
    }

    public final int getType() {
        return this.type;
    }

    public final double getLat() {
        return this.lat;
    }

    public final double getLng() {
        return this.lng;
    }

    public final String getAuthorId() {
        return this.authorId;
    }

    public final String getAuthorName() {
        return this.authorName;
    }

    public final String getAuthorNickName() {
        return this.authorNickName;
    }

    public final String getAuthorKindIcon() {
        return this.authorKindIcon;
    }

    public final String getBubbleContent() {
        return this.bubbleContent;
    }

    public final String getAuthorAvatar() {
        return this.authorAvatar;
    }

    public final int getAuthorSex() {
        return this.authorSex;
    }

    public final UserType getAuthorKind() {
        return this.authorKind;
    }

    public final String getSchool() {
        return this.school;
    }

    private String bubbleId;
    private String authorAvatar;
    private String authorId;
    private String authorKindIcon;
    private String authorName;
    private String authorNickName;
    private String bubbleContent;
    private int authorSex;
    private long expireTime;
    private UserType authorKind;
    private double lat;
    private double lng;
    private String school;
    private int type;

    /**
     * Rebuilds a bubble from a Parcel filled by writeToParcel, turning any null string into an
     * empty one so the not-null checks below pass.
     */
    public UiBubble(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String id;
        // A null id, which the writer produces for a null string, becomes the empty string.
        String readId = parcel.readString();
        if (readId != null) {
            id = readId;
        } else {
            id = "";
        }
        int type = parcel.readInt();
        double lat = parcel.readDouble();
        double lng = parcel.readDouble();
        String readAuthorId = parcel.readString();
        String authorId = "";
        if (readAuthorId != null) {
            authorId = readAuthorId;
        }
        // This second string is the author name.
        String authorName = parcel.readString();
        String emptyName = "";
        if (authorName == null) {
            authorName = emptyName;
        }
        String authorNickName = parcel.readString();
        if (authorNickName == null) {
            authorNickName = emptyName;
        }
        String authorKindIcon = parcel.readString();
        // school starts empty and also serves as the fallback for a null authorKindIcon.
        String school = "";
        if (authorKindIcon == null) {
            authorKindIcon = school;
        }
        String bubbleContent = parcel.readString();
        String emptyText = "";
        if (bubbleContent == null) {
            bubbleContent = emptyText;
        }
        String avatar = parcel.readString();
        if (avatar == null) {
            avatar = emptyText;
        }
        int sex = parcel.readInt();
        long expire = parcel.readLong();
        // A missing kind falls back to NORMAL
        String kindName = parcel.readString();
        // valueOf throws IllegalArgumentException if the name read matches no UserType constant.
        UserType userType = UserType.valueOf(kindName == null ? UserType.NORMAL.name() : kindName);
        String readSchool = parcel.readString();
        if (readSchool != null) {
            // The school string goes into school, which is what this.school receives below.
            school = readSchool;
        }
        UserType kind = userType;
        // These checks repeat the ones in the main constructor. With the empty-string fallbacks
        // above and valueOf never returning null, none of them can fail here.
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(authorId, "authorId");
        Intrinsics.checkParameterIsNotNull(authorName, "authorName");
        Intrinsics.checkParameterIsNotNull(authorNickName, "authorNickName");
        Intrinsics.checkParameterIsNotNull(authorKindIcon, "authorKindIcon");
        Intrinsics.checkParameterIsNotNull(bubbleContent, "bubbleContent");
        Intrinsics.checkParameterIsNotNull(avatar, "authorAvatar");
        Intrinsics.checkParameterIsNotNull(kind, "authorKind");
        Intrinsics.checkParameterIsNotNull(school, "school");
        UserType authorKind = kind;
        this.bubbleId = id;
        this.type = type;
        this.lat = lat;
        this.lng = lng;
        this.authorId = authorId;
        this.authorName = authorName;
        this.authorNickName = authorNickName;
        this.authorKindIcon = authorKindIcon;
        this.bubbleContent = bubbleContent;
        this.authorAvatar = avatar;
        this.authorSex = sex;
        this.expireTime = expire;
        this.authorKind = authorKind;
        this.school = school;
    }

    /**
     * The platform calls this creator through CREATOR. The untyped overrides delegate to typed
     * helpers that return UiBubble.
     */
    public static final class BubbleCreator implements Parcelable.Creator {
        private BubbleCreator() {
        }

        /**
         * The marker argument is ignored; it only gives the static field a non-private constructor
         * to call.
         */
        public BubbleCreator(DefaultConstructorMarker marker) {
            this();
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createBubble(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newBubbleArray(size);
        }

        /**
         * Returns an array of size null slots for the caller to fill; a negative size throws
         * NegativeArraySizeException.
         */
        public UiBubble[] newBubbleArray(int size) {
            return new UiBubble[size];
        }

        public UiBubble createBubble(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new UiBubble(parcel);
        }
    }

    /**
     * Android locates a Parcelable's creator through a public static field with exactly this name,
     * so renaming it stops the class from being read back from a Parcel.
     */
    public static final BubbleCreator CREATOR = new BubbleCreator(null);
}
