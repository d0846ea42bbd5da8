/*
 * Wraps one media entry for the picker, storing the media's uri once at construction alongside an
 * observable selection order. order and position are plain ints with their own setters and no link
 * to that observable.
 */
package fun.privavo.android.moment.creation;

import android.net.Uri;

import androidx.databinding.ObservableInt;

import fun.privavo.android.media.MediaData;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryItem {
    private MediaData localVision;
    private ObservableInt orderObservable;
    private Uri uri;

    private int order;
    private int position;

    public GalleryItem(MediaData localVision) {
        Intrinsics.checkParameterIsNotNull(localVision, "localVision");
        this.localVision = localVision;
        this.uri = this.localVision.getUri();
        // Starts at 0, which GalleryViewModel reads as unselected; while selected it holds the
        // item's 1-based place in the selection list.
        this.orderObservable = new ObservableInt(0);
    }

    public final MediaData getLocalVision() {
        return this.localVision;
    }

    public final ObservableInt getOrderObservable() {
        return this.orderObservable;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getPosition() {
        return this.position;
    }
}
