/*
 * Loads the media buckets once, when the view model is created, and tracks which bucket is shown
 * and which items are picked. The constructor hands MediaBucketLoader a callback that stores the
 * buckets and then sets selectionDone to true, which the fragment observes. selectOrUnSelectItem
 * toggles an item of the current bucket. It keeps selectedItems in pick order and numbers each
 * picked item's selectedIndex from 1, and it posts to toastMessage when maxSelectCount is reached.
 * Nothing is selected until setSelectedItems has supplied the list.
 */
package fun.privavo.android.vincent;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.Collection;
import java.util.List;

public final class GalleryViewModel extends AndroidViewModel {
    /**
     * Supplied from outside and mutated in place. While it is null, selectOrUnSelectItem does
     * nothing.
     */
    public List<MediaItem> selectedItems;
    /**
     * Null until the loader callback runs. Every reader throws before then.
     */
    private MediaBucket[] mediaBuckets;
    /**
     * Starts at 0 and is changed only by selectBucket, which accepts only valid indexes.
     */
    private int currentBucketIndex;
    private final MutableLiveData<Boolean> selectionDone = new MutableLiveData<>();
    private final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    /**
     * Default limit of 9. The setter does no checking, so a value of 0 or less makes
     * isSelectionFull true even for an empty list, and every new pick is refused.
     */
    private int maxSelectCount = 9;

    public final MutableLiveData<Boolean> getSelectionDone() {
        return this.selectionDone;
    }

    public final MutableLiveData<String> getToastMessage() {
        return this.toastMessage;
    }

    public final void setMaxSelectCount(int maxSelectCount) {
        this.maxSelectCount = maxSelectCount;
    }

    public final void setSelectedItems(List<MediaItem> items) {
        Intrinsics.checkParameterIsNotNull(items, "<set-?>");
        this.selectedItems = items;
    }

    public final MediaBucket[] getMediaBuckets() {
        MediaBucket[] buckets = this.mediaBuckets;
        if (buckets == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaBuckets");
        }

        return buckets;
    }

    /**
     * Ignores out-of-range indexes. For example, with 3 buckets a call with 3 or -1 keeps the
     * current bucket.
     */
    public final void selectBucket(int index) {
        MediaBucket[] buckets = this.mediaBuckets;
        if (buckets == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaBuckets");
        }

        int length = ((Object[]) buckets).length;
        if (index >= 0 && length > index) {
            this.currentBucketIndex = index;
        }

    }

    // Falls back to the first bucket when the index is out of range
    private final MediaBucket getBucket(int index) {
        // With an empty bucket array, the fallback read of index 0 throws
        // ArrayIndexOutOfBoundsException.
        MediaBucket[] buckets = this.mediaBuckets;
        if (buckets == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mediaBuckets");
        }
        Object bucket;
        if (index >= 0 && index <= ArraysKt.getLastIndex(buckets)) {
            bucket = buckets[index];
        } else {
            buckets = this.mediaBuckets;
            if (buckets == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mediaBuckets");
            }
            bucket = buckets[0];
        }
        return (MediaBucket) bucket;
    }

    private final MediaBucket getCurrentBucket() {
        return this.getBucket(this.currentBucketIndex);
    }

    /**
     * Returns the bucket's own list, not a copy, as getItemList shows.
     */
    public final List<MediaItem> getCurrentItems() {
        return this.getCurrentBucket().getItemList();
    }

    /**
     * An out-of-range index yields a fresh MediaItem with an empty path and selectedIndex -1.
     * addSelectedItem then refuses it, but a full selection still posts the limit message.
     */
    private final MediaItem getItemAt(int index) {
        List<MediaItem> itemList = this.getCurrentItems();
        boolean inRange = index >= 0 && index <= CollectionsKt.getLastIndex(itemList);
        return inRange ? itemList.get(index) : new MediaItem();
    }

    /**
     * Counts the list that was supplied, so items placed there by other code count against the
     * limit too.
     */
    private final boolean isSelectionFull() {
        List<MediaItem> items = this.selectedItems;
        if (items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedItems");
        }
        return items.size() >= this.maxSelectCount;
    }

