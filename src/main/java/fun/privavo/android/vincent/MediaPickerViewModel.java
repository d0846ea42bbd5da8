/*
 * Holds the media picker's state as LiveData: an error text, whether the camera and storage are
 * enabled, and the selected and previewed items. It also keeps a plain mutable list of media
 * items. The getters return the held objects themselves, so callers post values and change the
 * list in place.
 */
package fun.privavo.android.vincent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

public final class MediaPickerViewModel extends ViewModel {
    private final MutableLiveData<String> errorMessage = new MutableLiveData();
    private final MutableLiveData<Boolean> cameraEnabled = new MutableLiveData();
    private final MutableLiveData<Boolean> storageEnabled = new MutableLiveData();
    private MutableLiveData<MediaItem> selectedItem = new MutableLiveData();
    private MutableLiveData<MediaItem> previewItem = new MutableLiveData();
    /**
     * A plain ArrayList, not observable; changes to it notify no observer.
     */
    private final List<MediaItem> mediaItems = (List) (new ArrayList());

    public final MutableLiveData<Boolean> getCameraEnabled() {
        return this.cameraEnabled;
    }

    public final MutableLiveData<Boolean> getStorageEnabled() {
        return this.storageEnabled;
    }

    public final MutableLiveData<MediaItem> getSelectedItem() {
        return this.selectedItem;
    }

    public final List<MediaItem> getMediaItems() {
        return this.mediaItems;
    }
}
