/*
 * Converts API bubbles into UI bubbles by calling toBubble on each, keeping their order.
 */
package fun.privavo.android.home.bubble;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class BubbleListKt {
    public static final List<UiBubble> toUiBubbleList(List<ApiBubble> bubbles) {
        List list = new ArrayList<>();
        for (ApiBubble bubble : bubbles) {
            list.add(bubble.toBubble());
        }
        // Returns a read-only copy; an empty input gives an empty list.
        return CollectionsKt.toList((Iterable) list);
    }
}
