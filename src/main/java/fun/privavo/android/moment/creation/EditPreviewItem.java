/*
 * Wraps one picked media item for the filter step, pairing it with an observable filter index, an
 * observable selected flag and resize options that are set from outside. The uri is read from the
 * media once at construction and not refreshed if the media changes later.
 */
package fun.privavo.android.moment.creation;

import android.net.Uri;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import fun.privavo.android.media.MediaData;

import kotlin.jvm.internal.Intrinsics;

/**
 * One image in the edit step. filterIndex is the chosen filter's index in
 * MomentFilterViewModel.getFilters().
 */
public final class EditPreviewItem {
    private Uri uri;
    /**
     * Holds resize options, not decoded pixels; it stays null until setDecodedImage is called.
     */
    private com.facebook.imagepipeline.common.ResizeOptions decodedImage;
    private final ObservableInt filterIndex;
    private final ObservableBoolean selected;
    private MediaData media;

    public Uri getUri() {
        return this.uri;
    }

    public final void setDecodedImage(com.facebook.imagepipeline.common.ResizeOptions image) {
        this.decodedImage = image;
    }

    public final com.facebook.imagepipeline.common.ResizeOptions getDecodedImage() {
        return this.decodedImage;
    }

    public final ObservableInt getFilterIndex() {
        return this.filterIndex;
    }

    public final ObservableBoolean getSelected() {
        return this.selected;
    }

    public final MediaData getMedia() {
        return this.media;
    }

    public EditPreviewItem(MediaData media) {
        Intrinsics.checkParameterIsNotNull(media, "localVision");
        this.media = media;
        this.uri = this.media.getUri();
        // Each item starts on filter index 0 and unselected.
        this.filterIndex = new ObservableInt(0);
        this.selected = new ObservableBoolean(false);
    }
}
