/*
 * Item decoration for grids. It puts a top gap on every row after the first and splits horizontal
 * spacing so each column's left and right offsets add up to the same total and adjacent columns
 * are exactly one spacing apart.
 */
package fun.privavo.android.common;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.math.MathKt;

import fun.privavo.android.MapUtils;

/**
 * GridLayoutManager用的SpacingItemDecoration，行与行之间留出spacing，每列左右的偏移按[spanCount]均分
 */
public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private final float spacingOffset;

    public GridSpacingDecoration(float spacing, int spanCount) {
        this.spanCount = spanCount;
        // The dp value is converted to pixels and rounded once, at construction.
        this.spacing = MathKt.roundToInt(MapUtils.dpToPxFloat(spacing));
        // Per-column horizontal total. With 3 columns and 30 px this is 20, giving offsets (0,20),
        // (10,10) and (20,0), so every gap is 30.
        this.spacingOffset = (this.spanCount - 1) * this.spacing * 1.0f / this.spanCount;
    }

    public final int getSpacing() {
        return this.spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Treats each item as one span: row is position / spanCount and column is position %
        // spanCount.
        int column = position % spanCount;
        if (position / spanCount > 0 /* row > 0*/) {
            outRect.top = spacing;
        }
        outRect.left = (int) ((spacing - spacingOffset) * column);
        outRect.right = (int) (spacingOffset - column * (spacing - spacingOffset));
    }
}
