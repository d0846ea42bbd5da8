/*
 * Holds what a background shows (a media type, a URL, pixel width and height, and a color string)
 * and passes it between Android components as a Parcel or through Java serialization. A Parcel is
 * read back by position, so writeToParcel and the Parcel constructor must keep the same order:
 * type name, URL, width, height, color. Strings missing from a Parcel fall back to fixed defaults.
 * The mask constructor fills in defaults for arguments a caller leaves out.
 */
package fun.privavo.android;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Background implements Parcelable,Serializable {
    /**
     * Android looks up this static field by name when it rebuilds a Background from a Parcel, so
     * it must stay public and named CREATOR.
     */
    public static final BackgroundCreator CREATOR = new BackgroundCreator((DefaultConstructorMarker) null);
    private MediaType type;
    private String url;
    private int width;
    private int height;
    private String colorRgb;

    public static final class BackgroundCreator implements Parcelable.Creator {

        @Override
        public Object createFromParcel(android.os.Parcel parcel) {
            return this.createInstance(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        public Background createInstance(android.os.Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new Background(parcel);
        }

        public Background[] createArray(int size) {
            return new Background[size];
        }

        private BackgroundCreator() {
        }

        public BackgroundCreator(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getColorRgb() {
        return this.colorRgb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // The type is written as its enum constant name, so it must be non-null. The constructors
        // check this.
        parcel.writeString(this.type.name());
        parcel.writeString(this.url);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.colorRgb);
    }

    public Background(Parcel parcel) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        String typeName = parcel.readString();

        // A null type name becomes NONE. A name that matches no MediaType constant makes valueOf
        // throw IllegalArgumentException.
        String text = typeName != null ? typeName : MediaType.NONE.name();
        this.type = MediaType.valueOf(text);
        text = parcel.readString();
        if (text == null) {
            text = "";
        }

        this.url = text;
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        text = parcel.readString();
        // A null color falls back to the same default the mask constructor uses.
        if (text == null) {
            text = "0xEAEAEA";
        }
        this.colorRgb = text;
    }

    public Background(MediaType type, String url, int width, int height, String rgbStr) {
        super();
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(rgbStr, "rgbStr");
        this.type = type;
        this.url = url;
        this.width = width;
        this.height = height;
        this.colorRgb = rgbStr;
    }

    // Each set bit in mask replaces the matching argument with its default value
    public Background(MediaType type, String url, int width, int height, String rgbStr, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? MediaType.IMAGE : type, (mask & 2) != 0 ? "" : url, (mask & 4) != 0 ? 0 : width,
                (mask & 8) == 0 ? height : 0, (mask & 16) != 0 ? "0xEAEAEA" : rgbStr);
    }

    public Background() {
        // Mask 31 is binary 11111, so all five arguments are replaced: IMAGE, "", 0, 0 and
        // "0xEAEAEA".
        this((MediaType) null, (String) null, 0, 0, (String) null, 31, (DefaultConstructorMarker) null);
    }
}
