/*
 * Shows the image named by the crop_filePath extra in a zoomable Fresco view and cuts a square out
 * of what is on screen, for use as an avatar. onCreate builds the image request and wires three
 * throttled buttons: back finishes, while preview and submit both go through applyCropState to
 * processCrop. processCrop snapshots the zoomable view and takes the square that lies under the
 * cover view and is as wide as the RingView. PREVIEW shows that square in an image view, and SAVE
 * passes it to saveBitmap, which writes a PNG and, on success, returns its path with RESULT_OK.
 */
package fun.privavo.android.user.setting;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.media.image.browse.zoomable.ZoomableDraweeView;
import fun.privavo.android.media.image.browse.zoomable.ZoomableTapListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;

public final class ImageCropActivity extends BaseActivity {
  /**
   * Lazily created map from view id to the View found for it; _$_findCachedViewById fills it and
   * _$_clearFindViewByIdCache empties it.
   */
  private HashMap _$_findViewCache;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.user_acti_setting_image_crop);
    Resources resources = this.getResources();
    // The screen size in pixels bounds both the OSS resize parameters and Fresco's ResizeOptions,
    // so a decoded image is never requested larger than the screen.
    int screenWidth = resources.getDisplayMetrics().widthPixels;
    resources = this.getResources();
    int screenHeight = resources.getDisplayMetrics().heightPixels;
    String imageUrl = this.getIntent().getStringExtra("crop_filePath");
    // A missing extra becomes an empty string so Uri.parse gets a non-null value; a blank path
    // then skips image loading below, but the buttons are still wired.
    if (imageUrl == null) {
      imageUrl = "";
    }

    Uri origin = Uri.parse(imageUrl);
    // For a remote url on a 1080x1920 screen,
    // "?x-oss-process=image/resize,w_1080,h_1920/quality,Q_90/format,src" is appended so the
    // server delivers a screen-sized image.
    if ("http".equals(origin.getScheme()) | "https".equals(origin.getScheme())) {
      // remote images are scaled to the screen size by OSS
      String resizeUrl = (new StringBuilder()).append("\n      ").append(imageUrl).append("?x-oss-process=image/resize,w_").append(screenWidth).append(",h_").append(screenHeight).append("/quality,Q_90/format,src\n    ").toString();
      // trimIndent drops the leading and trailing newline-and-indent padding that the builder put
      // around the url, leaving a single-line url.
      imageUrl = kotlin.text.StringsKt.trimIndent(resizeUrl);
    }

    if (!kotlin.text.StringsKt.isBlank(imageUrl)) {
      // ResizeOptions asks Fresco to downsample local files to about screen size as well, not only
      // remote ones.
      ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(imageUrl)).setResizeOptions(new ResizeOptions(screenWidth, screenHeight)).build();
      ((ZoomableDraweeView) this._$_findCachedViewById(R.id.avatar_setting_browse_zdv)).setTapListener((GestureDetector.SimpleOnGestureListener) (new ZoomableTapListener((ZoomableDraweeView) this._$_findCachedViewById(R.id.avatar_setting_browse_zdv))));
      com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder controllerBuilder = com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest);
      ZoomableDraweeView draweeView = (ZoomableDraweeView) this._$_findCachedViewById(R.id.avatar_setting_browse_zdv);
      // setOldController lets Fresco reuse the view's current controller, and autoplay makes
      // animated images start playing once they are loaded.
      com.facebook.drawee.controller.AbstractDraweeController controller = controllerBuilder.setOldController(draweeView.getController()).setAutoPlayAnimations(true).build();
      ZoomableDraweeView browseView = (ZoomableDraweeView) this._$_findCachedViewById(R.id.avatar_setting_browse_zdv);
      browseView.setController((com.facebook.drawee.interfaces.DraweeController) controller);
    }

    ImageButton backButton = (ImageButton) this._$_findCachedViewById(R.id.up_back_ibn);
    // Each button subscription is added to the activity's composite disposable, which all three
    // buttons share.
    Disposable backDisposable = MapUtils.throttledClicks((View) backButton).subscribe((Consumer) (new Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        ImageCropActivity.this.finish();
      }
    }));
    DisposableKt.addTo(backDisposable, this.getCompositeDisposable());
    TextView textView = (TextView) this._$_findCachedViewById(R.id.editing_submit_tv);
    Disposable submitDisposable = MapUtils.throttledClicks((View) textView).subscribe((Consumer) (new Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        // Submit asks for SAVE; the activity finishes only if saveBitmap manages to write the
        // file.
        ImageCropActivity.applyCropState(ImageCropActivity.this, ImageCropActivity.CropState.SAVE);
      }
    }));
    DisposableKt.addTo(submitDisposable, this.getCompositeDisposable());
    textView = (TextView) this._$_findCachedViewById(R.id.crop_preview_tv);
    Disposable previewDisposable = MapUtils.throttledClicks((View) textView).subscribe((Consumer) (new Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        ImageCropActivity.applyCropState(ImageCropActivity.this, ImageCropActivity.CropState.PREVIEW);
      }
    }));
    DisposableKt.addTo(previewDisposable, this.getCompositeDisposable());
  }

  /**
   * Reads view sizes, so it only works after layout; a zero width or height makes
   * Bitmap.createBitmap throw IllegalArgumentException.
   */
  private final void processCrop(ImageCropActivity.CropState state) {
    ZoomableDraweeView browseView = (ZoomableDraweeView) this._$_findCachedViewById(R.id.avatar_setting_browse_zdv);
    int width = browseView.getWidth();
    browseView = (ZoomableDraweeView) this._$_findCachedViewById(R.id.avatar_setting_browse_zdv);
    // The snapshot has the view's full size and captures the image exactly as it is currently
    // zoomed and panned.
    Bitmap bitmap = Bitmap.createBitmap(width, browseView.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    ((ZoomableDraweeView) this._$_findCachedViewById(R.id.avatar_setting_browse_zdv)).draw(canvas);
    // the cropped square lies right below the cover view and is as wide as the ring
    View coverView = this._$_findCachedViewById(R.id.crop_cover_v);
    int topLength = coverView.getHeight();
    RingView ringView = (RingView) this._$_findCachedViewById(R.id.avatar_setting_show_view);
    int cropSize = ringView.getWidth();
    ringView = (RingView) this._$_findCachedViewById(R.id.avatar_setting_show_view);
    // The crop starts at x 0 and y equal to the cover height, with both sides equal to the ring
    // width; for example, a 300 px cover and a 1080 px ring give the square from (0,300) to
    // (1080,1380), which must fit inside the snapshot or createBitmap throws.
    Bitmap cropBitmap = Bitmap.createBitmap(bitmap, 0, topLength, cropSize, ringView.getWidth());
    if (state == ImageCropActivity.CropState.PREVIEW) {
      ((AppCompatImageView) this._$_findCachedViewById(R.id.crop_preview_iv)).setImageBitmap(cropBitmap);
    }

    if (state == ImageCropActivity.CropState.SAVE) {
      this.saveBitmap(cropBitmap);
    }

    // Only the full snapshot is recycled; cropBitmap stays alive because the preview view or the
    // saved file still uses it.
    bitmap.recycle();
  }

  private final void saveBitmap(Bitmap bitmap) {
    // Nothing happens unless external storage reports "mounted", and in that case no result is
    // set.
    if ("mounted".equals(Environment.getExternalStorageState())) {
      File cacheDir = this.getExternalCacheDir();
      // The file name is the current millisecond time followed by "avatar_crop.png", so each save
      // gets a new file in the external cache directory.
      final String home = (cacheDir != null ? cacheDir.getPath() : null) + ("/" + System.currentTimeMillis() + "avatar_crop.png");
      if (bitmap != null) {
        boolean saved = false;
        try {
          File file = new File(home);
          if (!file.exists()) {
            // The parent directories are created before the file itself, so a missing cache
            // directory doesn't make createNewFile fail.
            file.getParentFile().mkdirs();
            file.createNewFile();
            logging.Timber.debug(" avatar image file created");
          }

          FileOutputStream fileOutputStream = new FileOutputStream(file);
          // PNG is lossless, so the quality value 100 has no effect on the output.
          bitmap.compress(Bitmap.CompressFormat.PNG, 100, (OutputStream) fileOutputStream);
          fileOutputStream.flush();
          fileOutputStream.close();
          // The media scanner broadcast asks the system to index the new file.
          Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
          Uri contentUri = Uri.fromFile(file);
          mediaScanIntent.setData(contentUri);
          this.sendBroadcast(mediaScanIntent);
          logging.Timber.debug("avatar image saved");
          // saved becomes true only after the write, close and broadcast all finish; any
          // IOException leaves it false, so the finally block below does nothing.
          saved = true;
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        } finally {
          // RESULT_OK (-1) and the path are returned and the activity finishes only when the write
          // succeeded; otherwise no result is set and the activity stays open.
          if (saved) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("crop_filePath", home);
            this.setResult(-1, resultIntent);
            this.finish();
          }
        }
      }
    }

  }

  /**
   * Static bridge that lets the anonymous click consumers reach the private processCrop.
   */
  public static final void applyCropState(ImageCropActivity activity, ImageCropActivity.CropState state) {
    activity.processCrop(state);
  }

  @Override
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }

    View view = (View) this._$_findViewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this._$_findViewCache.put(id, view);
    }

    return view;
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }

  }

  /**
   * Chooses what processCrop does with the cropped square: save and return it, or only show it.
   */
  public static enum CropState {
    SAVE,
    PREVIEW;
  }
}
