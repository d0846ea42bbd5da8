/*
 * Tells DiffUtil how an old and a new list of MediaItem differ. Two entries count as the same item
 * when their absolute paths are equal. Their content counts as unchanged when their selected index
 * matches. The adapter builds one per update, passing its current list as old and the incoming
 * list as new.
 */
package fun.privavo.android.vincent;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MediaDiffCallback extends DiffUtil.Callback {
    private final List<MediaItem> oldItems;
    private final List<MediaItem> newItems;

    @Override
    public boolean areItemsTheSame(final int oldItemPosition, final int newItemPosition) {
        return Intrinsics.areEqual(oldItems.get(oldItemPosition).getAbsolutePath(), newItems.get(newItemPosition).getAbsolutePath());
    }

    @Override
    public boolean areContentsTheSame(final int oldItemPosition, final int newItemPosition) {
        // Only the selected index is compared, so an item with the same path whose other fields
        // change is not reported as changed.
        return oldItems.get(oldItemPosition).getSelectedIndex() == newItems.get(newItemPosition).getSelectedIndex();
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    public MediaDiffCallback(final List<MediaItem> oldItems, final List<MediaItem> newItems) {
        super();
        Intrinsics.checkParameterIsNotNull(oldItems, "old");
        Intrinsics.checkParameterIsNotNull(newItems, "new");
        this.oldItems = oldItems;
        this.newItems = newItems;
    }
}
