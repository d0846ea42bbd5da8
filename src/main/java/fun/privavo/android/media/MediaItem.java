/*
 * Builds a parcelable media record from another record, from a File on disk or from a Parcel, and
 * writes it back to a Parcel. The File constructor derives every field from the file itself: names
 * from its path, the MIME type from its extension, and width and height from a bitmap decode that
 * reads only the bounds. writeToParcel and the Parcel constructor must agree on field order: eight
 * strings starting with the type name, then one long and two ints. CREATOR is how the platform
 * rebuilds instances from a Parcel.
 */
package fun.privavo.android.media;

import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import kotlin.io.FilesKt;

public class MediaItem extends MediaData implements Parcelable {
    /**
     * Only the Parcel constructor changes this, so items built from a File or from another record
     * are always IMAGE, whatever their MIME type.
     */
    private MediaType type = MediaType.IMAGE;

    public MediaItem() {
    }

    /**
     * Copies all ten MediaData fields one by one; the type is not part of MediaData and keeps its
     * IMAGE default.
     */
    public MediaItem(MediaData mediaData) {
        this();
        this.setUri(mediaData.getUri());
        this.setPath(mediaData.getPath());
        this.setFolder(mediaData.getFolder());
        this.setName(mediaData.getName());
        this.setBaseName(mediaData.getBaseName());
        this.setExtension(mediaData.getExtension());
        this.setMimeType(mediaData.getMimeType());
        this.setSize(mediaData.getSize());
        this.setWidth(mediaData.getWidth());
        this.setHeight(mediaData.getHeight());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any mismatch would shift every
     * later value. A null string leaves that field at its default instead of storing null.
     */
    public MediaItem(Parcel parcel) {
        this();
        String typeString = parcel.readString();
        if (typeString != null) {
            // valueOf throws IllegalArgumentException if the stored name matches no MediaType
            // constant.
            this.type = MediaType.valueOf(typeString);
        }

        String uriString = parcel.readString();
        if (uriString != null) {
            Uri parsedUri = Uri.parse(uriString);
            this.setUri(parsedUri);
        }

        String pathString = parcel.readString();
        if (pathString != null) {
            this.setPath(pathString);
        }

        String folderString = parcel.readString();
        if (folderString != null) {
            this.setFolder(folderString);
        }

        String nameString = parcel.readString();
        if (nameString != null) {
            this.setName(nameString);
        }

        String baseNameString = parcel.readString();
        if (baseNameString != null) {
            this.setBaseName(baseNameString);
        }

        String extensionString = parcel.readString();
        if (extensionString != null) {
            this.setExtension(extensionString);
        }

        String mimeTypeString = parcel.readString();
        if (mimeTypeString != null) {
            this.setMimeType(mimeTypeString);
        }

        // The primitives follow the strings, so they are read last, in long, int, int order.
        this.setSize(parcel.readLong());
        this.setWidth(parcel.readInt());
        this.setHeight(parcel.readInt());
    }

    /**
     * Derives every field from the file; for /data/pics/trip/a.jpg the folder is trip, the name
     * a.jpg, the base name a and the extension jpg.
     */
    public MediaItem(File file) {
        this();
        Uri fileUri = Uri.fromFile(file);
        this.setUri(fileUri);
        String absoluteFilePath = file.getAbsolutePath();
        this.setPath(absoluteFilePath);
        // The folder holds only the parent directory's own name, not its full path; a file with no
        // parent, such as a bare relative name, gets an empty folder.
        File parentFileObject = file.getParentFile();
        String folder;
        if (parentFileObject == null) {
            folder = "";
        } else {
            String parentFile = parentFileObject.getName();
            if (parentFile == null) {
                folder = "";
            } else {
                folder = parentFile;
            }
        }

        this.setFolder(folder);
        String fileName = file.getName();
        this.setName(fileName);
        this.setBaseName(FilesKt.getNameWithoutExtension(file));
        this.setExtension(FilesKt.getExtension(file));
        // File.length returns 0 when the file does not exist, so a missing file yields a size of 0
        // rather than an error.
        this.setSize(file.length());
        // Known extensions map to a MIME type; anything else keeps the empty default.
        String extension = this.getExtension();
        // Matching is case-sensitive, so a.JPG keeps an empty MIME type; jpg and jpeg both give
        // image/jpeg.
        switch (extension) {
            case "bmp":
                this.setMimeType("image/bmp");
                break;
            case "gif":
                this.setMimeType("image/gif");
                break;
            case "ico":
                this.setMimeType("image/x-icon");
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

        // Only the image bounds are decoded, not the pixels.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The returned bitmap is null in bounds-only mode, so only the out fields are used. When
        // the file cannot be decoded as an image, such as a video file, outWidth is -1 and that
        // value is stored as the width unchecked.
        BitmapFactory.decodeFile(this.getPath(), options);
        this.setWidth(options.outWidth);
        this.setHeight(options.outHeight);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The enum is written by name and read back with valueOf, so constant names, not ordinals,
        // must match between writer and reader.
        parcel.writeString(this.type.name());
        // Uri.EMPTY is written as an empty string, which the reader parses back into a Uri.
        parcel.writeString(this.getUri().toString());
        parcel.writeString(this.getPath());
        parcel.writeString(this.getFolder());
        parcel.writeString(this.getName());
        parcel.writeString(this.getBaseName());
        parcel.writeString(this.getExtension());
        parcel.writeString(this.getMimeType());
        parcel.writeLong(this.getSize());
        parcel.writeInt(this.getWidth());
        parcel.writeInt(this.getHeight());
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * The platform looks up this static field by its name to rebuild MediaItem objects from a
     * Parcel.
     */
    public static final Creator CREATOR = new Creator();

    public static final class Creator implements Parcelable.Creator<MediaItem> {
        private Creator() {
        }

        @Override
        public MediaItem createFromParcel(Parcel parcel) {
            return new MediaItem(parcel);
        }

        @Override
        public MediaItem[] newArray(int size) {
            // Only allocates the array; its slots stay null until filled with objects from
            // createFromParcel.
            return new MediaItem[size];
        }
    }
}
