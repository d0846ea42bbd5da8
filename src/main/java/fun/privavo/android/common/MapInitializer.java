/*
 * Sets up the map SDK: initBaiduSdk initializes it with the Application and sets its coordinate
 * type. applyCustomMapTheme copies the bundled theme asset into app storage and points both map
 * view types at that copy. An IOException while copying is logged rather than thrown. Any stream
 * that opened is then closed, and a failure to close is rethrown unchecked.
 */
package fun.privavo.android.common;

import android.app.Application;
import android.content.Context;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class MapInitializer {
  public static final MapInitializer INSTANCE = new MapInitializer();

  private MapInitializer() {
  }

  public void initBaiduSdk(Application application) {
    Intrinsics.checkParameterIsNotNull(application, "application");
    SDKInitializer.initialize(application);
    // GCJ02 is set right after initialize, so coordinates the SDK handles afterwards use that
    // coordinate type.
    SDKInitializer.setCoordType(CoordType.GCJ02);
  }

  public void applyCustomMapTheme(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    FileOutputStream fileOutputStream = (FileOutputStream) null;
    InputStream inputStream = null;
    try {
      inputStream = context.getAssets().open("baidu_map_theme.json");
      // The buffer is sized from available(), and one read call fills it.
      byte[] bArr = new byte[(inputStream != null ? inputStream.available() : 0)];
      if (inputStream != null) {
        inputStream.read(bArr);
      }
      File filesDir = context.getFilesDir();
      Intrinsics.checkExpressionValueIsNotNull(filesDir, "context.filesDir");
      String str = filesDir.getAbsolutePath() + "/baidu_map_theme.json";
      File file = new File(str);
      // An existing copy is deleted before a new file is created, so the file holds only this
      // write.
      if (file.exists()) {
        file.delete();
      }
      file.createNewFile();
      fileOutputStream = new FileOutputStream(file);
      fileOutputStream.write(bArr);
      // Both TextureMapView and MapView get the same path, so either kind of map view uses the
      // copied theme.
      TextureMapView.setCustomMapStylePath(str);
      MapView.setCustomMapStylePath(str);
    } catch (IOException e) {
      logging.Timber.error((Throwable) e, "Custom Map Theme May Failed!");
    }
    // Closing happens after the try, so streams are closed whether the copy worked or was only
    // logged.
    try {
      if (inputStream != null) {
        inputStream.close();
      }
      if (fileOutputStream != null) {
        fileOutputStream.close();
      }
    } catch (IOException closeError) {
      throw sneakyThrow(closeError);
    }
  }

  // Lets a failing close() propagate without declaring the checked exception.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
