/*
 * Carries one incoming friend request for display and lets it cross Android component boundaries
 * as a Parcel. writeToParcel writes seven strings, the deal state as an int, the request state by
 * enum name and three more strings. The Parcel constructor, reached through CREATOR, reads them
 * back in exactly that order, so both must change together. Only dealState is observable; the rest
 * are plain fields exposed through getters. The masked and no-argument constructors fill defaults
 * and then pass the full null checks, and equals, hashCode and toString cover all twelve fields.
 */
package fun.privavo.android.message;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.databinding.ObservableInt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class UiFriendReq implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel; the null
     * argument only selects the public Creator constructor.
     */
    public static final Creator CREATOR = new Creator(null);
    private String applicantAvatar;
    private String applicantId;
    private String applicantKindIcon;
    private String applicantName;
    private String applicantNickName;
    private String applyTime;
    /**
     * Defaults to 1 and crosses a Parcel as its current int value only.
     */
    private ObservableInt dealState;
    private String hiMessage;
    private String requestId;
    /**
     * Stored in a Parcel by constant name, so renaming a RequestState constant makes parcels
     * written with the old name fail to read.
     */
    private ApiFriendRequest.RequestState state;
    private String stateDesc;
    private String updateTime;

    public static final class Creator implements Parcelable.Creator<UiFriendReq> {
        private Creator() {
        }

        /**
         * Public entry used to build CREATOR; the marker argument is ignored.
         */
        public Creator(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        @Override
        public UiFriendReq createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            // All reading happens inside the Parcel constructor, so any field read back as null
            // makes this call throw.
            return new UiFriendReq(parcel);
        }

        @Override
        public UiFriendReq[] newArray(int size) {
            // Slots start as null and are filled by the Parcel machinery.
            return new UiFriendReq[size];
        }
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final String getApplicantId() {
        return this.applicantId;
    }

    public final String getApplicantName() {
        return this.applicantName;
    }

    public final String getApplicantNickName() {
        return this.applicantNickName;
    }

    public final String getApplicantAvatar() {
        return this.applicantAvatar;
    }

    public final String getApplicantKindIcon() {
        return this.applicantKindIcon;
    }

    public final String getHiMessage() {
        return this.hiMessage;
    }

    public UiFriendReq(String requestId, String applicantId, String applicantName, String applicantNickName, String applicantAvatar, String applicantKindIcon, String hiMessage, ObservableInt dealState, ApiFriendRequest.RequestState state, String stateDesc, String applyTime, String updateTime) {
        // A null argument throws before any field is set; the message for requestId names it "id".
        Intrinsics.checkParameterIsNotNull(requestId, "id");
        Intrinsics.checkParameterIsNotNull(applicantId, "applicantId");
        Intrinsics.checkParameterIsNotNull(applicantName, "applicantName");
        Intrinsics.checkParameterIsNotNull(applicantNickName, "applicantNickName");
        Intrinsics.checkParameterIsNotNull(applicantAvatar, "applicantAvatar");
        Intrinsics.checkParameterIsNotNull(applicantKindIcon, "applicantKindIcon");
        Intrinsics.checkParameterIsNotNull(hiMessage, "hiMessage");
        Intrinsics.checkParameterIsNotNull(dealState, "dealState");
        Intrinsics.checkParameterIsNotNull(state, "state");
        Intrinsics.checkParameterIsNotNull(stateDesc, "stateDesc");
        Intrinsics.checkParameterIsNotNull(applyTime, "applyTime");
        Intrinsics.checkParameterIsNotNull(updateTime, "updateTime");
        this.requestId = requestId;
        this.applicantId = applicantId;
        this.applicantName = applicantName;
        this.applicantNickName = applicantNickName;
        this.applicantAvatar = applicantAvatar;
        this.applicantKindIcon = applicantKindIcon;
        this.hiMessage = hiMessage;
        this.dealState = dealState;
        this.state = state;
        this.stateDesc = stateDesc;
        this.applyTime = applyTime;
        this.updateTime = updateTime;
    }

    /* Each set bit in i replaces the matching argument with its default value. */
    public UiFriendReq(String str, String str2, String str3, String str4, String str5, String str6, String str7, ObservableInt mVar, ApiFriendRequest.RequestState requestState, String str8, String str9, String str10, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: i = 128 | 256 = 384 swaps in a fresh ObservableInt(1) and RequestState.NEW
        // while the other ten arguments pass through.
        this((i & 1) != 0 ? "" : str, (i & 2) != 0 ? "" : str2, (i & 4) != 0 ? "" : str3, (i & 8) != 0 ? "" : str4, (i & 16) != 0 ? "" : str5, (i & 32) != 0 ? "" : str6, (i & 64) != 0 ? "" : str7, (i & 128) != 0 ? new ObservableInt(1) : mVar, (i & 256) != 0 ? ApiFriendRequest.RequestState.NEW : requestState, (i & 512) != 0 ? "" : str8, (i & 1024) != 0 ? "" : str9, (i & 2048) != 0 ? "" : str10);
    }

    public final ObservableInt getDealState() {
        return this.dealState;
    }

    public final ApiFriendRequest.RequestState getState() {
        return this.state;
    }

    public final String getApplyTime() {
        return this.applyTime;
    }

    public final String getUpdateTime() {
        return this.updateTime;
    }

    public UiFriendReq() {
        // 4095 sets all twelve low bits, so every argument takes its default: empty strings, deal
        // state 1 and state NEW.
        this(null, null, null, null, null, null, null, null, null, null, null, null, 4095, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UiFriendReq) {
                UiFriendReq uiFriendReq = (UiFriendReq) obj;
                // dealState is compared through the ObservableInt holder's equals, and the other
                // fields by string equality or enum identity.
                if (Intrinsics.areEqual((Object) this.requestId, (Object) uiFriendReq.requestId) && Intrinsics.areEqual((Object) this.applicantId, (Object) uiFriendReq.applicantId) && Intrinsics.areEqual((Object) this.applicantName, (Object) uiFriendReq.applicantName) && Intrinsics.areEqual((Object) this.applicantNickName, (Object) uiFriendReq.applicantNickName) && Intrinsics.areEqual((Object) this.applicantAvatar, (Object) uiFriendReq.applicantAvatar) && Intrinsics.areEqual((Object) this.applicantKindIcon, (Object) uiFriendReq.applicantKindIcon) && Intrinsics.areEqual((Object) this.hiMessage, (Object) uiFriendReq.hiMessage) && Intrinsics.areEqual(this.dealState, uiFriendReq.dealState) && Intrinsics.areEqual(this.state, uiFriendReq.state) && Intrinsics.areEqual((Object) this.stateDesc, (Object) uiFriendReq.stateDesc) && Intrinsics.areEqual((Object) this.applyTime, (Object) uiFriendReq.applyTime) && Intrinsics.areEqual((Object) this.updateTime, (Object) uiFriendReq.updateTime)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Same field order and 31-multiplier fold as equals, keeping equal objects' hashes equal;
        // the null branches add 0 but are not reached through the constructors shown.
        int hashCode = (this.requestId != null ? this.requestId.hashCode() : 0) * 31;
        hashCode = (hashCode + (this.applicantId != null ? this.applicantId.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.applicantName != null ? this.applicantName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.applicantNickName != null ? this.applicantNickName.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.applicantAvatar != null ? this.applicantAvatar.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.applicantKindIcon != null ? this.applicantKindIcon.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.hiMessage != null ? this.hiMessage.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.dealState != null ? this.dealState.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.state != null ? this.state.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.stateDesc != null ? this.stateDesc.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.applyTime != null ? this.applyTime.hashCode() : 0)) * 31;
        return hashCode + (this.updateTime != null ? this.updateTime.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "UiFriendReq(id=" + this.requestId + ", applicantId=" + this.applicantId + ", applicantName=" + this.applicantName + ", applicantNickName=" + this.applicantNickName + ", applicantAvatar=" + this.applicantAvatar + ", applicantKindIcon=" + this.applicantKindIcon + ", hiMessage=" + this.hiMessage + ", dealState=" + this.dealState + ", state=" + this.state + ", stateDesc=" + this.stateDesc + ", applyTime=" + this.applyTime + ", updateTime=" + this.updateTime + ")";
    }

    /* Arguments are evaluated left to right, in the order writeToParcel wrote them. */
    public UiFriendReq(Parcel parcel) {
        // requireParcel runs first because the this(...) call must be the opening statement, which
        // leaves no place for a separate null check before the first read. The eighth argument is
        // a new ObservableInt, so observers of the sender's holder are not carried over. valueOf
        // throws for a name with no matching RequestState constant.
        this(readNonNullString(requireParcel(parcel)), readNonNullString(parcel), readNonNullString(parcel), readNonNullString(parcel), readNonNullString(parcel), readNonNullString(parcel), readNonNullString(parcel), new ObservableInt(parcel.readInt()), ApiFriendRequest.RequestState.valueOf(readNonNullString(parcel)), readNonNullString(parcel), readNonNullString(parcel), readNonNullString(parcel));
    }

    /**
     * Returns its argument unchanged after the null check, so the check can sit inside the
     * delegating call.
     */
    private static Parcel requireParcel(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        return parcel;
    }

    private static String readNonNullString(Parcel parcel) {
        // Throws when readString yields null, which writeToParcel does not write for these
        // non-null fields.
        String value = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(value, "parcel.readString()");
        return value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.requestId);
        parcel.writeString(this.applicantId);
        parcel.writeString(this.applicantName);
        parcel.writeString(this.applicantNickName);
        parcel.writeString(this.applicantAvatar);
        parcel.writeString(this.applicantKindIcon);
        parcel.writeString(this.hiMessage);
        // Only the current value is written; the holder and its listeners stay with this object.
        parcel.writeInt(this.dealState.get());
        // name() pairs with RequestState.valueOf in the Parcel constructor.
        parcel.writeString(this.state.name());
        parcel.writeString(this.stateDesc);
        parcel.writeString(this.applyTime);
        parcel.writeString(this.updateTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
