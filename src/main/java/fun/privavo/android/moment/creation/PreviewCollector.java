/*
 * Appends each MediaItem emitted by the filter stream to a list it shares with its creator,
 * throwing if an item is null.
 */
package fun.privavo.android.moment.creation;

import fun.privavo.android.media.MediaItem;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

final class PreviewCollector<T> implements io.reactivex.functions.Consumer<MediaItem> {
    /**
     * Kept as passed in, so every append is visible to whoever holds the list.
     */
    final List items;

    @Override
    public final void accept(MediaItem item) {
        List list = this.items;
        Intrinsics.checkExpressionValueIsNotNull(item, "it");
        list.add(item);
    }

    PreviewCollector(List items) {
        this.items = items;
    }
}
