/*
 * ViewFlipper that reads an integer from its styled attributes as the starting child. It shows
 * that child once inflation has added the children.
 */
package fun.privavo.android.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import kotlin.jvm.internal.Intrinsics;
import fun.privavo.android.R;

public final class HotViewFlipper extends ViewFlipper {
    private final int initialChild;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The guard avoids a division by zero when no children were inflated. The modulo wraps
        // large values: initialChild 5 with 3 children shows child 2.
        if (this.getChildCount() > 0) {
            this.setDisplayedChild(this.initialChild % this.getChildCount());
        }
    }

    public HotViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.HotViewFlipper, 0, 0);
        int value;
        try {
            // Index 0 of the HotViewFlipper styleable, defaulting to 0 when the attribute is
            // absent. The array is recycled even if the read throws.
            value = ta.getInteger(0, 0);
        } finally {
            ta.recycle();
        }

        this.initialChild = value;
    }

    public HotViewFlipper(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.initialChild = 0;
    }
}
