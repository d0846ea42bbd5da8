/*
 * Full-screen pager over image paths passed in the intent, with a one-based page counter that
 * follows the selected page. A long press on a non-blank path records it in currentPath and goes
 * through ImageBrowseHelper's permission check. saveCurrentImage downloads the recorded path on
 * the IO scheduler and writes a JPEG under the external storage root. It reports the result in a
 * toast on the main thread. Subscriptions are held in compositeDisposable.
 */
package `fun`.privavo.android.media.image.browse

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.viewpager.widget.ViewPager
import io.reactivex.functions.Consumer
import `fun`.privavo.android.R
import `fun`.privavo.android.common.BaseActivity
import `fun`.privavo.android.easySubscribe
import `fun`.privavo.android.media.image.browse.adapter.ImagePagerAdapter
import java.io.BufferedInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

class ImageBrowseActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_browse_acti)
        // Must run before initViews, which reads mImagePaths and currentIndex; mImagePaths is
        // lateinit and throws if read first.
        readIntentExtras()
        initViews()
    }

    /**
     * One entry per page; saving passes the entry to URL, so an entry that is not a URL makes the
     * save return false.
     */
    private lateinit var mImagePaths: ArrayList<String>
    /**
     * Starting page, 0 when the extra is absent.
     */
    private var currentIndex: Int = 0
    /**
     * Last long-pressed path; empty until a long press, and read by saveCurrentImage.
     */
    private var currentPath: String = ""

    private fun readIntentExtras() {
        mImagePaths = intent.getStringArrayListExtra(IMG_ZOOMABLE_PATHS)
        currentIndex = intent.getIntExtra(IMG_ZOOMABLE_INDEX, 0)
    }

    @SuppressLint("SetTextI18n")
    private fun initViews() {
        findViewById<ViewPager>(R.id.image_browse_pager).run {
            // The adapter calls back with the path of the long-pressed image.
            adapter = ImagePagerAdapter(mImagePaths) { onImageLongClicked(it) }
        }
        findViewById<ViewPager>(R.id.image_browse_pager).addOnPageChangeListener(this)
        // throttleFirst ignores further back-button clicks for one second after each accepted one,
        // so rapid taps call finish once.
        compositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(findViewById<ImageButton>(R.id.up_back_ibtn))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(object : Consumer<Any> {
                override fun accept(v: Any) {
                    finish()
                }
            }))
        // With exactly one image the counter is hidden, though its text is still set below.
        if (mImagePaths.size == 1) {
            findViewById<TextView>(R.id.image_browse_zoomable_index).visibility = View.GONE
        }
        findViewById<ViewPager>(R.id.image_browse_pager).currentItem = currentIndex
        // Counter is one-based: index 2 of 5 images shows 3/5P.
        findViewById<TextView>(R.id.image_browse_zoomable_index).text = (currentIndex + 1).toString() + "/" + mImagePaths.size + "P"
    }

    /**
     * Writes the file off the main thread; only the toast runs on the main thread.
     */
    fun saveCurrentImage() {
        compositeDisposable.add(io.reactivex.Flowable.fromCallable(Callable { downloadAndSaveImage(currentPath) })
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .easySubscribe { saveResult ->
                if (saveResult) {
                    // 显示 保存成功
                    Toast.makeText(this@ImageBrowseActivity, "保存成功", Toast.LENGTH_SHORT).show()
                } else {
                    // 显示 保存失败
                    Toast.makeText(this@ImageBrowseActivity, "保存失败", Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun onImageLongClicked(path: String) {
        // The path is stored before the permission check because saveCurrentImage reads
        // currentPath instead of taking an argument.
        if (!path.isBlank()) {
            currentPath = path
            ImageBrowseHelper.saveWithPermissionCheck(this)
        }
    }

    /**
     * Forwards the result to ImageBrowseHelper, the counterpart of saveWithPermissionCheck.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        ImageBrowseHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    // 保存图片到 sdcard
    private fun downloadAndSaveImage(s: String): Boolean {
        // 使用原始图片资源
        var resUrl: URL? = null
        var bitmap: Bitmap? = null
        // Any download or decode failure is printed and leaves bitmap null, so the method later
        // returns false.
        try {
            resUrl = URL(s)
            // 从远程服务器下载图片，将图片解码为 bitmap
            val conn = resUrl.openConnection() as HttpURLConnection
            val length = conn.contentLength
            conn.connect()
            val inputStream = conn.inputStream
            // A positive reported length becomes the buffer size, e.g. 200000 bytes gives a
            // 200000-byte buffer; otherwise the default size is used.
            var bis: BufferedInputStream?
            bis = if (length > 0) BufferedInputStream(inputStream, length) else BufferedInputStream(inputStream) // 提高解码速度
            bitmap = BitmapFactory.decodeStream(bis)
            bis.close()
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val sdStatus = Environment.getExternalStorageState()
        // Without mounted external storage nothing is written and false is returned, even after a
        // successful download.
        if (sdStatus != Environment.MEDIA_MOUNTED) {
            return false
        }
        //produce fname to be used for naming the bitmap
        val sdCardPath = Environment.getExternalStorageDirectory().absolutePath
        // Files are named by millisecond timestamp, e.g. /Download/PrivaVo/<millis>_moment.jpg
        // under the storage root.
        val sdCardFilePathRelative = "/Download/PrivaVo/" + System.currentTimeMillis()
        val fnameRelative = sdCardFilePathRelative + "_moment.jpg"
        val filePath = sdCardPath + fnameRelative
        if (bitmap != null) {
            try {
                val file = File(filePath) //produce the file using the fname
                // Directories and file are created only when missing; failures there surface as
                // the IOException or FileNotFoundException caught below.
                if (!file.exists()) {
                    file.parentFile.mkdirs() // 先创建父级目录
                    file.createNewFile() // 再创建自身
                    logging.Timber.debug(" moment image file created")
                }
                val fos = FileOutputStream(file) //produce a FileOutputStream that will take our bitmap and turn it into the JPEG
                // The stream is closed in finally even if compress or flush throws.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos) //Tell the bitmap to compress itself into the FileOutputStream in JPEG form, with 100% quality (no compression).
                    fos.flush()
                } finally {
                    fos.close()
                }

                // 通知媒体库扫描新保存的文件
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(file)
                sendBroadcast(intent)
                logging.Timber.debug("moment image saved")
                return true
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                // Runs on success and on failure, so the bitmap is recycled once it has been
                // written or dropped.
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
            }
        }

        // Reached when no bitmap was decoded or writing the file failed.
        return false
    }

    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        // Same one-based counter as initViews, e.g. position 0 of 3 images shows 1/3P.
        findViewById<TextView>(R.id.image_browse_zoomable_index).text = (position + 1).toString() + "/" + mImagePaths.size +"P"

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Intent extra keys callers use to pass the path list and the starting index.
     */
    companion object {
        const val IMG_ZOOMABLE_PATHS = "img_zoomable_paths"
        const val IMG_ZOOMABLE_INDEX = "img_zoomable_index"
    }
}
