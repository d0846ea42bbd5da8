/*
 * Maps each Aircraft in the given list, in order, to a SkinItem through toUiAircraft and returns
 * the results as a list.
 */
package fun.privavo.android.home;

import java.util.ArrayList;
import java.util.List;

public final class AircraftListKt {
    public static final List<SkinItem> toUiAircraftList(List<Aircraft> list) {
        List destination = new ArrayList<>();
       for(Aircraft item: list){
           destination.add(item.toUiAircraft());
       }
        return kotlin.collections.CollectionsKt.toList((Iterable) destination);
    }
}
