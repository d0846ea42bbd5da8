/*
 * Holds one immutable record of an operation on a moment: who acted, on which moment, which
 * OpType, plus extra info and a time. It implements Parcelable, so writeToParcel and the Parcel
 * constructor must use the same field order, and it is also Serializable. equals, hashCode and
 * toString cover all ten fields. The mask constructor supplies empty strings and LIKE as defaults.
 */
package fun.privavo.android;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MomentOpRecord implements Parcelable, Serializable {

    private final String userId;
    private final String userName;
    private final String nickName;
    private final String userAvatar;
    private final String userKindIcon;
    private final String momentId;
    private final String momentImgUrl;
    private final ApiMomentOpRecord.OpType type;
    private final String typeInfo;
    private final String operationTime;
    /**
     * Parcelable requires this public static CREATOR, which Android uses to rebuild single records
     * and arrays of them from a Parcel.
     */
    public static final MomentOpRecord.MomentOpRecordCreator CREATOR = new MomentOpRecordCreator();

    public final String getUserId() {
        return this.userId;
    }

    public final String getUserName() {
        return this.userName;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getUserAvatar() {
        return this.userAvatar;
    }

    public final String getUserKindIcon() {
        return this.userKindIcon;
    }

    public final String getMomentId() {
        return this.momentId;
    }

    public final String getMomentImgUrl() {
        return this.momentImgUrl;
    }

    public final ApiMomentOpRecord.OpType getType() {
        return this.type;
    }

    public final String getTypeInfo() {
        return this.typeInfo;
    }

    public final String getOperationTime() {
        return this.operationTime;
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten fields in declaration order, with type stored as its enum name. The Parcel
     * constructor reads them back in exactly this order, so adding or moving a field means
     * changing both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.userId);
        parcel.writeString(this.userName);
        parcel.writeString(this.nickName);
        parcel.writeString(this.userAvatar);
        parcel.writeString(this.userKindIcon);
        parcel.writeString(this.momentId);
        parcel.writeString(this.momentImgUrl);
        parcel.writeString(this.type.name());
        parcel.writeString(this.typeInfo);
        parcel.writeString(this.operationTime);
    }

    /**
     * Two records are equal when all ten fields match. Intrinsics.areEqual treats two nulls as
     * equal and compares other values with equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof MomentOpRecord) {
                MomentOpRecord it = (MomentOpRecord)other;
                if (Intrinsics.areEqual(this.userId, it.userId) && Intrinsics.areEqual(this.userName, it.userName) && Intrinsics.areEqual(this.nickName, it.nickName) && Intrinsics.areEqual(this.userAvatar, it.userAvatar) && Intrinsics.areEqual(this.userKindIcon, it.userKindIcon) && Intrinsics.areEqual(this.momentId, it.momentId) && Intrinsics.areEqual(this.momentImgUrl, it.momentImgUrl) && Intrinsics.areEqual(this.type, it.type) && Intrinsics.areEqual(this.typeInfo, it.typeInfo) && Intrinsics.areEqual(this.operationTime, it.operationTime)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Combines the field hashes with multiplier 31, using 0 for null, so records that are equal
     * get the same hash. Example: with a userId hash of 1 and every other field null, the result
     * is 31 to the ninth power, wrapped to int range.
     */
    @Override
    public int hashCode() {
        int result = (this.userId != null ? this.userId.hashCode() : 0) * 31;
        result = (result + (this.userName != null ? this.userName.hashCode() : 0)) * 31;
        result = (result + (this.nickName != null ? this.nickName.hashCode() : 0)) * 31;
        result = (result + (this.userAvatar != null ? this.userAvatar.hashCode() : 0)) * 31;
        result = (result + (this.userKindIcon != null ? this.userKindIcon.hashCode() : 0)) * 31;
        result = (result + (this.momentId != null ? this.momentId.hashCode() : 0)) * 31;
        result = (result + (this.momentImgUrl != null ? this.momentImgUrl.hashCode() : 0)) * 31;
        result = (result + (this.type != null ? this.type.hashCode() : 0)) * 31;
        result = (result + (this.typeInfo != null ? this.typeInfo.hashCode() : 0)) * 31;
        return result + (this.operationTime != null ? this.operationTime.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UiMomentOpRecord(userId=" + this.userId + ", " +
                "userName=" + this.userName + ", nickName=" +
                "" + this.nickName + ", userAvatar=" + this.userAvatar + ", " +
                "userKindIcon=" + this.userKindIcon + ", momentId=" + this.momentId + ", " +
                "momentImgUrl=" + this.momentImgUrl + ", type=" + this.type + ", " +
                "typeInfo=" + this.typeInfo + ", operationTime=" + this.operationTime + ")";
    }

    /**
     * Stores each argument as given, nulls included. Defaults are applied only by the mask
     * constructor and by the Parcel readers.
     */
    public MomentOpRecord(String userId, String userName, String nickName, String userAvatar, String userKindIcon, String momentId, String momentImgUrl, ApiMomentOpRecord.OpType type, String typeInfo, String operationTime) {
        this.userId = userId;
        this.userName = userName;
        this.nickName = nickName;
        this.userAvatar = userAvatar;
        this.userKindIcon = userKindIcon;
        this.momentId = momentId;
        this.momentImgUrl = momentImgUrl;
        this.type = type;
        this.typeInfo = typeInfo;
        this.operationTime = operationTime;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public MomentOpRecord(String userId, String userName, String nickName, String userAvatar, String userKindIcon, String momentId, String momentImgUrl, ApiMomentOpRecord.OpType type, String typeInfo, String operationTime, int mask, DefaultConstructorMarker marker) {
        // Example: mask 1023 sets all ten bits, so every string becomes empty and type becomes
        // LIKE. Mask 128 resets only type.
        this((mask & 1) != 0 ? "" : userId, (mask & 2) != 0 ? "" : userName, (mask & 4) != 0 ? "" : nickName,
                (mask & 8) != 0 ? "" : userAvatar, (mask & 16) != 0 ? "" : userKindIcon,
                (mask & 32) != 0 ? "" : momentId, (mask & 64) != 0 ? "" : momentImgUrl,
                (mask & 128) != 0 ? ApiMomentOpRecord.OpType.LIKE : type, (mask & 256) != 0 ? "" : typeInfo,
                (mask & 512) != 0 ? "" : operationTime);
    }

    /**
     * Java evaluates these arguments left to right, so the reads consume the parcel in the order
     * writeToParcel wrote it.
     */
    public MomentOpRecord(Parcel source) {
        this(readStringOrEmpty(source), readStringOrEmpty(source), readStringOrEmpty(source),
                readStringOrEmpty(source), readStringOrEmpty(source), readStringOrEmpty(source),
                readStringOrEmpty(source), readOpType(source), readStringOrEmpty(source),
                readStringOrEmpty(source));
    }

    public MomentOpRecord() {
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    /**
     * Turns a null string from the parcel into an empty one, so the string fields are non-null
     * after unparceling.
     */
    private static String readStringOrEmpty(Parcel parcel) {
        String value = parcel.readString();
        if (value == null) {
            value = "";
        }

        return value;
    }

    /**
     * A missing name falls back to LIKE. A name that is not in OpType makes valueOf throw
     * IllegalArgumentException.
     */
    private static ApiMomentOpRecord.OpType readOpType(Parcel parcel) {
        String value = parcel.readString();
        if (value == null) {
            value = ApiMomentOpRecord.OpType.LIKE.name();
        }

        return ApiMomentOpRecord.OpType.valueOf(value);
    }

    /**
     * createFromParcel and newArray return Object because Creator is used raw; they delegate to
     * the typed parseFromParcel and newArrayOf.
     */
    public static final class MomentOpRecordCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            return parseFromParcel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return newArrayOf(size);
        }

        public MomentOpRecord parseFromParcel(Parcel parcel) {
            return new MomentOpRecord(parcel);
        }

        /**
         * Returns an array of size null slots for the caller to fill.
         */
        public MomentOpRecord[] newArrayOf(int size) {
            return new MomentOpRecord[size];
        }


        private MomentOpRecordCreator() {
        }

    }
}
