/*
 * Keeps the state of the final moment step: the processed preview images, their count, the caption
 * text and the public flag, which MomentCreateActivity.publishMoment reads into its result.
 * setPreviews is the only writer of previews and updates previewCount with it, so the observable
 * count always matches the list size.
 */
package fun.privavo.android.moment.creation;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import fun.privavo.android.media.MediaItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CreationViewModel extends androidx.lifecycle.ViewModel {
    /**
     * Starts empty, so previewCount begins at 0.
     */
    private List<? extends MediaItem> previews = kotlin.collections.CollectionsKt.emptyList();
    private final ObservableInt previewCount;
    private final ObservableField<String> caption;
    private final ObservableBoolean isPublic;

    public final List<MediaItem> getPreviews() {
        return (List) this.previews;
    }

    public final void setPreviews(List<? extends MediaItem> value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.previews = value;
        this.previewCount.set(value.size());
    }

    public final ObservableInt getPreviewCount() {
        return this.previewCount;
    }

    public final ObservableField<String> getCaption() {
        return this.caption;
    }

    public final ObservableBoolean getIsPublic() {
        return this.isPublic;
    }

    public CreationViewModel() {
        this.previewCount = new ObservableInt(this.previews.size());
        this.caption = new ObservableField<>("");
        // A new moment starts public with an empty caption.
        this.isPublic = new ObservableBoolean(true);
    }
}
