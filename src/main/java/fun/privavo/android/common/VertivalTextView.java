/*
 * Rotates a text view by swapping width and height when measuring and laying out, then turning the
 * canvas when drawing. The direction comes from topDown, which the attribute constructor derives
 * from the vertical gravity.
 */
package fun.privavo.android.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view drawn rotated by 90 degrees, reading top-down or bottom-up.
 */
public final class VertivalTextView extends AppCompatTextView {
    private boolean topDown;

    public final boolean getTopDown() {
        return this.topDown;
    }

    public final void setTopDown(boolean topDown) {
        this.topDown = topDown;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The text is measured in its normal orientation and the two sides are then swapped, so a
        // 100×30 text reports 30×100 to its parent.
        this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        // Swaps the sides back so the view's own frame has the text's natural size. For left 10,
        // top 20, right 40 and bottom 120 (30 wide, 100 tall), the superclass gets right 110 and
        // bottom 50, giving 100×30.
        return super.setFrame(left, top, bottom - top + left, right - left + top);
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.topDown) {
            if (canvas != null) {
                // Top-down: the canvas is shifted right by the view height and turned 90 degrees
                // clockwise, so the text's top edge faces right.
                canvas.translate((float) this.getHeight(), 0.0F);
            }
            if (canvas != null) {
                canvas.rotate(90.0F);
            }
        } else {
            if (canvas != null) {
                // Bottom-up: the canvas is shifted down by the view width and turned 90 degrees
                // counter-clockwise.
                canvas.translate(0.0F, (float) this.getWidth());
            }
            if (canvas != null) {
                canvas.rotate(-90.0F);
            }
        }
        if (canvas != null) {
            // Clipping is done after the transform, so the clip is the view's width × height area
            // in the rotated coordinates.
            canvas.clipRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
        }
        super.draw(canvas);
    }

    public VertivalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int gravity = this.getGravity();
        boolean isTopDown;
        // Bottom gravity means bottom-up text; it is drawn as top gravity after rotation
        if (Gravity.isVertical(gravity) && (gravity & 112) == 80) {
            // The masks 112 and 7 are Gravity's vertical and horizontal masks, and 80 and 48 are
            // BOTTOM and TOP. The horizontal part is kept and the vertical part becomes TOP.
            this.setGravity(gravity & 7 | 48);
            isTopDown = false;
        } else {
            isTopDown = true;
        }

        this.topDown = isTopDown;
    }

    public VertivalTextView(Context context) {
        super(context);
    }
}
