/*
 * Holds the descriptive fields shared by media records: a Uri, path and name strings, a MIME type,
 * a byte size and pixel dimensions. Every field is a plain mutable property with a final getter
 * and setter, so subclasses can fill the values but cannot change how they are stored or read.
 * Strings start empty and the Uri starts as Uri.EMPTY.
 */
package fun.privavo.android.media;

import android.net.Uri;

public abstract class MediaData implements Media {
    public MediaData() {
    }

    /**
     * Setters do no validation, so any value passed in, including null, replaces these empty
     * defaults.
     */
    private Uri uri = Uri.EMPTY;
    private String path = "";
    private String folder = "";
    private String name = "";
    private String baseName = "";
    private String extension = "";
    private String mimeType = "";

    public final Uri getUri() {
        return this.uri;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final String getPath() {
        return this.path;
    }

    public final void setFolder(String folder) {
        this.folder = folder;
    }

    public final String getFolder() {
        return this.folder;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final void setBaseName(String baseName) {
        this.baseName = baseName;
    }

    public final String getBaseName() {
        return this.baseName;
    }

    public final void setExtension(String extension) {
        this.extension = extension;
    }

    public final String getExtension() {
        return this.extension;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    /**
     * Size, width and height stay zero until set, so an unset value cannot be told apart from a
     * measured zero.
     */
    private long size;

    public final void setSize(long size) {
        this.size = size;
    }

    public final long getSize() {
        return this.size;
    }

    private int width;

    public final void setWidth(int width) {
        this.width = width;
    }

    public final int getWidth() {
        return this.width;
    }

    private int height;

    public final void setHeight(int height) {
        this.height = height;
    }

    public final int getHeight() {
        return this.height;
    }
}
