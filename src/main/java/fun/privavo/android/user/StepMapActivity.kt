/*
 * Shows a Baidu map of nearby moments and keeps it in step with NearbyViewModel. The camera first
 * goes to an optional centre point from the intent, then to the first location fix from
 * CommonLocation. Whenever the camera settles, the view model is asked to fetch users. Each list
 * the view model publishes replaces every overlay with one marker per moment. Each marker's icon
 * is the moment's thumbnail, fetched through Fresco on a background executor, given rounded
 * corners and a white border, then drawn onto a single shared marker layout. Tapping a marker
 * stores the moment's id in the view model and opens MomentListFragment over the map.
 */
package `fun`.privavo.android.user

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.net.Uri
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.DefaultExecutorSupplier
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import `fun`.privavo.android.GeoLocation
import `fun`.privavo.android.R
import `fun`.privavo.android.UiMoment
import `fun`.privavo.android.WindowSize
import `fun`.privavo.android.MapUtils.dpToPx
import `fun`.privavo.android.MapUtils.identityInt
import `fun`.privavo.android.MapUtils.nonNull
import `fun`.privavo.android.MapUtils.observeNonNull
import `fun`.privavo.android.MapUtils.parseLatLng
import `fun`.privavo.android.MapUtils.pxToDp
import `fun`.privavo.android.MapUtils.throttledClicks
import `fun`.privavo.android.MapUtils.toLatLng
import `fun`.privavo.android.common.BaseActivity
import `fun`.privavo.android.common.CommonLocation
import `fun`.privavo.android.common.MapInitializer
import `fun`.privavo.android.databinding.StepMomentBinding
import io.reactivex.rxkotlin.addTo
import logging.Timber
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

class StepMapActivity : BaseActivity(), BaiduMap.OnMapClickListener, BaiduMap.OnMapLongClickListener, BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener, OnGetGeoCoderResultListener {
    /**
     * Stays true until the window first gains focus, so the map size is reported to the view model
     * only once.
     */
    private var firstFocus: Boolean = true
    private lateinit var binding: StepMomentBinding
    /**
     * Inflated with the root only for layout params and never attached; the one view is reused for
     * every marker icon, which is why buildMarkerIcon is synchronized.
     */
    private val momentOverlayView by lazy {
        layoutInflater.inflate(R.layout.user_step_moment_marker, binding.root as ViewGroup, false)
    }
    private lateinit var mWorldLocation: CommonLocation
    /**
     * Thumbnail subscriber callbacks run on this background executor, not the main thread;
     * onDestroy shuts it down.
     */
    private val bitmapLoadExecutor: Executor by lazy {
        DefaultExecutorSupplier(4).forBackgroundTasks()
    }
    private lateinit var mStepViewModel: NearbyViewModel
    private val overlays = mutableListOf<Overlay>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MapInitializer.INSTANCE.applyCustomMapTheme(applicationContext)

        binding = DataBindingUtil.setContentView(this, R.layout.user_acti_step_map)
        mStepViewModel = ViewModelProviders.of(this).get(NearbyViewModel::class.java)
        // The second call is a plain let, not ?.let, so the block runs even when the extra is
        // missing; center is then null and only the first location fix moves the camera.
        intent?.getStringExtra(SELF_CENTER_POINT)?.let { parseLatLng(it) }.let { center ->
            intent?.getFloatExtra(MAP_SIZE, 6f).let { initMapSize ->
                binding.mapView?.apply {
                    showScaleControl(false)
                    showZoomControls(false)
                    // Zoom is limited to levels 5 through 21.
                    map?.setMaxAndMinZoomLevel(21f, 5f)
                    map?.uiSettings?.isCompassEnabled = false
                    map?.uiSettings?.isRotateGesturesEnabled = false
                    map?.uiSettings?.isOverlookingGesturesEnabled = false
                    // The activity handles every map event itself, but only status-change-finish
                    // and marker clicks do any work.
                    map?.setOnMapStatusChangeListener(this@StepMapActivity)
                    map?.setOnMarkerClickListener(this@StepMapActivity)
                    map?.setOnMapClickListener(this@StepMapActivity)
                    map?.setOnMapLongClickListener(this@StepMapActivity)
                    map?.isMyLocationEnabled = true
                }
                mWorldLocation = CommonLocation(this@StepMapActivity)
                center?.run {
                    // The builder starts from the current status, so only the target and zoom
                    // change.
                    val mapStatus = MapStatus.Builder(binding.mapView.map?.mapStatus).target(center).zoom(initMapSize ?: 16f).build()
                    binding.mapView.map?.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
                }
                // On the first fix the camera animates to the device. The status is read 350 ms
                // later, after the animation has had time to move the camera. fetchUsersIfMoved
                // may return null, and then nothing is added to the disposables.
                mWorldLocation.addFirstTimeListener {
                    binding.mapView?.map?.apply {
                        animateMapStatus(buildMapStatusUpdate(it, initMapSize ?: 16f))
                        Handler().postDelayed({
                            mapStatus?.run { mStepViewModel.fetchUsersIfMoved(this)?.addTo(compositeDisposable) }
                        }, 350)
                    }
                }
                lifecycle.addObserver(mWorldLocation)
                // Each emitted list clears every overlay on the map and adds one marker per moment
                // at z-index 10.
                observeNonNull(nonNull(mStepViewModel.users), this@StepMapActivity) { list ->
                    binding.mapView.map.clear()
                    list.forEach { moment -> addMomentMarker(moment, 10) }
                }
            }
        }

