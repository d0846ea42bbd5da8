/*
 * Immutable value for one search entry: a type, a text, a count and a pop flag. It can travel
 * through an Android Parcel, where writeToParcel and the Parcel constructor must keep the same
 * field order, and it is also Serializable. equals and hashCode both use all four fields, so equal
 * entries hash alike in sets and maps. The mask constructor and the no-argument constructor fill
 * omitted fields with NONE, empty text, 0 and false.
 */
package fun.privavo.android.search;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class UiSearchData implements Parcelable, Serializable {
    private final SearchType type;
    private final String text;
    private final int count;
    private final boolean pop;

    public final SearchType getType() {
        return this.type;
    }

    public final String getText() {
        return this.text;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean getPop() {
        return this.pop;
    }

    public UiSearchData(SearchType type, String text, int count, boolean pop) {
        // Null type or text throws here, so built instances never hold null in those fields.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(type, "type");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(text, "text");
        this.type = type;
        this.text = text;
        this.count = count;
        this.pop = pop;
    }

    public UiSearchData(SearchType searchType, String text, int count, boolean pop, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Each set bit replaces one argument with its default: 1 type, 2 text, 4 count, 8 pop;
        // mask 6 keeps the given type and pop but uses "" and 0. marker is not read.
        this((mask & 1) != 0 ? SearchType.NONE : searchType,
                (mask & 2) != 0 ? "" : text,
                (mask & 4) != 0 ? 0 : count,
                (mask & 8) != 0 ? false : pop
        );
    }

    private static String readNonNullString(Parcel parcel) {
        String readString = parcel.readString();
        // Throws rather than returning null, so a parcel with a missing string fails here instead
        // of in the main constructor's checks.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) readString, "parcel.readString()");
        return readString;
    }

    public UiSearchData(Parcel parcel) {
        // Java evaluates these arguments left to right, so they read type name, text, count and
        // pop byte in the order writeToParcel writes them; valueOf throws if the name is not a
        // SearchType constant.
        this(
                SearchType.valueOf(readNonNullString(parcel)),
                readNonNullString(parcel),
                parcel.readInt(),
                parcel.readByte() != (byte) 0
        );
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");

        // The enum travels by name and is read back with valueOf, tying the format to SearchType's
        // constant names.
        parcel.writeString(this.type.name());
        parcel.writeString(this.text);
        parcel.writeInt(this.count);
        // pop becomes one byte, 1 or 0; reading treats any nonzero byte as true.
        parcel.writeByte(pop ? (byte) 1 : (byte) 0);
    }

    public UiSearchData() {
        // Mask 15 sets bits 1, 2, 4 and 8, so every argument is replaced and the nulls passed here
        // never reach the null checks: NONE, "", 0, false.
        this(null, null, 0, false, 15, null);
    }

    public static final class SearchDataCreator implements Creator<UiSearchData> {
        private SearchDataCreator() {
        }

        public UiSearchData createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new UiSearchData(parcel);
        }

        public UiSearchData[] newArray(int size) {
            return new UiSearchData[size];
        }
    }

    /**
     * Android finds the public static field named CREATOR to rebuild instances from a Parcel.
     */
    public static final SearchDataCreator CREATOR = new SearchDataCreator();

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UiSearchData) {
                UiSearchData uiSearchData = (UiSearchData) other;
                return kotlin.jvm.internal.Intrinsics.areEqual(this.type, uiSearchData.type) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.text,
                        (Object) uiSearchData.text) && this.count == uiSearchData.count && this.pop == uiSearchData.pop;
            }
            return false;
        }
        return true;
    }

    /**
     * Computes ((typeHash*31 + textHash)*31 + count)*31 + (1 or 0 for pop); with hashes t and x,
     * count 3 and pop true the result is ((t*31 + x)*31 + 3)*31 + 1.
     */
    public int hashCode() {
        int i = 0;
        SearchType searchType = this.type;
        int hashCode = (searchType != null ? searchType.hashCode() : 0) * 31;
        String text = this.text;
        if (text != null) {
            i = text.hashCode();
        }
        hashCode = (((i + hashCode) * 31) + Integer.hashCode(this.count)) * 31;
        i = this.pop ? 1 : 0;
        if (i != 0) {
            i = 1;
        }
        return hashCode + i;
    }

    public String toString() {
        // Labels the pop field as isPop in the output.
        return "UiSearchData(type=" + this.type + ", text=" + this.text + ", count=" + this.count + ", isPop=" + this.pop + ")";
    }
}
