/*
 * Loads device images into albums and tracks a capped, ordered multi-selection for the picker.
 * loadAlbums asks GalleryLoader for images, groups them on a background thread into one combined
 * album plus one album per folder, and posts that list to the albums LiveData. selectedIndex picks
 * which of those albums getCurrentAlbum and getItem read, so setSelectedIndex has an effect only
 * once albums holds a value. toggleSelection adds or removes items in selectedItems, keeping each
 * selected item's order observable equal to its 1-based place in that list, and puts a message on
 * toast when the cap is reached.
 */
package fun.privavo.android.moment.creation;

import android.content.ContentResolver;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

import fun.privavo.android.media.MediaItem;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class GalleryViewModel extends ViewModel {
    public static final Companion Companion = new Companion(null);
    /**
     * Display name of the album that collects every loaded image, and also its key in the grouping
     * map.
     */
    private final String allImagesName = "所有图片";
    private final MutableLiveData<List<Album>> albums;
    /**
     * Selection cap: toggleSelection refuses new items once selectedItems holds this many, and the
     * number is written into the toast text.
     */
    private int maxSelection = 9;
    /**
     * Index into the albums list. It starts at 0, so until a valid setSelectedIndex call the first
     * album, which is the combined one once loaded, is current.
     */
    private int selectedIndex;
    private List<GalleryItem> selectedItems = new ArrayList();
    private final MutableLiveData<String> toast = new MutableLiveData<>();

    public GalleryViewModel() {
        this.albums = new MutableLiveData<>();
    }

    public final MutableLiveData<String> getToast() {
        return this.toast;
    }

    public final List<GalleryItem> getSelectedItems() {
        return this.selectedItems;
    }

    public final MutableLiveData<List<Album>> getAlbums() {
        return this.albums;
    }

    public final void setSelectedIndex(int index) {
        // Out-of-range indices, and any call made before albums has a value, are ignored and the
        // previous index is kept. With three albums, 2 is accepted and 3 is dropped.
        List<Album> list = (List) this.albums.getValue();
        if (list != null) {
            IntRange indices = CollectionsKt.getIndices(list);
            if (indices != null && indices.contains(index)) {
                this.selectedIndex = index;
            }
        }
    }

    public final void loadAlbums(ContentResolver contentResolver, CompositeDisposable compositeDisposable) {
        Intrinsics.checkParameterIsNotNull(contentResolver, "contentResolver");
        // GalleryLoader gets true and a callback. The callback does the grouping off the calling
        // thread, and the result reaches observers only through postValue, so albums stays null
        // until that finishes.
        Intrinsics.checkParameterIsNotNull(compositeDisposable, "compositeDisposable");
        // 读取到图片后，在后台线程按相册分组，并额外汇总到“所有图片”
        final class AlbumsLoadedCallback extends Lambda implements Function1 {
            AlbumsLoadedCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object obj) {
                invoke((List<? extends MediaItem>) obj);
                return Unit.INSTANCE;
            }

            public final void invoke(final List<? extends MediaItem> mediaItems) {
                final class GroupAlbumsTask extends Lambda implements Function0 {
                    GroupAlbumsTask() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        groupAlbums();
                        return Unit.INSTANCE;
                    }

                    public final void groupAlbums() {
                        // LinkedHashMap keeps insertion order and the combined album goes in
                        // first, so it is index 0 of the posted list. Folder albums follow in the
                        // order their folders first appear.
                        LinkedHashMap<String, Album> albumMap = new LinkedHashMap<>();
                        albumMap.put(GalleryViewModel.this.allImagesName, new Album(GalleryViewModel.this.allImagesName));
                        for (MediaItem mediaItem : mediaItems) {
                            // One GalleryItem is shared by the combined album and the folder
                            // album, so selecting it in either view changes the order observable
                            // seen in both.
                            GalleryItem galleryItem = new GalleryItem(mediaItem);
                            Album allImagesAlbum = albumMap.get(GalleryViewModel.this.allImagesName);
                            if (allImagesAlbum != null) {
                                List<GalleryItem> allImagesItems = allImagesAlbum.getItems();
                                if (allImagesItems != null) {
                                    allImagesItems.add(galleryItem);
                                }
                            }
                            // A folder seen for the first time gets a new album, and later items
                            // with the same folder name join it. Example: items in folders A, B, A
                            // give [combined, A, B], where A holds two items and combined holds
                            // three.
                            String albumName = mediaItem.getFolder();
                            if (!albumMap.containsKey(albumName)) {
                                albumMap.put(albumName, new Album(albumName));
                            }
                            Album album = albumMap.get(albumName);
                            if (album != null) {
                                List<GalleryItem> albumItems = album.getItems();
                                if (albumItems != null) {
                                    albumItems.add(galleryItem);
                                }
                            }
                        }
                        MutableLiveData<List<Album>> albumsLiveData = GalleryViewModel.this.getAlbums();
                        Collection<Album> values = albumMap.values();
                        // postValue is needed because this runs on the worker thread; toList puts
                        // the map's values into a new list.
                        albumsLiveData.postValue(CollectionsKt.toList(values));
                    }
                }
                // Starts a non-daemon thread right away with the default class loader, name and
                // priority (-1), running the grouping task.
                ThreadsKt.thread(true, false, null, null, -1, new GroupAlbumsTask());
            }
        }
        AlbumsLoadedCallback callback = new AlbumsLoadedCallback();
        GalleryLoader.INSTANCE.loadImages(contentResolver, compositeDisposable, true, callback);
    }

    /**
     * When albums is not loaded or the index is out of range, a new album with an empty name and
     * no items is returned instead of null. A fresh one is built on each such call, so
     * current-album reads never need a null check.
     */
    private final Album getAlbumAt(int index) {
        Album album;
        List<Album> list = (List) this.albums.getValue();
        if (list == null || (album = CollectionsKt.getOrNull(list, index)) == null) {
            album = new Album("");
        }
        return album;
    }

    public final Album getCurrentAlbum() {
        return getAlbumAt(this.selectedIndex);
    }

    public final List<GalleryItem> getCurrentAlbumItems() {
        return getCurrentAlbum().getItems();
    }

    public final GalleryItem getItem(int position) {
        // A position outside the current album gives a new placeholder GalleryItem built from a
        // fresh MediaItem instead of throwing.
        GalleryItem item = CollectionsKt.getOrNull(getCurrentAlbumItems(), position);
        if (item == null) {
            item = new GalleryItem(new MediaItem());
        }
        return item;
    }

    /**
     * Reaching the cap counts as full: with maxSelection 9 and nine items selected, the next add
     * is refused.
     */
    private final boolean isAtSelectionLimit() {
        return this.selectedItems.size() >= this.maxSelection;
    }

    /**
     * Items whose media path is blank are skipped without any message. Otherwise the item is
     * appended and its order becomes the new list size, which is its 1-based place: adding to a
     * list of two sets order 3.
     */
    private final void addToSelection(GalleryItem galleryItem) {
        boolean hasPath = true;
        if (!(!StringsKt.isBlank(galleryItem.getLocalVision().getPath()))) {
            hasPath = false;
        }
        if (hasPath) {
            this.selectedItems.add(galleryItem);
            galleryItem.getOrderObservable().set(this.selectedItems.size());
        }
    }

    private final void removeFromSelection(GalleryItem galleryItem) {
        // The order is reset to 0 first, even when the item is not in the list.
        galleryItem.getOrderObservable().set(0);
        int indexOf = this.selectedItems.indexOf(galleryItem);
        int size = this.selectedItems.size();
        if (indexOf >= 0 && size > indexOf) {
            this.selectedItems.remove(indexOf);
            int size2 = this.selectedItems.size();
            // Every item after the removed one moves down one place and gets index + 1 as its
            // order. Removing B from [A=1, B=2, C=3] leaves [A=1, C=2].
            while (indexOf < size2) {
                this.selectedItems.get(indexOf).getOrderObservable().set(indexOf + 1);
                indexOf++;
            }
        }
    }

    /**
     * Whether an item counts as selected is read from its order observable, not from membership in
     * selectedItems. A positive order removes the item; otherwise the cap is checked before
     * adding. The toast uses setValue, which LiveData only allows on the main thread.
     */
    public final void toggleSelection(int position) {
        GalleryItem item = getItem(position);
        if (item.getOrderObservable().get() > 0) {
            removeFromSelection(item);
        } else if (isAtSelectionLimit()) {
            MutableLiveData<String> mutableLiveData = this.toast;
            StringBuilder sb = new StringBuilder();
            sb.append("最多只能选");
            sb.append(this.maxSelection);
            sb.append("张图");
            mutableLiveData.setValue(sb.toString());
        } else {
            addToSelection(item);
        }
    }

    /**
     * Has no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {

        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
