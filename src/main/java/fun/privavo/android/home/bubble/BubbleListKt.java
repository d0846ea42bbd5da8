package fun.privavo.android.home.bubble;

import c.a.h;

import java.util.ArrayList;
import java.util.List;

public final class BubbleListKt {
    /**
     * Converts each API bubble in input order. A null list throws on iteration.
     */
    public static final List<Bubble> toUiBubbleList(List<ApiBubble> bubbles) {
        List list = new ArrayList<>();
        for (ApiBubble bubble : bubbles) {
            list.add(bubble.toBubble());
        }
        return h.e((Iterable) list);
    }
}
