/*
 * Custom view that strokes a white, anti-aliased, 2-pixel circle inset 2 pixels from its edges;
 * ImageCropActivity reads its width as the side of the cropped square. Every constructor calls
 * initPaint, and onDraw rebuilds the oval from the current size, so a value passed to setOval is
 * replaced on the next draw.
 */
package fun.privavo.android.user.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public final class RingView extends View {
  private Paint paint = new Paint();
  private RectF oval = new RectF();

  public final Paint getPaint() {
    return this.paint;
  }

  public final void setPaint(Paint paint) {
    this.paint = paint;
  }

  public final RectF getOval() {
    return this.oval;
  }

  public final void setOval(RectF oval) {
    this.oval = oval;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    this.drawRing(canvas);
    super.onDraw(canvas);
  }

  private final void initPaint() {
    this.paint = new Paint();
    this.paint.setStyle(Paint.Style.STROKE);
    // -1 is the ARGB int 0xFFFFFFFF, opaque white.
    this.paint.setColor(-1);
    this.paint.setAntiAlias(true);
    this.paint.setStrokeWidth(2.0F);
  }

  private final void drawRing(Canvas canvas) {
    int width = this.getWidth();
    int height = this.getHeight();
    // Insetting by the stroke width keeps the whole stroke inside the view; a 200x200 view gets an
    // oval from 2 to 198, and a non-square view draws an ellipse.
    this.oval = new RectF(2.0F, 2.0F, (float) width - 2.0F, (float) height - 2.0F);
    if (canvas != null) {
      canvas.drawArc(this.oval, 0.0F, 360.0F, false, this.paint);
    }

  }

  public RingView(Context context) {
    super(context);
    this.initPaint();
  }

  public RingView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.initPaint();
  }

  public RingView(Context context, AttributeSet attributeSet, int defStyle) {
    super(context, attributeSet, defStyle);
    this.initPaint();
  }
}
