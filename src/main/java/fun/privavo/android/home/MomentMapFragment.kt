/*
 * Shows moments on a Baidu map and keeps them in step with the visible area. HomeMapViewModel is
 * scoped to the activity and publishes the area's moments and point items as LiveData. The
 * fragment replaces its overlays on each change and offers the model a new area after every
 * finished pan or zoom. Location fixes feed the shared location LiveData that moment creation
 * later reads. MomentPublisher's upload state drives the progress and failure views. Click, like
 * and area-request subscriptions all go into compositeDisposable.
 */
package `fun`.privavo.android.home

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapPoi
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import `fun`.privavo.android.GeoLocation
import `fun`.privavo.android.MapUtils
import `fun`.privavo.android.R
import `fun`.privavo.android.UiMoment
import `fun`.privavo.android.WindowSize
import `fun`.privavo.android.common.CommonLocation
import `fun`.privavo.android.common.MapInitializer
import `fun`.privavo.android.common.location.LocationDiagnosisActivity
import `fun`.privavo.android.common.location.LocationUtils
import `fun`.privavo.android.databinding.MomentBinding
import `fun`.privavo.android.moment.creation.MomentPublisher
import `fun`.privavo.android.moment.creation.MomentPublisher.UploadState
import io.reactivex.rxkotlin.addTo

/**
 * The moment map, the first screen of MainWorldActivity: the moments of the visible area as
 * markers (their thumbnails; the area's other moment points as dots), a brief sheet for the tapped
 * moment with a like button, the progress of a moment being published, and buttons to the other
 * screens through MainWorldNavigator.
 */
