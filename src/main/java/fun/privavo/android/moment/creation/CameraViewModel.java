/*
 * Holds the mutable list of captured media that CameraFragment fills and that MomentCreateActivity
 * copies when the camera pick finishes.
 */
package fun.privavo.android.moment.creation;

import fun.privavo.android.media.MediaData;

import java.util.ArrayList;
import java.util.List;

public final class CameraViewModel extends androidx.lifecycle.ViewModel {
    private final List<MediaData> items = (List) (new ArrayList());

    public final List<MediaData> getItems() {
        return this.items;
    }
}
