package standin.run;

import com.facebook.imageformat.ImageFormat;
import com.facebook.imagepipeline.transcoder.ImageTranscoder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host stand-in for the image library's native JPEG transcoder (libnative-imagetranscoder.so, device builds only),
 * used to resize and rotate JPEGs. The factory offers none here, so the library falls back to its own Java
 * transcoder, as it does on a device where native code is off.
 */
@Implements(className = "com.facebook.imagepipeline.nativecode.NativeJpegTranscoderFactory", isInAndroidSdk = false)
public class JavaTranscoderShadow {
  @Implementation
  protected ImageTranscoder createImageTranscoder(ImageFormat imageFormat, boolean isResizingEnabled) {
    return null;
  }
}
