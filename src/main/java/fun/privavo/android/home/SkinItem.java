/*
 * Models one selectable skin (id, name, image URL, lock state, unlock description) that can be
 * passed between Android components in a Parcel. writeToParcel writes five strings in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order.
 * On reading, null strings become empty and a missing state becomes LOCKED. The state lives in an
 * ObservableField so data-bound views can observe changes, and the no-argument constructor yields
 * an empty, locked item.
 */
package fun.privavo.android.home;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableField;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class SkinItem implements Parcelable, Serializable {

    /**
     * Android looks up this static field to rebuild items from a Parcel; the null argument only
     * selects the public marker constructor.
     */
    public static final SkinCreator CREATOR = new SkinCreator(null);
    private String id;
    private String name;
    private String imgUrl;
    /**
     * Mutable holder, so a state change is seen by observers without replacing the item.
     */
    private ObservableField<SkinState> state;
    private String unlockDesc;

    public final String getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final ObservableField<SkinState> getState() {
        return this.state;
    }

    public final String getUnlockDesc() {
        return this.unlockDesc;
    }

    /**
     * 0 means the parcel carries no special contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must match SkinItem(Parcel): id, name, imgUrl, state name, unlockDesc; flag is not
     * read.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.imgUrl);
        SkinState currentState = this.state.get();
        String stateName;
        // A null state value is written as LOCKED, so a reader of this output always finds a state
        // name.
        if (currentState == null || (stateName = currentState.name()) == null) {
            stateName = SkinState.LOCKED.name();
        }
        parcel.writeString(stateName);
        parcel.writeString(this.unlockDesc);
    }

    public SkinItem(String id, String name, String imgUrl, ObservableField<SkinState> state, String unlockDesc) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(imgUrl, "imgUrl");
        Intrinsics.checkParameterIsNotNull(state, "state");
        Intrinsics.checkParameterIsNotNull(unlockDesc, "unlockDesc");
        this.id = id;
        this.name = name;
        this.imgUrl = imgUrl;
        this.state = state;
        this.unlockDesc = unlockDesc;
    }

    /**
     * Applies default arguments: each set bit of mask replaces one argument with its default, bit
     * 1 for id through bit 16 for unlockDesc. For example, mask 8 keeps the given strings but uses
     * a new ObservableField holding LOCKED.
     */
    public SkinItem(String id, String name, String imgUrl, ObservableField<SkinState> state, String unlockDesc, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : id,
                (mask & 2) != 0 ? "" : name,
                (mask & 4) != 0 ? "" : imgUrl,
                (mask & 8) != 0 ? new ObservableField<>(SkinState.LOCKED) : state,
                (mask & 16) != 0 ? "" : unlockDesc);
    }

    /**
     * Reads fields in writeToParcel order; any null string becomes empty.
     */
    public SkinItem(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String readValue = parcel.readString();
        if (readValue != null) {
            this.id = readValue;
        } else {
            this.id = "";
        }

        readValue = parcel.readString();
        if (readValue != null) {
            this.name = readValue;
        } else {
            this.name = "";
        }

        readValue = parcel.readString();
        if (readValue != null) {
            this.imgUrl = readValue;
        } else {
            this.imgUrl = "";
        }

        readValue = parcel.readString();
        String stateName;
        if (readValue == null) {
            stateName = SkinState.LOCKED.name();
        } else {
            stateName = readValue;
        }

        // valueOf throws IllegalArgumentException if the stored name matches no SkinState
        // constant.
        this.state = new ObservableField<>(SkinState.valueOf(stateName));
        readValue = parcel.readString();
        if (readValue != null) {
            this.unlockDesc = readValue;
        } else {
            this.unlockDesc = "";
        }
    }

    /**
     * mask 31 sets all five bits, so every field takes its default: empty strings and a fresh
     * LOCKED state.
     */
    public SkinItem() {
        this((String) null, (String) null, (String) null, (ObservableField<SkinState>) null, (String) null, 31, (DefaultConstructorMarker) null);
    }

    /**
     * Constants are parcelled by their name(), so the reader needs the same names as the writer.
     */
    public static enum SkinState {
        LOCKED,
        UNLOCK,
        USING
    }

    public static final class SkinCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(Parcel p) {
            return this.createItem(p);
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        @Override
        public Object[] newArray(int n) {
            return this.createArray(n);
        }

        public SkinItem createItem(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new SkinItem(parcel);
        }

        public SkinItem[] createArray(int size) {
            return new SkinItem[size];
        }

        /**
         * Private; CREATOR is built through the marker constructor below.
         */
        private SkinCreator() {
        }

        public SkinCreator(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
