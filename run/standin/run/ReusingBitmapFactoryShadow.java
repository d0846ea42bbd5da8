package standin.run;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import java.io.InputStream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBitmapFactory;

/**
 * Host fix for Robolectric's shadow of BitmapFactory, which ignores Options.inBitmap: Android decodes into the given
 * bitmap and returns it, and the image library (which hands a pooled bitmap and rejects any other result) depends on
 * that. The picture is decoded as before, then copied into inBitmap, which is returned.
 */
@Implements(BitmapFactory.class)
public class ReusingBitmapFactoryShadow extends ShadowBitmapFactory {
  @Implementation
  protected static Bitmap decodeStream(InputStream is, Rect outPadding, BitmapFactory.Options opts) {
    Bitmap decoded = ShadowBitmapFactory.decodeStream(is, outPadding, opts);
    if (decoded == null || opts == null || opts.inBitmap == null || opts.inJustDecodeBounds) {
      return decoded;
    }
    int width = decoded.getWidth();
    int height = decoded.getHeight();
    int[] pixels = new int[width * height];
    decoded.getPixels(pixels, 0, width, 0, 0, width, height);
    opts.inBitmap.reconfigure(width, height, decoded.getConfig());
    opts.inBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return opts.inBitmap;
  }
}
