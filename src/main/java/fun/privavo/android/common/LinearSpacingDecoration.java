/*
 * Item decoration for linear lists. It puts the spacing before every item except the first, on top
 * when vertical and on the left otherwise, so spacing appears only between items.
 */
package fun.privavo.android.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.math.MathKt;

import fun.privavo.android.MapUtils;

/**
 * RecyclerView的LinearLayoutManager专用的SpacingItemDecoration
 */
public final class LinearSpacingDecoration extends RecyclerView.ItemDecoration {
    private final boolean vertical;
    private int spacing;

    public LinearSpacingDecoration(float spacing, boolean vertical) {
        this.vertical = vertical;
        // The dp value is converted to pixels and rounded once, at construction.
        this.spacing = MathKt.roundToInt(MapUtils.dpToPxFloat(spacing));
    }

    public final int getSpacing() {
        return this.spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The first adapter position gets no offset. For later items only the leading edge is set,
        // and the other sides keep whatever outRect already held.
        if (position > 0) {
            if (vertical) {
                outRect.top = spacing;
            } else {
                outRect.left = spacing;
            }
        }
    }
}
