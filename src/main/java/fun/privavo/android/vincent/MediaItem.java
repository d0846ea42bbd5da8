/*
 * Describes one media file, built either from a File (name parts, size, a mime type chosen by
 * extension, image bounds) or from a Parcel. It is written back to a Parcel in the same order the
 * Parcel constructor reads. It extends ObservableViewModel, and only setSelectedIndex sends a
 * change notification. String fields default to "" or "0" and the int fields to -1.
 * GalleryViewModel uses selectedIndex as -1 for unpicked and as a 1-based pick order otherwise.
 */
package fun.privavo.android.vincent;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import fun.privavo.android.common.ObservableViewModel;

import java.io.File;
import java.util.Locale;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItem extends ObservableViewModel implements Parcelable {
    private String folderName = "";
    private String fileName = "";
    private String title = "";
    private String extension = "";
    private String mimeType = "";
    private String absolutePath = "";
    /**
     * Size, width and height are kept as decimal strings, for example "4000" for a width of 4000
     * pixels.
     */
    private String size = "0";
    private String width = "0";
    private String height = "0";
    private String duration = "0";
    /**
     * Not set by the File constructor; only the Parcel constructor changes it.
     */
    private String resolution = "0x0";
    private int selectedIndex = -1;
    private int position = -1;
    private int rotation = -1;
    /**
     * Android looks up this static CREATOR field to rebuild items from a Parcel.
     */
    public static final MediaItemCreator CREATOR = new MediaItemCreator((DefaultConstructorMarker) null);

    public final String getFolderName() {
        return this.folderName;
    }

    public final void setFolderName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.folderName = value;
    }

    public final String getFileName() {
        return this.fileName;
    }

    public final void setFileName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.fileName = value;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.title = value;
    }

    public final String getExtension() {
        return this.extension;
    }

    public final void setExtension(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.extension = value;
    }

    public final String getAbsolutePath() {
        return this.absolutePath;
    }

    public final void setAbsolutePath(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.absolutePath = value;
    }

    public final String getSize() {
        return this.size;
    }

    public final void setSize(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.size = value;
    }

    public final String getWidth() {
        return this.width;
    }

    public final void setWidth(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.width = value;
    }

    public final String getHeight() {
        return this.height;
    }

    public final void setHeight(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.height = value;
    }

    public final String getDuration() {
        return this.duration;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    public final int getPosition() {
        return this.position;
    }

    public final int getRotation() {
        return this.rotation;
    }

    /**
     * Notifies only on a real change, so setting the same value twice sends a single notification.
     */
    public final void setSelectedIndex(int value) {
        if (this.selectedIndex != value) {
            this.selectedIndex = value;
            // notify bound views of the selection change
            notifyChange(23);
        }

    }

    public final void setPosition(int value) {
        this.position = value;
    }

    public final void setRotation(int value) {
        this.rotation = value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    public final void setMimeType(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.mimeType = value;
    }

    /**
     * All fields keep their defaults. GalleryViewModel uses such an item as a placeholder for
     * out-of-range indexes.
     */
    public MediaItem() {
    }

    public MediaItem(File file) {
        this();
        Intrinsics.checkParameterIsNotNull(file, "file");
        File parentFile = file.getParentFile();
        // A file with no parent directory gets an empty folder name.
        String parentName = parentFile != null ? parentFile.getName() : null;
        String folder;
        if (parentName != null) {
            folder = parentName;
        } else {
            folder = "";
        }

        this.setFolderName(folder);
        String value = file.getName();
        Intrinsics.checkExpressionValueIsNotNull(value, "file.name");
        this.setFileName(value);
        this.setTitle(FilesKt.getNameWithoutExtension(file));
        this.setExtension(FilesKt.getExtension(file));
        value = file.getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(value, "file.absolutePath");
        this.setAbsolutePath(value);
        // file.length() gives 0 for a file that does not exist.
        this.setSize(String.valueOf(file.length()));
        // The match ignores case: "IMG.JPG" is treated like "img.jpg". Any unlisted extension
        // keeps an empty mimeType.
        switch (this.extension.toLowerCase(Locale.ROOT)) {
            case "bmp":
                this.setMimeType("image/bmp");
                break;
            case "gif":
                this.setMimeType("image/gif");
                break;
            case "jpg":
                this.setMimeType("image/jpeg");
                break;
            case "mp4":
                this.setMimeType("video/mp4");
                break;
            case "mov":
                this.setMimeType("video/quicktime");
                break;
            case "png":
                this.setMimeType("image/png");
                break;
            case "jpeg":
                this.setMimeType("image/jpeg");
                break;
            case "moov":
                this.setMimeType("video/quicktime");
                break;
            case "mpg4":
                this.setMimeType("video/mp4");
                break;
            case "webp":
                this.setMimeType("image/webp");
                break;
            default:
                break;
        }

        // Only read the image bounds, without decoding the pixels
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only the dimensions are written to outWidth and outHeight,
        // and no bitmap is kept.
        BitmapFactory.decodeFile(this.absolutePath, options);
        this.setWidth(String.valueOf(options.outWidth));
        this.setHeight(String.valueOf(options.outHeight));
    }

    /**
     * Writes 11 strings and then 3 ints. Any reordering here must be mirrored in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(this.folderName);
        parcel.writeString(this.fileName);
        parcel.writeString(this.title);
        parcel.writeString(this.extension);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.absolutePath);
        parcel.writeString(this.size);
        parcel.writeString(this.width);
        parcel.writeString(this.height);
        parcel.writeString(this.duration);
        parcel.writeString(this.resolution);
        parcel.writeInt(this.selectedIndex);
        parcel.writeInt(this.position);
        parcel.writeInt(this.rotation);
    }

    /**
     * Reads the fields in the write order. A null string read from the parcel throws at its check.
     * selectedIndex goes through its setter, so a non-default value notifies bound views.
     */
    public MediaItem(Parcel parcel) {
        this();
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        this.folderName = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.folderName, "parcel.readString()");
        this.fileName = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.fileName, "parcel.readString()");
        this.title = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.title, "parcel.readString()");
        this.extension = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.extension, "parcel.readString()");
        this.mimeType = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.mimeType, "parcel.readString()");
        this.absolutePath = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.absolutePath, "parcel.readString()");
        this.size = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.size, "parcel.readString()");
        this.width = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.width, "parcel.readString()");
        this.height = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.height, "parcel.readString()");
        this.duration = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.duration, "parcel.readString()");
        this.resolution = parcel.readString();
        Intrinsics.checkExpressionValueIsNotNull(this.resolution, "parcel.readString()");
        this.setSelectedIndex(parcel.readInt());
        this.position = parcel.readInt();
        this.rotation = parcel.readInt();
    }

    /**
     * Rebuilds single items through the Parcel constructor and allocates arrays of the requested
     * size with null entries.
     */
    public static final class MediaItemCreator implements Parcelable.Creator {
        private MediaItemCreator() {
        }

        @Override
        public Object createFromParcel(Parcel in) {
            return this.createItem(in);
        }

        @Override
        public Object[] newArray(int size) {
            return this.createArray(size);
        }

        public MediaItem createItem(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            return new MediaItem(parcel);
        }

        public MediaItem[] createArray(int size) {
            return new MediaItem[size];
        }


        /**
         * Used only to create the static CREATOR instance.
         */
        public MediaItemCreator(DefaultConstructorMarker marker) {
            this();
        }
    }
}
