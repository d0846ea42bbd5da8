/*
 * Feeds a ViewPager with one zoomable Fresco image page per path string. instantiateItem inflates
 * and attaches a page, sets up its ZoomableDraweeView, then posts a PageLoader so that loadPage
 * runs after a layout pass. loadPage builds a remote or local image request from the path's URI
 * scheme and installs a new controller. destroyItem clears that controller and detaches the view.
 * Because getItemPosition returns POSITION_NONE, every page is rebuilt on notifyDataSetChanged.
 */
package `fun`.privavo.android.media.image.browse.adapter

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder

import `fun`.privavo.android.R
import `fun`.privavo.android.media.image.browse.zoomable.ZoomableDraweeView
import `fun`.privavo.android.media.image.browse.zoomable.ZoomableTapListener

import java.util.ArrayList

/**
 * Paths are indexed by pager position; listener receives a remote page's path when the user
 * confirms the save dialog, and may be null.
 */
class ImagePagerAdapter(private val paths: ArrayList<String>, private val listener: ((path: String) -> Unit)?) :
        PagerAdapter() {

    /**
     * Applied to each new page's zoomable view; nothing here changes it, so it stays true.
     */
    private var allowTouchWhileZoomed = true

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val inflateView = inflater.inflate(R.layout.image_browse_view_page_item, container, false)
        container.addView(inflateView)
        inflateView.requestLayout()
        // A blank path leaves the page empty, with no image set up or loaded.
        if (paths[position].isBlank()) return inflateView
        val zdv = inflateView.findViewById<View>(R.id.image_browse_item_zdv) as? ZoomableDraweeView
        zdv?.apply {
            setAllowTouchInterceptionWhileZoomed(allowTouchWhileZoomed)
            setIsLongpressEnabled(true)
            setTapListener(ZoomableTapListener(this))
            // Posting defers loading until after the requested layout, so the view's measured size
            // is more likely to be set.
            post(PageLoader(this, this@ImagePagerAdapter, position, container))
        }
        return inflateView
    }

    private fun loadPage(zdv: ZoomableDraweeView, position: Int, context: Context) {
        var width = zdv.measuredWidth
        var height = zdv.measuredHeight

        // Fall back to the screen size when the view has not been measured yet
        if (height == 0 || width == 0) {
            width = context.resources.displayMetrics.widthPixels
            height = context.resources.displayMetrics.heightPixels
        }
        val parse: Uri = Uri.parse(paths[position])
        val path = paths[position]
        lateinit var request: ImageRequest
        // Only http and https paths get the long-press dialog and the size passed in the query
        // string; any other scheme is decoded locally with ResizeOptions at the view or screen
        // size.
        if ((parse.scheme == "http") or (parse.scheme == "https")) {
            zdv.setOnLongClickListener {
                // The positive button passes the path to listener and the negative one only
                // dismisses; returning true consumes the long press.
                val builder = AlertDialog.Builder(context)
                builder.setMessage("是否保存原图至相册")
                        .setPositiveButton("保存") { _, _ -> listener?.invoke(paths[position]) }
                        .setNegativeButton("不保存", DismissClickListener)
                builder.show()
                true
            }
            // Remote images are requested already resized by the OSS image service
            request =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse("""
      $path?x-oss-process=image/resize,s_$width,l_4096/quality,Q_90/format,src
    """.trimIndent()))
                            .build()
        } else {
            request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(path))
                    .setResizeOptions(ResizeOptions(width, height))
                    .build()
        }
        // Passing the old controller lets Fresco reuse it, and tap-to-retry lets the user reload
        // after a failed fetch.
        val controller = Fresco.newDraweeControllerBuilder()
                .setOldController(zdv.controller)
                .setImageRequest(request)
                .setTapToRetryEnabled(true)
                .build()
        zdv.controller = controller
    }


    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        val zdv = view.findViewById<View>(R.id.image_browse_item_zdv) as ZoomableDraweeView
        // Clears the image controller before the page view leaves the pager.
        zdv.controller = null
        container.removeView(view)
    }

    override fun getCount(): Int {
        return paths.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // The page object is the inflated View returned by instantiateItem.
        return view == any
    }

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Holds the page and adapter so loadPage can run later from the view's queue, taking the
     * context from the container at run time.
     */
    private class PageLoader(private val view: ZoomableDraweeView, private val adapter: ImagePagerAdapter, private val position: Int, private val container: ViewGroup) : Runnable {

        override fun run() {
            val context: Context = container.context
            adapter.loadPage(view, position, context)
        }
    }

    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

}