        throttledClicks(binding.backIbn).subscribe { finish() }.addTo(compositeDisposable)
    }


    /**
     * Synchronized because the single momentOverlayView is changed and then rendered. Two executor
     * threads running at once could pair one moment's picture with another moment's count. A null
     * count is treated as 0. A count of 3 shows "3", while 1 or 0 clears and hides the badge.
     */
    @Synchronized
    private fun buildMarkerIcon(bitmap: Bitmap, aggregationNum: Int?): BitmapDescriptor {
        momentOverlayView.findViewById<android.widget.ImageView>(R.id.moment_pic_iv)!!.setImageBitmap(bitmap)
        val num = aggregationNum ?: 0
        if (num > 1) {
            momentOverlayView.findViewById<android.widget.TextView>(R.id.aggregation_num_count_tv)!!.text = num.toString()
            momentOverlayView.findViewById<android.widget.TextView>(R.id.aggregation_num_count_tv)!!.visibility = View.VISIBLE
        } else {
            momentOverlayView.findViewById<android.widget.TextView>(R.id.aggregation_num_count_tv)!!.text = ""
            momentOverlayView.findViewById<android.widget.TextView>(R.id.aggregation_num_count_tv)!!.visibility = View.GONE
        }
        // Renders the layout's current state into the marker icon.
        return BitmapDescriptorFactory.fromView(momentOverlayView)
    }
    private fun addMomentMarker(moment: UiMoment, zindex: Int) {
        // 没有图片，不添加标记
        moment.thumbnail.isBlank().takeIf{it}?.run { return }
        // A coordinate that does not parse becomes 0.0, so the marker is still placed.
        val lat = moment.strLat.toDoubleOrNull() ?: 0.0
        val lng = moment.strLng.toDoubleOrNull() ?: 0.0
        // The query asks the image server for a fill-resize whose width and height are both dpToPx
        // of 48, keeping the source format. trimIndent strips the indentation and the blank first
        // and last lines, so the URI has no whitespace.
        val dataSource = Fresco.getImagePipeline()
            .fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(
                """
                ${moment.thumbnail}?x-oss-process=image/resize,m_fill,w_${dpToPx(identityInt(48))},h_${dpToPx(identityInt(48))}/format,src
              """.trimIndent().let(Uri::parse)
            ).build(), this)
        // The catch only covers exceptions thrown while subscribing; load failures arrive in
        // onFailureImpl.
        try {
            dataSource.subscribe(object : BaseBitmapDataSubscriber() {
                // Fresco releases the bitmap once this callback returns, so roundCorners copies it
                // into a new bitmap before it is used.
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    bitmap?.apply {
                        // Border width dpToPx(2), corner radius dpToPx(4).
                        roundCorners(
                            bitmap,
                            dpToPx(identityInt(2)).toFloat(), dpToPx(identityInt(4)).toFloat()
                        ).run {
                            buildMarkerIcon(this, moment.aggregationNum)
                        }.run descriptor@{
                            binding.mapView?.map?.addOverlay(
                                MarkerOptions().position(LatLng(lat, lng)).icon(this)
                                    .animateType(MarkerOptions.MarkerAnimateType.grow).anchor(0.5f, 0.5f)
                                    .zIndex(zindex).perspective(true)
                            )?.apply {
                                // onMarkerClick reads back this type tag and parcelled moment to
                                // tell moment markers apart and open the right list.
                                extraInfo = Bundle().apply {
                                    putInt("markerTypeId", NearbyViewModel.MapLoadStep.STEP.step)
                                    putParcelable("moment", moment)
                                }
                            }
                        }
                    }
                    // Closes the data source once the result has been used, success or not.
                    dataSource?.close()
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    dataSource?.close()
                }
            }, bitmapLoadExecutor)
        } catch (error: Exception) {
            Timber.error(error)
        }
    }

    /**
     * Every time the camera stops moving, the view model gets a chance to fetch users for the new
     * status.
     */
    override fun onMapStatusChangeFinish(mapStatus: MapStatus?) {
        mapStatus?.apply {
            mStepViewModel.fetchUsersIfMoved(this)?.apply { addTo(compositeDisposable) }
        }
    }

    override fun onMarkerClick(mark: Marker?): Boolean {
        // getInt gives 0 for a missing key, so only markers tagged with the STEP value are
        // handled. Returning true consumes every marker click.
        mark?.extraInfo?.getInt("markerTypeId")?.takeIf { markerType -> markerType == NearbyViewModel.MapLoadStep.STEP.step }?.run {
            mark?.extraInfo?.getParcelable<UiMoment>("moment")?.let { moment ->
                mStepViewModel.setMomentId(moment.id)
                // The id is set on the activity-scoped view model before the fragment replaces the
                // content root. The back stack entry lets Back return to the map.
                supportFragmentManager?.beginTransaction()?.replace(android.R.id.content, MomentListFragment())?.addToBackStack(null)?.commit()
            }
        }
        return true
    }

    /**
     * Only non-null arguments are applied to a fresh builder. For example, (location, 16f) sets
     * just the target and zoom, and rotation and overlook keep the builder's defaults.
     */
    private fun buildMapStatusUpdate(location: GeoLocation, zoom: Float? = null, rotation: Float? = null, overlook: Float? = null): MapStatusUpdate {
        return MapStatusUpdateFactory.newMapStatus(
            MapStatus.Builder()
                .target(toLatLng(location))
                .run{ zoom?.let { this.zoom(it) } ?: this  }
                .run{ rotation?.let { this.rotate(it) } ?: this  }
                .run{ overlook?.let { this.overlook(it) } ?: this  }
                .build()
        )
    }

    override fun onResume() {
        super.onResume()
        // A location request is made on every resume. Custom map styling is switched on before the
        // map view resumes.
        mWorldLocation.requestLocation()
        MapView.setMapCustomEnable(true)
        binding.mapView?.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Runs on the first focus gain, when the map view has been laid out and its width and
        // height are no longer zero. The pixel size is sent to the view model in dp with a 0,0
        // origin.
        firstFocus.and(hasFocus).takeIf{it}?.run {
            mStepViewModel.setScreenSize(WindowSize(0, 0, pxToDp(identityInt(binding.mapView.width)),pxToDp(identityInt(binding.mapView.height))))
            firstFocus = false
        }
    }

    override fun onDestroy() {
        MapView.setMapCustomEnable(false)
        binding.mapView?.onPause()

        // The final map status is saved to the view model before the map view is destroyed and its
        // map can no longer be read.
        mStepViewModel.setMapStatus(binding.mapView?.map?.mapStatus)

        binding.mapView?.map?.isMyLocationEnabled = false
        binding.mapView?.onDestroy()
        (bitmapLoadExecutor as ExecutorService).shutdown()
        super.onDestroy()
    }

    override fun onGetGeoCodeResult(result: GeoCodeResult?) {  }
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {  }

    override fun onMapClick(latLng: LatLng?) { }

    override fun onMapLongClick(latLng: LatLng?) { }

    /**
     * Returning true consumes POI taps.
     */
    override fun onMapPoiClick(poi: MapPoi?): Boolean {
        return true
    }

    override fun onMapStatusChange(mapStatus: MapStatus?) { }

    override fun onMapStatusChangeStart(mapStatus: MapStatus?) { }

    override fun onMapStatusChangeStart(mapStatus: MapStatus?, reason: Int) { }

    companion object {
        /**
         * Intent extras: a point string read by parseLatLng, and a float zoom level.
         */
        const val SELF_CENTER_POINT = "self_center_point"
        const val MAP_SIZE = "map_size"
    }

    // Draws the bitmap with rounded corners and a white border of the given width
    private fun roundCorners(bitmap: Bitmap, strokeWidth: Float, cornerRadius: Float): Bitmap {
        val roundPx = cornerRadius
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        // The output grows by strokeWidth on every side. For a 144×144 thumbnail with stroke 6,
        // the output is 156×156.
        val newWidth = width + strokeWidth * 2
        val newHeight = height + strokeWidth * 2

        // Scales the shader so the source fills the whole enlarged canvas. In the example the
        // scale is 156/144 on each axis.
        val matrix = Matrix().apply {
            setScale(newWidth / width, newHeight / height)
        }

        // ARGB_8888 starts transparent, so the corners outside the rounded rect stay see-through.
        val output = Bitmap.createBitmap(newWidth.toInt(), newHeight.toInt(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(matrix)
            }
        }
        // The image is drawn inside a rect inset by the stroke width, from 6 to 150 in the
        // example.
        val borderRect = RectF(strokeWidth, strokeWidth, newWidth - strokeWidth, newHeight - strokeWidth)
        canvas.drawRoundRect(borderRect, roundPx, roundPx, paint)
        if (strokeWidth > 0) {
            val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                style = Paint.Style.STROKE
                this.strokeWidth = strokeWidth
            }
            // A stroke is centred on the rect's edge. With width 6, the white ring runs from 3 to
            // 9 px in from each side.
            canvas.drawRoundRect(borderRect, roundPx, roundPx, stroke)
        }
        return output
    }
}
