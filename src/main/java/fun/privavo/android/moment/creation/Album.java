/*
 * Holds a named group of gallery items. The item list starts empty and getItems hands out the live
 * list, so callers such as the album grouping in GalleryViewModel fill it in place.
 */
package fun.privavo.android.moment.creation;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Album {
    private final List<GalleryItem> items;
    private final String name;

    public Album(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        this.name = name;
        this.items = new ArrayList<>();
    }

    public String getName() {
        return this.name;
    }

    public final List<GalleryItem> getItems() {
        return this.items;
    }
}
