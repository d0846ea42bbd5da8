/*
 * Builds output file locations in a public pictures album on external storage.
 * createDefaultOutputFile and createFilteredOutputFile first check that storage is mounted and
 * return null if it is not. They then combine the album directory from getAlbumDir with a name
 * from createTempFileName or buildFilteredFileName. Apart from the album directory nothing is
 * created on disk, so callers open the returned file themselves.
 */
package fun.privavo.android.vincent;

import android.os.Environment;

import java.io.File;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import logging.Timber;

public final class FileHelper {
  public static final FileHelper instance = new FileHelper();

  public final boolean isExternalStorageAvailable() {
    // Compares against the mounted state string, which Environment reports when storage is
    // readable and writable.
    return Intrinsics.areEqual((Object)Environment.getExternalStorageState(), (Object)"mounted");
  }

  public final File getAlbumDir(String albumName) {
    Intrinsics.checkParameterIsNotNull(albumName, "albumName");
    File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
    // A failed mkdirs is only logged; the directory is returned anyway, and a later write into it
    // fails if it is missing.
    if(!dir.exists() && !dir.mkdirs()) {
      Timber.warn("Public Directory (%s) can not created!", new Object[]{dir.getAbsolutePath()});
    }

    return dir;
  }

  public final String createTempFileName() {
    return this.buildFileName("pt", "jpeg");
  }

  /**
   * With prefix pt and format jpeg the result is xhh_pt_, a random UUID, an underscore, the
   * current milliseconds and .jpeg. A null or blank prefix becomes file, and a null or blank
   * format leaves no extension. The UUID keeps names distinct even within one millisecond.
   */
  public final String buildFileName(String prefix, String format) {
    CharSequence prefixChars = prefix;
    String name = (prefixChars == null || StringsKt.isBlank(prefixChars))?"file":prefix;
    CharSequence formatChars = format;
    final String suffix = (formatChars == null || StringsKt.isBlank(formatChars))?"":"." + format;
    String uuid = UUID.randomUUID().toString();
    Intrinsics.checkExpressionValueIsNotNull(uuid, "UUID.randomUUID().toString()");
    return "xhh_" + name + "_" + uuid + "_" + System.currentTimeMillis() + suffix;
  }

  public final File createDefaultOutputFile() {
    if(!this.isExternalStorageAvailable()) {
      Timber.warn("external storage is NOT available for read and write", new Object[0]);
      return (File)null;
    } else {
      File albumDir = this.getAlbumDir("Lumora");
      String fileName = this.createTempFileName();
      return new File(albumDir, fileName);
    }
  }

  public final File createFilteredOutputFile(String originName, String filterName) {
    Intrinsics.checkParameterIsNotNull(originName, "originName");
    Intrinsics.checkParameterIsNotNull(filterName, "filterName");
    if(!this.isExternalStorageAvailable()) {
      Timber.warn("external storage is NOT available for read and write", new Object[0]);
      return (File)null;
    } else {
      File albumDir = this.getAlbumDir("Lumora");
      String fileName = this.buildFilteredFileName(originName, filterName);
      return new File(albumDir, fileName);
    }
  }

  public final String buildFilteredFileName(String originName, String filterName) {
    Intrinsics.checkParameterIsNotNull(originName, "originName");
    Intrinsics.checkParameterIsNotNull(filterName, "filterName");
    // Takes the extension after the last dot, or jpg when the name has no dot.
    String ext = StringsKt.substringAfterLast(originName, '.', "jpg");
    CharSequence nameChars = originName;
    // end is the last dot and start follows the last slash. For /a/b/photo.png that gives base
    // photo, so with filter sepia the result is photo_sepia.png.
    int end = StringsKt.lastIndexOf(nameChars, ".", StringsKt.getLastIndex(nameChars), false);
    int start = StringsKt.lastIndexOf(nameChars, "/", StringsKt.getLastIndex(nameChars), false) + 1;
    // no extension in the file name: keep the whole base name
    if(end < start) {
      end = originName.length();
    }
    String baseName = originName.substring(start, end);
    Intrinsics.checkExpressionValueIsNotNull(baseName, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
    String less = baseName;
    return less + "_" + filterName + "." + ext;
  }

  private FileHelper() {
  }
}
