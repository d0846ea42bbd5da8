// Stand-in for the device's media store (Android's MediaProvider, authority "media"), which Robolectric lacks: one
// in-memory table of files. An insert names a file (its _data path); the columns the media store derives from the
// file (name, title, folder as bucket, mime type, size, width and height, dates) are filled from it, and queries on
// MediaStore.Files / MediaStore.Images read that table with the caller's selection and order.
package standin.run;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Locale;
import javax.imageio.ImageIO;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

public class MediaStoreStandIn extends ContentProvider {
  /** The table of the store installed last; the one before it is closed then (one store per application). */
  private static SQLiteDatabase current;
  private SQLiteDatabase db;

  /** Mounts the device's shared storage and registers the stand-in as its media store (once per Robolectric application). */
  public static void install() {
    ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
  }

  /** Draws a w x h PNG of one colour (0xRRGGBB) at file and adds it to the media store, as a camera app would. */
  public static Uri addPicture(ContentResolver resolver, File file, int w, int h, int rgb) throws IOException {
    file.getParentFile().mkdirs();
    BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        image.setRGB(x, y, rgb);
      }
    }
    ImageIO.write(image, "png", file);
    ContentValues values = new ContentValues();
    values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
    return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
  }

  @Override
  public boolean onCreate() {
    if (current != null && current.isOpen()) {
      current.close();
    }
    db = current = SQLiteDatabase.create(null);
    db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT, title TEXT,"
        + " mime_type TEXT, _size INTEGER, width INTEGER, height INTEGER, media_type INTEGER, bucket_id TEXT,"
        + " bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER)");
    return true;
  }

  @Override
  public Uri insert(Uri uri, ContentValues given) {
    ContentValues values = new ContentValues(given);
    File file = new File(values.getAsString(MediaStore.MediaColumns.DATA));
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    String ext = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    BitmapFactory.Options bounds = new BitmapFactory.Options();
    bounds.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(file.getPath(), bounds);
    putIfAbsent(values, MediaStore.MediaColumns.DISPLAY_NAME, name);
    putIfAbsent(values, MediaStore.MediaColumns.TITLE, dot < 0 ? name : name.substring(0, dot));
    putIfAbsent(values, MediaStore.MediaColumns.MIME_TYPE, "jpg".equals(ext) ? "image/jpeg" : "image/" + ext);
    putIfAbsent(values, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
    putIfAbsent(values, MediaStore.MediaColumns.BUCKET_ID, String.valueOf(file.getParent().toLowerCase(Locale.ROOT).hashCode()));
    values.put(MediaStore.MediaColumns.SIZE, file.length());
    values.put(MediaStore.MediaColumns.WIDTH, bounds.outWidth);
    values.put(MediaStore.MediaColumns.HEIGHT, bounds.outHeight);
    values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, uri.getPath().contains("/images/")
        ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
    values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
    values.put(MediaStore.MediaColumns.DATE_MODIFIED, file.lastModified() / 1000);
    long id = db.insert("files", null, values);
    getContext().getContentResolver().notifyChange(uri, null);
    return ContentUris.withAppendedId(uri, id);
  }

  private static void putIfAbsent(ContentValues values, String key, String value) {
    if (values.getAsString(key) == null) {
      values.put(key, value);
    }
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
    String where = selection;
    if (uri.getPath().contains("/images/")) {
      where = "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + (selection == null ? "" : " AND (" + selection + ")");
    }
    return db.query("files", projection, where, selectionArgs, null, null, sortOrder);
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    return db.delete("files", selection, selectionArgs);
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    return db.update("files", values, selection, selectionArgs);
  }
}
