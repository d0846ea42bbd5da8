/*
 * Queries MediaStore's external files table for images, newest modified first, and groups the rows
 * into MediaBucket objects keyed by bucket id. In loadBuckets the query runs on the io scheduler
 * and buildBuckets runs on computation through CursorBucketMapper. The resulting array is then
 * delivered to the callback on the main thread. The first bucket is a catch-all holding every
 * image. On any error the callback still runs, with only an empty catch-all bucket.
 */
package `fun`.privavo.android.vincent

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

object MediaBucketLoader {

    /**
     * The "external" files URI covers every media type, which is why SELECTION narrows rows to
     * images.
     */
    private val EXTERNAL_URI: Uri = MediaStore.Files.getContentUri("external")

    private val PROJECTION: Array<String> = arrayOf(
        MediaStore.Files.FileColumns.BUCKET_ID,
        MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
        MediaStore.Files.FileColumns.TITLE,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.MIME_TYPE,
        MediaStore.Files.FileColumns.DATA,
        MediaStore.Files.FileColumns.SIZE,
        MediaStore.Files.FileColumns.WIDTH,
        MediaStore.Files.FileColumns.HEIGHT,
        MediaStore.Files.FileColumns.MEDIA_TYPE
    )

    private val SELECTION: String = (MediaStore.Files.FileColumns.MEDIA_TYPE
            + "=?")

    /**
     * Binds the "?" in SELECTION to the image media-type constant, so the query returns only image
     * rows.
     */
    private val SELECTION_ARGS: Array<String> = arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())


    /**
     * fromCallable defers the query until subscription, so it runs on the subscribeOn thread. In
     * RxJava 2 a null cursor becomes an error, which the error consumer in loadBuckets handles.
     */
    private fun createQueryObservable(context: Context): Observable<Cursor> {
        return Observable.fromCallable {
            return@fromCallable context.contentResolver.query(EXTERNAL_URI, PROJECTION, SELECTION, SELECTION_ARGS, MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")
        }
    }


    // TODO 增加多种文件类型: 视频、音频、未知类型

    private fun buildBuckets(cursor: Cursor): Array<MediaBucket> {
        // LinkedHashMap keeps insertion order, so the catch-all stays first. Folder buckets follow
        // in the order of their newest image, since the cursor is sorted by date.
        val bucketMap: MutableMap<String, MediaBucket> = LinkedHashMap()

        val fakeBucketId = "FakeBucketId1"

        val fakeBucketItems: MutableList<MediaItem> = ArrayList()
        bucketMap[fakeBucketId] = MediaBucket("所有图片", fakeBucketItems)

        while (cursor.moveToNext()) {

            val mediaItem = MediaItem().apply {

                // Null columns become "" for text and "0" for size, width and height, which are
                // all read as strings.
                folderName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME)) ?: ""
                fileName = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME)) ?: ""
                // "photo.jpg" gives "jpg"; a name with no dot gives "".
                extension = fileName.substringAfterLast('.', "")
                title = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.TITLE)) ?: ""
                mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE)) ?: ""
                absolutePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)) ?: ""
                size = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE)) ?: "0"
                width = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.WIDTH)) ?: "0"
                height = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT)) ?: "0"
            }

            // Rows whose media type is not image are skipped, so they reach neither the catch-all
            // nor any folder bucket.
            if (cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)) != MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) continue

            bucketMap[fakeBucketId]?.apply {
                itemList.add(mediaItem)
            }

            // Images with no bucket id all share the "" key, and so end up in one bucket together.
            val bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID)) ?: ""

            // A folder bucket takes the folder name of the first image seen for that id.
            if (!bucketMap.containsKey(bucketId)) {
                bucketMap[bucketId] = MediaBucket(mediaItem.folderName, mutableListOf())
            }
            bucketMap[bucketId]?.apply {
                itemList.add(mediaItem)
            }

        }

        // The cursor is closed here, so the mapper owns it once it is passed to map.
        cursor.close()
        // Images from two folders, for example, give an array of three: the catch-all followed by
        // the two folder buckets.
        return bucketMap.values.toTypedArray()
    }


    /**
     * Returns at once. The callback runs once on the main thread, with either the buckets or the
     * fallback single empty catch-all.
     */
    fun loadBuckets(context: Context, callBack: (Array<MediaBucket>) -> Unit) {
        createQueryObservable(context)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.computation())
            .map(CursorBucketMapper)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer(callBack), Consumer<Throwable> { callBack(arrayOf(MediaBucket("所有图片", mutableListOf()))) })
    }


    /**
     * Wraps buildBuckets as an RxJava Function so it can be passed to map.
     */
    object CursorBucketMapper : Function<Cursor, Array<MediaBucket>> {

        override fun apply(cursor: Cursor): Array<MediaBucket> {
            return buildBuckets(cursor)
        }
    }

    /**
     * Accepts any throwable and does nothing with it.
     */
    object IgnoreErrorConsumer : io.reactivex.functions.Consumer<Throwable> {
        override fun accept(t: Throwable) {
        }
    }

}
