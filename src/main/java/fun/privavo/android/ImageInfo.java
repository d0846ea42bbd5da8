/*
 * Holds image metadata that Gson reads under the keys name, type, width, height and rgb, and turns
 * it into an image Background. The constructors fill the five fields and parse name into a Uri.
 * The no-argument form goes through the mask constructor with every default bit set. toModel
 * replaces each null field with a fallback, so the Background it builds never gets a null name,
 * size or rgb.
 */
package fun.privavo.android;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ImageInfo {
    @SerializedName(
            value = "name"
    )
    private String name;
    @SerializedName(
            value = "type"
    )
    private String type;
    @SerializedName(
            value = "width"
    )
    private Integer width;
    @SerializedName(
            value = "height"
    )
    private Integer height;
    @SerializedName(
            value = "rgb"
    )
    private String rgb;
    /**
     * transient keeps Gson from reading or writing uri. It is set once from name in the
     * constructor, and nothing here updates it when name later changes.
     */
    private transient Uri uri;

    public final String getName() {
        return this.name;
    }

    public final void setRgb(String rgb) {
        this.rgb = rgb;
    }

    /**
     * Example: width null and height 300 give a Background of 0 by 300 with the default rgb
     * string.
     */
    public final Background toModel() {
        String name = this.name;
        Integer width = this.width;
        Integer height = this.height;
        String rgb = this.rgb;
        return new Background(MediaType.IMAGE, name == null ? "" : name,
                width != null ? width.intValue() : 0, height != null ? height.intValue() : 0,
                rgb == null ? "0xEAEAEA" : rgb);
    }

    public ImageInfo(String name, String type, Integer width, Integer height, String rgb) {
        this.name = name;
        this.type = type;
        this.width = width;
        this.height = height;
        this.rgb = rgb;
        Uri parsed = Uri.parse(this.name);
        this.uri = parsed;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public ImageInfo(String name, String type, Integer width, Integer height, String rgb, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : name, (mask & 2) == 0 ? type : "",
                (mask & 4) != 0 ? Integer.valueOf(0) : width, (mask & 8) != 0 ? Integer.valueOf(0) : height,
                (mask & 16) != 0 ? "0xEAEAEA" : rgb);
    }

    public ImageInfo() {
        this(null, null, null, null, null, 31, null);
    }
}
