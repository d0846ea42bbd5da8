/*
 * Wraps LinearLayoutManager and changes only child layout; all three constructors pass their
 * arguments straight to the superclass.
 */
package fun.privavo.android.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Linear layout manager that logs exceptions thrown while laying out children instead of crashing.
 */
public final class BxLinearLayoutManager extends LinearLayoutManager {
    public BxLinearLayoutManager(Context context) {
        super(context);
    }

    public BxLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public BxLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // If the superclass throws partway through, that layout pass is abandoned and the view
            // keeps whatever state it reached. Throwable types outside Exception are not caught.
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            logging.Timber.error(e);
        }
    }
}
