/*
 * Queries the device media store for images off the main thread and hands the resulting list of
 * MediaItem objects to a callback on the main thread. loadImages wraps queryImages in an
 * Observable run on the io scheduler and adds the subscription to the caller's
 * CompositeDisposable, so it is disposed along with it. queryImages walks the rows newest first by
 * modification date, fills each item from the projected columns, reads the file header when width
 * or height is missing, and can drop GIFs.
 */
package `fun`.privavo.android.moment.creation

import android.content.ContentResolver
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import `fun`.privavo.android.media.MediaItem
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import logging.Timber
import java.io.File

object GalleryLoader {

    private val contentUri: Uri = MediaStore.Files.getContentUri("external")

    private val projection = arrayOf(
        MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
        MediaStore.Images.Media.TITLE,
        MediaStore.Images.Media.DISPLAY_NAME,
        MediaStore.Images.Media.MIME_TYPE,
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.SIZE,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT
    )

    /**
     * The Files content URI covers every media type, so this argument limits the selection to
     * image rows.
     */
    private val selectionArgs = arrayOf("${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}")

    fun loadImages(
        contentResolver: ContentResolver,
        compositeDisposable: CompositeDisposable,
        excludeGif: Boolean = true,
        callBack: (List<MediaItem>) -> Unit
    ) {
        Observable.fromCallable {
            queryImages(contentResolver, excludeGif)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                callBack(it)
            }, {
                Timber.error(it)
                // The callback still runs on failure, with an empty list, so the caller gets a
                // result even when the query throws.
                callBack(emptyList())
            }).addTo(compositeDisposable)
    }

    private fun queryImages(contentResolver: ContentResolver, excludeGif: Boolean): List<MediaItem> {
        val cursor = contentResolver.query(
            contentUri,
            projection,
            "${MediaStore.Files.FileColumns.MEDIA_TYPE}=?",
            selectionArgs,
            "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"
        )

        val imageList = mutableListOf<MediaItem>()
        // A null cursor makes the loop skip entirely, so the result is an empty list.
        while (cursor?.moveToNext() == true) {
            MediaItem().apply {
                // If a column read throws, the fields set before it are kept and the item still
                // goes on to the GIF filter below.
                try {
                    folder = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)) ?: ""
                    name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)) ?: ""
                    baseName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.TITLE)) ?: ""
                    mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)) ?: ""
                    path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)) ?: ""
                    size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
                    width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
                    height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
                    // Media store has no dimensions: read them from the file header
                    if (width <= 0 || height <= 0) {
                        val options = BitmapFactory.Options()
                        // Only the bounds are decoded, so no pixels are allocated; if decoding
                        // fails, outWidth and outHeight are -1.
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeFile(path, options)
                        width = options.outWidth
                        height = options.outHeight
                    }
                } catch (ex: Exception) {
                    Timber.error(ex)
                }
                // For a name like "photo.JPG" this gives "JPG"; a name without a dot gives "".
                extension = name.substringAfterLast('.', "")

                uri = File(path).let {
                    Uri.fromFile(it)
                }
            }.run {
                // The && binds tighter than ||, so an item is kept when GIFs are allowed or when
                // neither the lowercased extension nor the mime type says gif; "a.GIF" is dropped
                // when excludeGif is true.
                if (!excludeGif || extension.toLowerCase() != "gif" && mimeType != "image/gif")
                    imageList.add(this)
            }
        }
        cursor?.close()
        return imageList.toList()
    }
}