class MomentMapFragment : BaseMapFragment(), BaiduMap.OnMapStatusChangeListener,
    BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener {
    lateinit var binding: MomentBinding
    var viewModel: HomeMapViewModel? = null
    private var host: MainWorldNavigator? = null
    private lateinit var briefSheet: BottomSheetBehavior<View>
    /**
     * Overlays currently on the map, kept so the next list can remove them. Moments and points are
     * tracked apart, so each list refreshes without touching the other.
     */
    private val momentOverlays = mutableListOf<Overlay>()
    private val pointOverlays = mutableListOf<Overlay>()
    /** Raised on every new moment list, so thumbnails still loading for an older list are dropped. */
    private var momentsGeneration = 0
    /**
     * Built on first use and shared by every marker that has no thumbnail or whose thumbnail fails
     * to load.
     */
    private val momentIcon by lazy { BitmapDescriptorFactory.fromResource(R.drawable.home_ic_moment_marker) }
    private val pointIcon by lazy { BitmapDescriptorFactory.fromResource(R.drawable.home_ic_moment_point) }

    override fun getMapView(): TextureMapView? = view?.findViewById(R.id.main_world_map_stage_tmv)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the activity does not implement MainWorldNavigator; every host-bound button
        // then does nothing.
        host = activity as? MainWorldNavigator
        // Scoped to the activity, so the model and the map status it holds outlive this fragment's
        // view.
        activity?.let { viewModel = ViewModelProviders.of(it).get(HomeMapViewModel::class.java) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val activity = requireActivity()
        // The Baidu SDK must be initialised before the layout below inflates its map view.
        MapInitializer.INSTANCE.initBaiduSdk(activity.application)
        binding = DataBindingUtil.inflate(inflater, R.layout.home_frag_map_moment, container, false)
        binding.setContentModel(mainViewModel)
        binding.setMomentModel(viewModel)
        val root = binding.root
        val mapView = root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)
        setupMap(mapView)
        briefSheet = BottomSheetBehavior.from(root.findViewById<View>(R.id.moment_brief_bottom_sheet))

        val location = CommonLocation(activity)
        // Every fix, not only the first, is posted to the shared location LiveData that
        // openMomentCreate reads.
        location.addReceivedListener { MapUtils.getLocationLiveData().postValue(it) }
        // The first fix centres the map on it at zoom 16 and asks for the moments there.
        location.addFirstTimeListener(MapStatusZoomHandler(this))
        // The location client observes the view's lifecycle, not the fragment's.
        viewLifecycleOwner.lifecycle.addObserver(location)

        viewModel?.let { model ->
            MapUtils.observeNonNull(MapUtils.nonNull(model.moments), viewLifecycleOwner) { showMoments(it) }
            MapUtils.observeNonNull(MapUtils.nonNull(model.nearbyItems), viewLifecycleOwner) { showPoints(it) }
        }
        MapUtils.observeNonNull(MapUtils.nonNull(MomentPublisher.INSTANCE.uploadState), viewLifecycleOwner) { state ->
            root.findViewById<View>(R.id.moment_issue_progress_bar).visibility =
                if (state == UploadState.UPLOAD_ISSUE) View.VISIBLE else View.GONE
            root.findViewById<View>(R.id.moment_issue_failure_view_group).visibility =
                if (state == UploadState.FAILURE_PEND) View.VISIBLE else View.GONE
            // A published moment shows up with the next area request.
            if (state == UploadState.SUCCESS_DONE) {
                // With no current map status, no request is sent.
                mapView.map.mapStatus?.let { viewModel?.requestMapArea(it)?.addTo(compositeDisposable) }
            }
        }

        onClick(R.id.personal_info_ibn) { host?.openSelfProfile() }
        onClick(R.id.personal_and_message_ibn) { host?.openMessages() }
        onClick(R.id.return_to_match_ibn) { host?.showMapExploreFragment() }
        onClick(R.id.check_out_moments_ibn) { host?.showFriendMomentFragment() }
        onClick(R.id.moment_create_ibn) { openMomentCreate() }
        // Retry goes back through MomentPublisher. Its progress and result reach this screen only
        // through the upload-state observer above.
        onClick(R.id.moment_fail_issue_retry_acib) { MomentPublisher.INSTANCE.uploadAll(compositeDisposable) }
        onClick(R.id.moment_fail_issue_give_up_acib) {
            // Setting IDLE_WAITING after the reset makes the observer above hide both the failure
            // view and the progress bar.
            MomentPublisher.INSTANCE.reset()
            MomentPublisher.INSTANCE.uploadState.value = UploadState.IDLE_WAITING
        }
        onClick(R.id.moment_brief_like_ib) { viewModel?.likeSelectedMoment()?.addTo(compositeDisposable) }
        onClick(R.id.moment_brief_cover_sdv) { openNearbyMoments() }
        // The area requests carry the map's size in dp.
        mapView.post {
            // Posted so it runs after layout; before that the map view's width and height are
            // still 0.
            viewModel?.setViewport(WindowSize(0, 0, MapUtils.pxToDp(mapView.width), MapUtils.pxToDp(mapView.height)))
        }
        return root
    }

    private fun onClick(id: Int, action: () -> Unit) {
        // Each click subscription is added to compositeDisposable and ends when it is disposed.
        MapUtils.throttledClicks(binding.root.findViewById(id)).subscribe { action() }.addTo(compositeDisposable)
    }

    override fun setupMap(mapView: TextureMapView) {
        mapView.showScaleControl(false)
        mapView.showZoomControls(false)
        mapView.map.setMaxAndMinZoomLevel(21f, 5f)
        mapView.map.setOnMapStatusChangeListener(this)
        mapView.map.setOnMarkerClickListener(this)
        mapView.map.setOnMapClickListener(this)
        // Restores the status the model holds, so a recreated view reopens on the same place and
        // zoom.
        viewModel?.mapStatus?.let { mapView.map.setMapStatus(MapStatusUpdateFactory.newMapStatus(it)) }
    }

    /**
     * Centres the map on the location; the zoom is set only when one is given.
     */
    fun buildMapStatusUpdate(location: GeoLocation, zoom: Float? = null): MapStatusUpdate {
        val builder = MapStatus.Builder().target(MapUtils.toLatLng(location))
        zoom?.let { builder.zoom(it) }
        return MapStatusUpdateFactory.newMapStatus(builder.build())
    }

    /**
     * Like LandsMomentActivity.checkLocationAndCreate: the publisher gets the latitude (content),
     * longitude (tag) and area code (permissionLevel) of the current fix; without one, the
     * location diagnosis opens instead.
     */
    private fun openMomentCreate() {
        val context = context ?: return
        val location = MapUtils.getLocationLiveData().value
        if (location == null || !LocationUtils.INSTANCE.hasCurrentLocation(context)) {
            startActivity(Intent(context, LocationDiagnosisActivity::class.java))
            return
        }
        MomentPublisher.INSTANCE.setContent(location.latitude.toString())
        MomentPublisher.INSTANCE.setTag(location.longitude.toString())
        MomentPublisher.INSTANCE.setPermissionLevel(location.adCode)
        host?.openMomentCreate()
    }

    /** The moments near the selected one, in the map's scope and at the zoom of its last area request. */
    private fun openNearbyMoments() {
        val model = viewModel ?: return
        // Nothing opens until a marker has been tapped and its moment selected.
        val moment = model.selectedMoment.get() ?: return
        // The browse way travels as its enum name, a String extra, and the zoom as the model's
        // current value.
        startActivity(Intent(context, NearbyMomentActivity::class.java)
            .putExtra("top_moment", moment)
            .putExtra("zoomLevel", model.zoom)
            .putExtra("browseWay", model.browseWay.name))
    }

    private fun showPoints(points: List<LocationItem>) {
        val map = getMapView()?.map ?: return
        // Old dots are removed before the new ones are added, so an empty list clears the map of
        // dots.
        pointOverlays.forEach { it.remove() }
        pointOverlays.clear()
        points.forEach {
            // Dots are centred on their position and drawn at z-index 5, beneath the moment
            // markers at 10.
            pointOverlays.add(map.addOverlay(MarkerOptions().position(it.position).icon(pointIcon).anchor(0.5f, 0.5f).zIndex(5)))
        }
    }

    /** Moments without a readable position are left out; a thumbnail that fails to load gives the plain icon. */
    private fun showMoments(moments: List<UiMoment>) {
        momentOverlays.forEach { it.remove() }
        momentOverlays.clear()
        // This list's generation. Thumbnail callbacks from an earlier list carry a smaller number
        // and add nothing.
        val generation = ++momentsGeneration
        // Marker size in pixels for 48 dp, e.g. 144 px at density 3. The object store resizes and
        // crops the thumbnail to that square through the m_fill query.
        val size = MapUtils.dpToPx(48)
        moments.forEach { moment ->
            val position = LatLng(moment.strLat.toDoubleOrNull() ?: return@forEach, moment.strLng.toDoubleOrNull() ?: return@forEach)
            if (moment.thumbnail.isBlank()) {
                addMomentMarker(moment, position, momentIcon, generation)
                return@forEach
            }
            val request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse("${moment.thumbnail}?x-oss-process=image/resize,m_fill,w_$size,h_$size/format,src")).build()
            // Results are delivered on the main thread, so the marker can be added directly from
            // the callback.
            Fresco.getImagePipeline().fetchDecodedImage(request, context).subscribe(object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    // The decoded bitmap is valid only during this callback, so the map gets a
                    // copy. A null bitmap falls back to the plain icon.
                    val icon = bitmap?.let { BitmapDescriptorFactory.fromBitmap(it.copy(Bitmap.Config.ARGB_8888, false)) }
                    addMomentMarker(moment, position, icon ?: momentIcon, generation)
                }

                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                    addMomentMarker(moment, position, momentIcon, generation)
                }
            }, UiThreadImmediateExecutorService.getInstance())
        }
    }

    private fun addMomentMarker(moment: UiMoment, position: LatLng, icon: BitmapDescriptor, generation: Int) {
        // A result for a replaced list is dropped. For example, if list 3 arrives while list 2's
        // thumbnails are still loading, their callbacks carry 2 and return here.
        if (generation != momentsGeneration) return
        val overlay = getMapView()?.map?.addOverlay(MarkerOptions().position(position).icon(icon).anchor(0.5f, 0.5f).zIndex(10)) ?: return
        // The moment rides on the overlay so onMarkerClick can read it back.
        overlay.extraInfo = Bundle().apply { putParcelable("moment", moment) }
        momentOverlays.add(overlay)
    }

    override fun onMarkerClick(marker: Marker?): Boolean {
        // Point dots carry no moment, so their clicks return false and are left unconsumed.
        val moment = marker?.extraInfo?.getParcelable<UiMoment>("moment") ?: return false
        viewModel?.selectedMoment?.set(moment)
        briefSheet.state = BottomSheetBehavior.STATE_EXPANDED
        return true
    }

    override fun onMapClick(latLng: LatLng?) {
        // Any tap on the map outside a marker hides the brief sheet.
        briefSheet.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onMapPoiClick(poi: MapPoi?): Boolean = false

    override fun onMapStatusChangeStart(status: MapStatus?) {
    }

    override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
    }

    override fun onMapStatusChange(status: MapStatus?) {
    }

    override fun onMapStatusChangeFinish(status: MapStatus?) {
        // Each finished pan or zoom hands the new status to the model, and any area request it
        // returns joins compositeDisposable.
        status?.let { viewModel?.requestMapAreaIfMoved(it, null)?.addTo(compositeDisposable) }
    }

    override fun shouldHandleBackPress(): Boolean {
        // A page over the map (the friends' moments list) takes back before the hidden sheet.
        if (briefSheet.state == BottomSheetBehavior.STATE_COLLAPSED || parentFragmentManager.backStackEntryCount > 0) return false
        // Otherwise an open sheet consumes the back press by collapsing.
        briefSheet.state = BottomSheetBehavior.STATE_COLLAPSED
        return true
    }
}
