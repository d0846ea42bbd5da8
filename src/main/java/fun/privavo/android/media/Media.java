/*
 * Declares the media contract, whose only member is the IMAGE or VIDEO kind of an item.
 */
package fun.privavo.android.media;

public interface Media {
    enum MediaType {IMAGE, VIDEO}
}
