/*
 * Lets a Fresco drawee be pinch-zoomed and panned by keeping its own Matrix, which onDraw
 * concatenates onto the canvas before the drawee draws. Each touch event goes first to the drawee
 * controller and then to two detectors. The scale detector calls zoomBy, and the gesture detector
 * translates the matrix on scroll. Both paths clamp through limit, which also redraws. Taps are
 * forwarded to a replaceable listener, and while zoomed the parent can be told not to intercept
 * the gesture.
 */
package fun.privavo.android.media.image.browse.zoomable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A drawee that pinch-zooms (1x to 4x) and pans its image, keeping the image covering the view.
 * Taps go to the tap listener; a long press performs the view's long click.
 */
public class ZoomableDraweeView extends SimpleDraweeView {
    private static final float MAX_SCALE = 4f;
    private final Matrix transform = new Matrix();
    /**
     * Scratch array for the matrix's nine values, reused by getScale and limit so no array is
     * allocated per touch event.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * The default listener handles nothing, so taps are ignored until setTapListener supplies one.
     */
    private GestureDetector.SimpleOnGestureListener tapListener = new GestureDetector.SimpleOnGestureListener();
    private boolean allowInterceptionWhileZoomed = true;

    public ZoomableDraweeView(Context context) {
        this(context, null);
    }

    public ZoomableDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector go on to deliver the scroll, tap and
                // long-press callbacks of the same gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // The distances are the previous position minus the current one, so they are
                // negated to make the image follow the finger.
                transform.postTranslate(-dx, -dy);
                limit();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return tapListener.onSingleTapConfirmed(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return tapListener.onDoubleTap(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public float getScale() {
        transform.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Scales about (x, y), clamped to 1x..4x overall. */
    public void zoomBy(float factor, float x, float y) {
        float scale = getScale();
        // Limits the step so the overall scale stays within 1..4. At scale 3 a pinch factor of 2
        // becomes min(2, 4/3) ≈ 1.33, ending at 4. At scale 2 a factor of 0.3 becomes max(0.5,
        // 0.3) = 0.5, ending at 1.
        factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
        transform.postScale(factor, factor, x, y);
        limit();
    }

    private void limit() {
        transform.getValues(values);
        // Translation is kept between size × (1 − scale) and 0, so the image's edges never come
        // inside the view. For a 1000 px wide view at 2x, x stays within −1000..0; at 1x it is
        // forced to 0.
        values[Matrix.MTRANS_X] = Math.min(0f, Math.max(values[Matrix.MTRANS_X], getWidth() * (1f - values[Matrix.MSCALE_X])));
        values[Matrix.MTRANS_Y] = Math.min(0f, Math.max(values[Matrix.MTRANS_Y], getHeight() * (1f - values[Matrix.MSCALE_Y])));
        transform.setValues(values);
        invalidate();
    }

    public void setAllowTouchInterceptionWhileZoomed(boolean allow) {
        allowInterceptionWhileZoomed = allow;
    }

    public void setIsLongpressEnabled(boolean enabled) {
        gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setTapListener(GestureDetector.SimpleOnGestureListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An event the controller consumes never reaches the zoom and pan detectors.
        if (getController() != null && getController().onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Zoomed in, the pager may only take the gesture over if allowed.
        if (getScale() > 1f && !allowInterceptionWhileZoomed && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.save();
        canvas.concat(transform);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