    /**
     * Items with a blank path are ignored. The new item's selectedIndex becomes the list size
     * after adding, its 1-based pick order: with two items already picked, the third gets 3.
     */
    private final void addSelectedItem(MediaItem item) {
        String criteria = item.getAbsolutePath();
        if (StringsKt.isBlank(criteria)) {
            return;
        }
        List<MediaItem> items = this.selectedItems;
        if (items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedItems");
        }

        items.add(item);
        List<MediaItem> updatedItems = this.selectedItems;
        if (updatedItems == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedItems");
        }
        item.setSelectedIndex(updatedItems.size());
    }

    // Removes the item and renumbers the selection order of the items after it
    private final void removeSelectedItem(MediaItem item) {
        // Reset before the lookup, so the item shows as unselected even if it is not found in the
        // list.
        item.setSelectedIndex(-1);
        List<MediaItem> items = this.selectedItems;
        if (items == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedItems");
        }

        int targetIndex = items.indexOf(item);
        List<MediaItem> currentItems = this.selectedItems;
        if (currentItems == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selectedItems");
        }
        int size = ((Collection) currentItems).size();
        if (targetIndex >= 0 && size > targetIndex) {
            items = this.selectedItems;
            if (items == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedItems");
            }

            items.remove(targetIndex);
            items = this.selectedItems;
            if (items == null) {
                Intrinsics.throwUninitializedPropertyAccessException("selectedItems");
            }

            int maxIndex = items.size();
            int index = targetIndex;

            // Renumbers every later item to its new 1-based position. For example, picks A=1, B=2,
            // C=3 with B removed give list [A, C], and the loop sets C to 2.
            for (; index < maxIndex; ++index) {
                currentItems = this.selectedItems;
                if (currentItems == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("selectedItems");
                }
                Object selectedItem = currentItems.get(index);

                ((MediaItem) selectedItem).setSelectedIndex(index + 1);
            }
        }

    }

    /**
     * A selectedIndex above 0 means already picked, so the tap deselects. Otherwise the item is
     * added if the limit allows.
     */
    public final void selectOrUnSelectItem(int index) {
        if (this.selectedItems == null) {
            return;
        }

        MediaItem currentItem = this.getItemAt(index);
        if (currentItem.getSelectedIndex() > 0) {
            this.removeSelectedItem(currentItem);
        } else if (this.isSelectionFull()) {
            MutableLiveData<String> message = this.toastMessage;
            // The message text embeds the current maxSelectCount.
            String text = "最多只能选" + maxSelectCount + "张图";
            message.setValue(text);
        } else {
            this.addSelectedItem(currentItem);
        }

    }

    /**
     * Receives the loaded bucket array from MediaBucketLoader. LiveData.setValue must run on the
     * main thread, so this callback has to be invoked there.
     */
    private final class MediaBucketsCallback extends Lambda implements Function1 {

        @Override
        public Object invoke(Object value) {
            onBucketsLoaded((MediaBucket[]) value);
            return Unit.INSTANCE;
        }

        public final void onBucketsLoaded(MediaBucket[] it) {
            Intrinsics.checkParameterIsNotNull(it, "it");
            // The buckets are stored before the flag is raised, so an observer reacting to true
            // can read them.
            GalleryViewModel.setMediaBuckets(GalleryViewModel.this, it);
            GalleryViewModel.this.getSelectionDone().setValue(true);
        }

        MediaBucketsCallback() {
            super(1);
        }
    }

    /**
     * Loading starts as soon as the view model is built and runs once per instance. The
     * activity-scoped provider reuses this instance across fragment views.
     */
    public GalleryViewModel(Application application) {
        super(application);
        Intrinsics.checkParameterIsNotNull(application, "application");
        Context context = (Context) application;
        MediaBucketLoader mediaBucketLoader = MediaBucketLoader.INSTANCE;
        //加载媒资项中的所有大图
        mediaBucketLoader.loadBuckets(context, (Function1) (new MediaBucketsCallback()));
    }

    /**
     * Static setter that lets the inner callback assign the private array.
     */
    public static final /* synthetic */ void setMediaBuckets(GalleryViewModel viewModel, MediaBucket[] buckets) {
        viewModel.mediaBuckets = buckets;
    }
}
