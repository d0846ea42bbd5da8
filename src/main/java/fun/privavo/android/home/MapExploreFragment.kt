/*
 * Shows a map of the user's own position, nearby users and bubbles, with two bottom sheets that
 * give details on a selected user or bubble and an aircraft match that flies the camera to a
 * recommended user. onCreateView does all the wiring: it sets up the map, makes this fragment its
 * listener, and observes view-model LiveData to diff markers and update buttons. Avatars are
 * fetched and decoded on one background executor, cut into round marker icons and added to the
 * map, with list updates sent back to the UI thread. A marker tap picks an overlay, expands its
 * sheet and moves the map so the marker lands on a screen point computed in initMapCenter. A
 * selected overlay is kept outside bubbleOverlays or userOverlays, with a higher zIndex.
 */
package `fun`.privavo.android.home

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.view.animation.AnticipateInterpolator
import android.view.animation.AnticipateOvershootInterpolator
import android.view.animation.CycleInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.baidu.mapapi.animation.Animation
import com.baidu.mapapi.animation.ScaleAnimation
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
import com.baidu.mapapi.map.OverlayOptions
import com.baidu.mapapi.map.TextureMapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jakewharton.rxbinding2.view.RxView
import com.umeng.analytics.MobclickAgent
import `fun`.privavo.android.GeoLocation
import `fun`.privavo.android.WindowSize
import `fun`.privavo.android.R
import `fun`.privavo.android.RobinApplication
import `fun`.privavo.android.api.ApiClient
import `fun`.privavo.android.api.ApiResponses
import `fun`.privavo.android.MapUtils
import `fun`.privavo.android.common.CommonLocation
import `fun`.privavo.android.common.MapInitializer
import `fun`.privavo.android.common.location.LocationDiagnosisActivity
import `fun`.privavo.android.common.location.LocationUtils
import `fun`.privavo.android.databinding.HomeBubbleBinding
import `fun`.privavo.android.databinding.ExploreBinding
import `fun`.privavo.android.home.MainViewModel.FeedItemType
import `fun`.privavo.android.home.MainViewModel.LocationCenterMode
import `fun`.privavo.android.home.MainViewModel.LocationPrivacyLevel
import `fun`.privavo.android.home.bubble.UiBubble
import `fun`.privavo.android.media.image.AvatarDraweeView
import `fun`.privavo.android.moment.MomentShareViewModel
import `fun`.privavo.android.moment.creation.MomentPublisher
import `fun`.privavo.android.user.FriendStatus
import `fun`.privavo.android.user.UserProfile3
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.home_frag_map_explore.*
import kotlinx.android.synthetic.main.home_world_explore_content.*
import logging.Timber
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random

/**
 * Acts as the map's click, status-change and marker-click listener and as a geocoder result
 * listener. Map status changes drive locationMode and trigger loading for the visible area. Marker
 * clicks drive selection and the two sheets.
 */
class MapExploreFragment : BaseMapFragment(),
    BaiduMap.OnMapClickListener,
    BaiduMap.OnMapLongClickListener,
    BaiduMap.OnMapStatusChangeListener,
    BaiduMap.OnMarkerClickListener,
    OnGetGeoCoderResultListener {
    /**
     * Activity-scoped view model, assigned in onCreate and also bound to the layout in
     * onCreateView. It holds the user and flight lists, the current selections, the aircraft
     * counts and locationMode, all observed below.
     */
    internal lateinit var mMapExploreViewModel: HomeViewModel
    private lateinit var momentViewModel: MomentShareViewModel

    /**
     * Assigned in onCreateView and null before that, so the match flow, the zoom helpers and
     * moveToLocation reach the map through safe calls.
     */
    private var mapView: TextureMapView? = null

    override fun getMapView(): TextureMapView? = mapView

    // The map is set up in onCreateView, where the listeners and the last status are applied.
    override fun setupMap(mapView: TextureMapView) {
    }
    /**
     * Both selected overlays are removed from their lists while selected, so diffing and
     * re-selection treat them apart from the other markers.
     */
    private var selectedBubbleOverlay: Overlay? = null
    private var selectedUserOverlay: Overlay? = null
    /**
     * The marker for the user's own position. It is replaced on every new location fix.
     */
    private var tempOverlay: Overlay? = null

    /**
     * Three screen points used as map target positions. Point0 is the normal centre, point1 is for
     * the user sheet and point2 is for the bubble sheet. All three are set only inside
     * initMapCenter's posted block, so any code that reads them needs that block to have run.
     */
    private lateinit var mapViewOperateCenterPoint0: Point
    private lateinit var mapViewOperateCenterPoint1: Point
    private lateinit var mapViewOperateCenterPoint2: Point

    /**
     * Both sheets share bottomSheetCallback, which re-centres the map once both are collapsed.
     */
    private lateinit var flyBriefBsb: BottomSheetBehavior<ConstraintLayout>
    private lateinit var userBriefBsb: BottomSheetBehavior<ConstraintLayout>
    private lateinit var mWorldLocation: CommonLocation
    private lateinit var mGeoCoder: GeoCoder

    internal lateinit var binding: ExploreBinding
    private var host: MainWorldNavigator? = null

    /**
     * Both lists allow null entries, because addOverlay results and a missing previous selection
     * can be null. Every reader checks for null first.
     */
    private var bubbleOverlays = mutableListOf<Overlay?>()
    private var userOverlays = mutableListOf<Overlay?>()
    /**
     * A fragment field, so it keeps its value when the view is recreated. initMapCenter therefore
     * computes the centre points only once per fragment instance.
     */
    private var needsMapSetup = true

    /**
     * Inflated once in onCreateView and reused for every bubble icon. createBubbleIcon inflates it
     * again if it is missing.
     */
    private var bubbleBinding: HomeBubbleBinding? = null
    private val userOverlayView by lazy {
        layoutInflater.inflate(
            R.layout.home_explore_user_marker,
            binding.root as ViewGroup,
            false
        )
    }
    /**
     * A single thread on which Fresco delivers every decoded avatar bitmap. Marker callbacks
     * therefore run off the UI thread and post list changes back with runOnUiThread.
     */
    private val bitmapLoadExecutor: Executor by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Errors from removing the marker are logged and not rethrown, so a location update never
     * crashes here.
     */
    private fun removeTempOverlay() {
        try {
            tempOverlay?.remove()
            tempOverlay = null
        } catch (e: Exception) {
            Timber.error(e)
        }
    }

    /**
     * Asks for a fresh fix, whose result reaches the location LiveData through the received
     * listener, and then asks the host to show the bubble guide.
     */
    private fun startFlyCreation() {
        mWorldLocation.requestLocation()
        host?.showBubbleGuide()
    }

    /**
     * Resolves the host and the activity-scoped view models, which onCreateView uses right away.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failed cast leaves host null and only logs. Every later host call uses ?. and so does
        // nothing.
        host = activity as? MainWorldNavigator
        if (host == null) {
            Timber.debug(
                "MapExploreFragment MUST hosted in Activity which has\n" +
                        "        implemented MainWorldScenePresenter interface!"
            )
        }

        // The view models are scoped to the activity, so other fragments in the same activity
        // share their state. If activity is null, the lateinit fields stay unset.
        activity?.let {
            mMapExploreViewModel = ViewModelProviders.of(it).get(HomeViewModel::class.java)
            momentViewModel = ViewModelProviders.of(it).get(MomentShareViewModel::class.java)
        }
        // The location-state subscription lives in compositeDisposable together with the view
        // subscriptions.
        mainViewModel.observeLocationState().addTo(compositeDisposable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The map SDK has to be initialised before the layout that contains TextureMapView is
        // inflated. A new CommonLocation is made for each view and later released in
        // onDestroyView.
        activity?.let {
            MapInitializer.INSTANCE.initBaiduSdk(it.application)
            mWorldLocation = CommonLocation(it)
        }
        binding =
            DataBindingUtil.inflate(inflater, R.layout.home_frag_map_explore, container, false)
        binding.setExploreModel(mMapExploreViewModel)
        binding.setContentModel(mainViewModel)
        // Inflated without attaching to a parent. This view is only drawn into marker bitmaps and
        // is never shown in the hierarchy.
        bubbleBinding = DataBindingUtil.inflate(inflater, R.layout.home_bubble_marker, binding.root as ViewGroup, false)

        // bind map
        mapView = binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)

        // bind sheets
        flyBriefBsb = BottomSheetBehavior.from(
            binding.root.findViewById<ConstraintLayout>(
                R.id.fly_brief_bottom_sheet
            )
        )
        // Registered on the fly sheet and the user sheet alike, so a collapse of either one can
        // trigger re-centring.
        flyBriefBsb.setBottomSheetCallback(bottomSheetCallback)
        userBriefBsb = BottomSheetBehavior.from(
            binding.root.findViewById<ConstraintLayout>(
                R.id.user_brief_bottom_sheet
            )
        )
        userBriefBsb.setBottomSheetCallback(bottomSheetCallback)

        // Decoded once here and reused for every self-position marker that the location observer
        // below adds.
        val selfIcon = BitmapDescriptorFactory.fromResource(R.drawable.home_ic_myself_geo)
        this.binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)?.let {
            //不显示缩放比例尺
            it.showScaleControl(false)
            //不显示缩放按钮
            it.showZoomControls(false)
            // 设置 地图 Level
            it.map?.setMaxAndMinZoomLevel(21.0f, 5.0f)
            // 设置 是否显示罗盘
            it.map?.uiSettings?.setCompassEnabled(false)
            // 设置 禁止双指旋转地图
            it.map?.uiSettings?.setRotateGesturesEnabled(false)
            // 设置 禁止双指俯地图
            it.map?.uiSettings?.setOverlookingGesturesEnabled(false)
            // map status change listener
            it.map?.setOnMapStatusChangeListener(this)
            // map marker click listener
            it.map?.setOnMarkerClickListener(this)
            // map click listener
            it.map?.setOnMapClickListener(this)
            // set map status to last used one.
            mMapExploreViewModel.mapStatus?.let { mapStatus ->
                it.map?.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus))
            }
        }
        // 对准个人当前位置
        MapUtils.observeNonNull(MapUtils.nonNull(MapUtils.getLocationLiveData()),
            this) { myLatestLocation ->
                binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)?.let {
                    // Each fix removes the previous self marker before adding a new one at zIndex
                    // 1, which keeps it below user (10) and bubble (15) markers.
                    it.map?.let { baiduMap ->
                        removeTempOverlay()
                        tempOverlay = baiduMap.addOverlay(
                            MarkerOptions()
                                .position(MapUtils.toLatLng(myLatestLocation))
                                .zIndex(1)
                                .anchor(0.5f, 0.5f)
                                .icon(selfIcon) as OverlayOptions
                        )
                    }
                }
                // the area code of the own position goes to moment creation (onGetReverseGeoCodeResult)
                val geoCoder = GeoCoder.newInstance()
                // A fresh GeoCoder is made for each fix and destroyed once its reverse result
                // arrives. The forward-geocode callback is left empty.
                geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
                    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                    }

                    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                        this@MapExploreFragment.onGetReverseGeoCodeResult(result)
                        // Destroyed after forwarding, so each per-fix geocoder handles one reverse
                        // query only.
                        geoCoder.destroy()
                    }
                })
                geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(MapUtils.toLatLng(myLatestLocation)))
            }

        // postValue is used because the receive callback may come from a thread other than the
        // main one, and observers then get the value on the main thread.
        this.mWorldLocation.addReceivedListener { geoLocation ->
            MapUtils.getLocationLiveData().postValue(geoLocation)
        }
        // The first fix centres the map on it at zoom 16 and loads the area around it.
        this.mWorldLocation.addFirstTimeListener(MapFocusLambda(this))
        // CommonLocation is a lifecycle observer here. onDestroyView removes it, because every new
        // view adds a new instance.
        lifecycle.addObserver(mWorldLocation)

        // 在map上渲染附近用户的marker
        MapUtils.observeNonNull(MapUtils.nonNull(mMapExploreViewModel.userList),
            this) { usersNearby ->
                if (usersNearby.isEmpty()) {
                    // 如果空，把附近的user的marker删掉
                    userOverlays.forEach {
                        it?.remove()
                    }
                    userOverlays = mutableListOf()
                } else {
                    // Rebuilds the identity of each current marker from the UserProfile3 in its
                    // extraInfo, so it can be compared with the incoming list.
                    val oldItems = userOverlays.map {
                        LocationItem().also { item ->
                            if (it != null) {
                                item.id = it.extraInfo.getParcelable<UserProfile3>("userInfo")?.id ?: ""
                                it.extraInfo.getParcelable<UserProfile3>("userInfo")?.latLngStr?.let { userLoc ->
                                    MapUtils.parseLatLng(userLoc)?.let { latLng -> item.position = latLng }
                                }
                            }
                        }
                    }.toSet()
                    // The incoming side of the diff. Each item has the user id and a parsed
                    // position, the same fields as oldItems.
                    val newItems = usersNearby.map {
                        LocationItem().also { item ->
                            item.id = it.id
                            item.position = MapUtils.parseLatLng(it.latLngStr)
                        }
                    }.toSet()
                    // The set differences depend on LocationItem's equality. Items present on only
                    // one side are removed or added, and markers that match stay untouched, so
                    // they don't flicker.
                    val toRemove = oldItems subtract newItems
                    val toAdd = newItems subtract oldItems
                    // remove old
                    toRemove.forEach { itemToBeRemoved ->
                        for (overlay in userOverlays) {
                            // A non-Marker or null overlay gives an empty id, which is only
                            // removed if the item being removed also has an empty id.
                            val userId = (overlay as? Marker)?.extraInfo
                                ?.getParcelable<UserProfile3>("userInfo")?.id ?: ""
                            if (userId == itemToBeRemoved.id) {
                                overlay?.remove()
                                userOverlays.remove(overlay)
                                // The break matters. Going on with the for loop after
                                // userOverlays.remove would make the list's iterator throw a
                                // ConcurrentModificationException.
                                break
                            }
                        }
                    }

                    // add new one
                    val allUserToAdd = mutableListOf<UserProfile3>()
                    // first cannot miss here, because every toAdd item was built from usersNearby.
                    toAdd.forEach { itemToBeAdded ->
                        allUserToAdd.add(usersNearby.first { it.id == itemToBeAdded.id })
                    }
                    // remove selected user from overlay
                    val usersWithoutSelected = allUserToAdd.toMutableList().apply {
                        // The selected user's marker is kept outside userOverlays, so it never
                        // appears in oldItems. Dropping it here keeps a second marker for the same
                        // user from being added.
                        selectedUserOverlay?.extraInfo?.getParcelable<UserProfile3>("userInfo")?.let { selectedUser ->
                            firstOrNull { it.id == selectedUser.id }?.let {
                                remove(it)
                            }
                        }
                    }
                    usersWithoutSelected.forEach {
                        // Markers are added one by one and asynchronously. The callback runs on
                        // bitmapLoadExecutor, so the list is changed only inside runOnUiThread.
                        addUserMarker(it, 10) { overlay ->
                            activity?.runOnUiThread {
                                val id = overlay?.extraInfo?.getParcelable<UserProfile3>("userInfo")?.id
                                // Another load for the same id may have finished first. In that
                                // case the late marker is taken off the map instead of being
                                // stored twice.
                                if (userOverlays.any { o -> o?.extraInfo?.getParcelable<UserProfile3>("userInfo")?.id == id }) {
                                    overlay?.remove()
                                } else {
                                    userOverlays.add(overlay)
                                }
                            }
                        }
                    }
                }
            }

        // 在map上渲染bubble的marker
        MapUtils.observeNonNull(MapUtils.nonNull(mMapExploreViewModel.flightList),
            this) { bubblesNearby ->
                if (bubblesNearby.isEmpty()) {
                    // 如果空，把附近的bubble的marker删掉
                    bubbleOverlays.forEach {
                        it?.remove()
                    }
                    bubbleOverlays = mutableListOf()
                } else {
                    // Bubble identity is only the bubbleId string stored in extraInfo when the
                    // marker was added. Position is not compared.
                    val oldItems = bubbleOverlays.map {
                        LocationItem().also { item ->
                            if (it != null) {
                                item.id = it.extraInfo.getString("bubbleId") ?: ""
                            }
                        }
                    }.toSet()
                    val newItems = bubblesNearby.map {
                        LocationItem().also { item ->
                            item.id = it.bubbleId
                        }
                    }.toSet()
                    // For example, with old ids {a, b} and new ids {b, c}, marker a is removed, c
                    // is loaded and b stays.
                    val toRemove = oldItems subtract newItems
                    val toAdd = newItems subtract oldItems
                    toRemove.forEach { itemToBeRemoved ->
                        for (overlay in bubbleOverlays) {
                            val bubbleId = (overlay as? Marker)?.extraInfo?.getString("bubbleId") ?: ""
                            if (bubbleId == itemToBeRemoved.id) {
                                overlay?.remove()
                                bubbleOverlays.remove(overlay)
                                // As with users, the loop breaks right after removing, so the list
                                // is never iterated after it changes.
                                break
                            }
                        }
                    }
                    // add new one
                    val allBubbleToAdd = mutableListOf<UiBubble>()
                    toAdd.forEach { itemToBeAdded ->
                        allBubbleToAdd.add(bubblesNearby.first { it.bubbleId == itemToBeAdded.id })
                    }
                    allBubbleToAdd.forEach {
                        // Bubbles go in at zIndex 15, above users (10), so they draw on top.
                        // addBubbleMarker appends each one to bubbleOverlays on the UI thread.
                        addBubbleMarker(it, 15)
                    }
                }
            }

        // Swaps the locate button's icon to match the mode that onMapStatusChange and
        // onMapStatusChangeFinish set. Other values leave the icon as it is.
        MapUtils.observeNonNull(MapUtils.nonNull(mMapExploreViewModel.locationMode),
            this) { mtype ->
                when (mtype) {
                    LocationCenterMode.LOCATION_CENTER -> {
                        binding.root.findViewById<AppCompatImageButton>(R.id.locate_or_create_fly_ibn)
                            .setImageResource(R.drawable.home_ic_fly_create_new)
                    }
                    LocationCenterMode.LOCATION_NO_CENTER -> {
                        binding.root.findViewById<AppCompatImageButton>(R.id.locate_or_create_fly_ibn)
                            .setImageResource(R.drawable.home_ic_location_new)
                    }
                    else -> {

                    }
                }
            }

        MapUtils.observeNonNull(MapUtils.nonNull(mMapExploreViewModel.remainCount),
            this) {
                // Picks the match button background from the remaining launch count.
                updateMatchButtonBackground(it)
            }
        // When the cooldown ticks while fewer than 3 launches remain and it has reached 0, fly
        // status is reloaded from the server. For example, remainCount 2 with the cooldown
        // reaching 0 triggers loadFlyStatus. With no count yet, the handler does nothing.
        MapUtils.observeNonNull(MapUtils.nonNull(mMapExploreViewModel.coolTimeSec),
            this) { cooldown ->
                val remainCount =
                    mMapExploreViewModel.remainCount.value ?: return@observeNonNull
                updateMatchButtonText(remainCount, cooldown)
                if (remainCount < 3 && cooldown == 0) {
                    mMapExploreViewModel.loadFlyStatus().addTo(compositeDisposable)
                }
            }
        // Each navigation button goes through MapUtils.throttledClicks, and every subscription is
        // tied to compositeDisposable so it ends together with the fragment's other subscriptions.
        binding.root.findViewById<AppCompatImageButton>(R.id.personal_entrance_ibn)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                host?.openSelfProfile()
            }.addTo(compositeDisposable)
        binding.root.findViewById<AppCompatImageButton>(R.id.message_entrance_ibn)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                host?.openMessages()
            }.addTo(compositeDisposable)
        binding.root.findViewById<AppCompatImageButton>(R.id.hangar_invite_entrance_ib)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                host?.showFadeFragment()
            }.addTo(compositeDisposable)
        // throttleFirst 250 ms passes only the first tap in each 250 ms window, so a fast double
        // tap sends one hi and plays one animation.
        RxView.clicks(binding.root.findViewById<ImageButton>(R.id.fly_intermediate_hi_ib))
            .throttleFirst(250, TimeUnit.MILLISECONDS)
            .subscribe {
                mMapExploreViewModel.sayHiToBubble()?.addTo(compositeDisposable)
                // A 30dp copy of the hi icon, placed at the button's x and y inside the fly sheet.
                // It flies to the author's avatar and is removed when the animation ends.
                val flyHiIv = createOverlayImageView(
                    binding.root.findViewById<ImageButton>(
                        R.id.fly_intermediate_hi_ib
                    ),
                    MapUtils.dpToPx(MapUtils.identityInt(30))
                )
                // 把这个图片放到bubble上面
                binding.root.findViewById<ConstraintLayout>(R.id.fly_brief_bottom_sheet)
                    .addView(flyHiIv)

                // All three animators give only an end value, so each one starts from the view's
                // current x, y or alpha.
                val animX = ObjectAnimator.ofFloat(
                    flyHiIv,
                    "x",
                    binding.root.findViewById<AvatarDraweeView>(
                        R.id.fly_intermediate_avatar_sdv
                    ).x
                )
                val animY = ObjectAnimator.ofFloat(
                    flyHiIv,
                    "y",
                    binding.root.findViewById<AvatarDraweeView>(
                        R.id.fly_intermediate_avatar_sdv
                    ).y
                )
                val alpha = ObjectAnimator.ofFloat(flyHiIv, "alpha", 0.8f)
                // The tension is random in [-5, 5), so the x path pulls back a different amount,
                // or overshoots forward when negative, on each tap.
                animX.interpolator =
                    AnticipateInterpolator(Random.nextDouble(-5.0, 5.0).toFloat())
                animY.interpolator = AccelerateInterpolator()
                alpha.interpolator = LinearInterpolator()
                // The set runs for 200 ms, after which the flying copy is removed and the avatar
                // pulses.
                AnimatorSet().apply {
                    duration = 200
                    playTogether(animX, animY, alpha)
                    start()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.root.findViewById<ConstraintLayout>(R.id.fly_brief_bottom_sheet)
                                .removeView(flyHiIv)
                            // animate avatar for visibility
                            binding.root.findViewById<AvatarDraweeView>(R.id.fly_intermediate_avatar_sdv)
                                .animate()
                                .apply {
                                    // With CycleInterpolator(1f) the scale follows one sine
                                    // period. It rises to 1.2, falls back to 1, dips to 0.8 and
                                    // ends at 1, so the avatar pulses and keeps its size.
                                    interpolator = CycleInterpolator(1f)
                                    duration = 200
                                    scaleX(1.2f)
                                    scaleY(1.2f)
                                }
                        }
                    })
                }
            }.addTo(compositeDisposable)

        // The same hi animation for the user sheet, but aimed 10 px right of and below the user's
        // avatar.
        RxView.clicks(binding.root.findViewById<ImageButton>(R.id.user_intermediate_hi_ib))
            .throttleFirst(250, TimeUnit.MILLISECONDS)
            .subscribe {
                mMapExploreViewModel.sayHiToUser()?.addTo(compositeDisposable)
                val flyHiIv = createOverlayImageView(
                    binding.root.findViewById<ImageButton>(
                        R.id.user_intermediate_hi_ib
                    ),
                    MapUtils.dpToPx(MapUtils.identityInt(30))
                )
                // 把这个图片放到user上面
                binding.root.findViewById<ConstraintLayout>(R.id.user_brief_bottom_sheet)
                    .addView(flyHiIv)

                val animX = ObjectAnimator.ofFloat(
                    flyHiIv,
                    "x",
                    binding.root.findViewById<AvatarDraweeView>(
                        R.id.user_intermediate_avatar_sdv
                    ).x + 10f
                )
                val animY = ObjectAnimator.ofFloat(
                    flyHiIv,
                    "y",
                    binding.root.findViewById<AvatarDraweeView>(
                        R.id.user_intermediate_avatar_sdv
                    ).y + 10f
                )
                val alpha = ObjectAnimator.ofFloat(flyHiIv, "alpha", 0.8f)
                animX.interpolator =
                    AnticipateInterpolator(Random.nextDouble(-5.0, 5.0).toFloat())
                animY.interpolator = AccelerateInterpolator()
                alpha.interpolator = LinearInterpolator()
                AnimatorSet().apply {
                    duration = 200
                    playTogether(animX, animY, alpha)
                    start()
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.root.findViewById<ConstraintLayout>(R.id.user_brief_bottom_sheet)
                                .removeView(flyHiIv)
                            // animate avatar for visibility
                            binding.root.findViewById<AvatarDraweeView>(R.id.user_intermediate_avatar_sdv)
                                .animate()
                                .apply {
                                    interpolator = CycleInterpolator(1f)
                                    duration = 200
                                    scaleX(1.2f)
                                    scaleY(1.2f)
                                }
                        }
                    })
                }
            }.addTo(compositeDisposable)

        // Both chat buttons open a private letter to whoever is selected: the user id on the user
        // sheet, the bubble's authorId on the fly sheet. Nothing happens when no selection exists.
        binding.root.findViewById<ImageButton>(R.id.user_intermediate_chat_ib)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                mMapExploreViewModel.selectedUser.get()?.let {
                    host?.openPrivateLetter(it.id)
                }
            }.addTo(compositeDisposable)

        binding.root.findViewById<ImageButton>(R.id.fly_intermediate_chat_ib)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                mMapExploreViewModel.selectedFlight.get()?.let {
                    host?.openPrivateLetter(it.authorId)
                }
            }.addTo(compositeDisposable)
        // Avatar taps open the profile browser with the kind and id of the selected user or bubble
        // author.
        binding.root.findViewById<AvatarDraweeView>(R.id.user_intermediate_avatar_sdv)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                mMapExploreViewModel.selectedUser.get()?.let {
                    host?.openUserBrowse(it.kind, it.id)
                }
            }.addTo(compositeDisposable)
        binding.root.findViewById<AvatarDraweeView>(R.id.fly_intermediate_avatar_sdv)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                mMapExploreViewModel.selectedFlight.get()?.let {
                    host?.openUserBrowse(it.authorKind, it.authorId)
                }
            }.addTo(compositeDisposable)
        // 点击跳转到定位
        binding.root.findViewById<AppCompatImageButton>(R.id.locate_or_create_fly_ibn)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                // Without location permission the diagnosis screen opens. Otherwise
                // LOCATION_CENTER starts fly creation, and LOCATION_NO_CENTER animates back to the
                // last known fix if there is one.
                activity?.let { a ->
                    mMapExploreViewModel.locationMode.value?.let { type ->
                        if (LocationUtils.INSTANCE.hasLocationPermissions(a)) {
                            when (type) {
                                LocationCenterMode.LOCATION_CENTER -> {
                                    startFlyCreation()
                                }
                                LocationCenterMode.LOCATION_NO_CENTER -> {
                                    MapUtils.getLocationLiveData().value?.let {
                                        moveToLocation(MapUtils.toLatLng(it))
                                    }
                                }
                            }
                        } else {
                            // 跳转到 诊断位置
                            openLocationDiagnosis()
                        }
                    }
                    // The analytics event is recorded on every tap that has an activity, whichever
                    // branch ran.
                    MobclickAgent.onEvent(a, "click.fly.start")
                }
            }.addTo(compositeDisposable)

        // Collapses both sheets before handing over to the moment map. The first time, it also
        // hides the hint and saves a flag, which the check near the end of onCreateView reads to
        // keep the hint hidden.
        binding.root.findViewById<AppCompatImageButton>(R.id.map_moment_switcher_ibn)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                collapseAllSheets()
                host?.showMapMomentFragment()
                if (binding.root.findViewById<View>(R.id.switch_map_hint_view).visibility == View.VISIBLE) {
                    binding.root.findViewById<View>(R.id.switch_map_hint_view).visibility = View.GONE
                    context?.getSharedPreferences("dangerous", Context.MODE_PRIVATE)?.edit()
                        ?.putBoolean("hasClickedMomentMapSwitcher", true)?.apply()
                }
            }.addTo(compositeDisposable)
        // Match flow: first a permission check, then a check that location is not STEALTH, then
        // the aircraft check. Only after all three pass are recommended people requested around
        // the current map centre.
        binding.root.findViewById<AppCompatButton>(R.id.matching_user_ibn)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                // 设置权限判断
                activity?.let { ctx ->
                    if (!LocationUtils.INSTANCE.hasLocationPermissions(ctx)) {
                        openLocationDiagnosis()
                        return@subscribe
                    }
                }

                // 如果本地设置 位置为隐身， 则弹出提示&摇晃效果，让用户去手动开启位置后在开启
                if (mainViewModel.locationState.value == LocationPrivacyLevel.STEALTH) {
                    // In stealth mode the location-state button shakes and a hint fades in and
                    // out, and no request is made.
                    shakeLocationButton()
                    showHintView(location_hint_view)
                    return@subscribe
                }

                // 判断飞行器数量，启动飞行器
                val aircraftCount = mMapExploreViewModel.remainCount.value ?: 0
                // A missing count counts as 0 and a missing cooldown as 1. So with 0 launches the
                // request is only blocked while the cooldown is above 0, and it still goes ahead
                // when the cooldown is exactly 0.
                if (aircraftCount <= 0) {
                    val aircraftCooldown = mMapExploreViewModel.coolTimeSec.value ?: 1
                    if (aircraftCooldown > 0) {
                        showHintView(aircraft_disable_hint_view)
                        return@subscribe
                    }
                }
                // The map centre's longitude, latitude and zoom are sent as strings. The response
                // is held back 1750 ms so the take-off animation started in doOnSubscribe has time
                // to play.
                mapView?.let { mapView ->
                    mapView.map?.mapStatus?.let { status ->
                        ApiClient.instance.rxApi.listRecommendPeople(
                            status.target.longitude.toString(),
                            status.target.latitude.toString(),
                            status.zoom.toString()
                        )
                            .delay(1750, TimeUnit.MILLISECONDS)
                            .let { ApiResponses.apiResponseCommonProcessing(it) }
                            .doOnSubscribe {
                                // Take-off runs for 400 ms when the request is subscribed, before
                                // any result arrives.
                                playPlaneTakeOff(400)
                            }
                            .let { MapUtils.appSubscribe(it, subscribeSuper@{ matched ->
                                val user = matched.user?.toUser() ?: UserProfile3()
                                // Missing counts fall back to 0 launches and a 1 s cooldown. Both
                                // are written to the view model and the countdown restarts, which
                                // drives the button observers above.
                                val remainCount = matched.remainNum ?: 0
                                val cooldown = matched.remainTime ?: 1
                                mMapExploreViewModel.remainCount.value = remainCount
                                mMapExploreViewModel.coolTimeSec.value = cooldown
                                mMapExploreViewModel.restartCountDown()
                                // An empty match with no launches left lands the plane and shows
                                // the disabled hint 200 ms later, so the hint appears after the
                                // landing.
                                if (user.id.isBlank() && remainCount <= 0) {
                                    playPlaneLanding(200)
                                    showHintView(aircraft_disable_hint_view, 200)
                                    return@subscribeSuper
                                }
                                // If there is no map status, the target falls back to (0, 0), and
                                // the check below then rejects the fly-to, because the target has
                                // to differ from (0, 0).
                                val target = this.mapView?.map?.mapStatus?.target ?: LatLng(0.0, 0.0)
                                // A fly-to needs a user id, an avatar, a latLngStr that matches
                                // the pattern, and a real map target. Any other result simply
                                // lands the plane.
                                if (!user.id.isBlank() && !user.avatar.isBlank()
                                    && MapUtils.getLngLatPattern().matches(user.latLngStr)
                                    && (target.latitude != 0.0 || target.longitude != 0.0)
                                ) {
                                    val latLng = MapUtils.parseLatLng(user.latLngStr)
                                    // Both zooms are clamped to [5, 21], the same range set on the
                                    // map in setMaxAndMinZoomLevel. For example, beginMapSize 3
                                    // becomes 5, 25 becomes 21, and a missing value becomes 5.
                                    var flyZoom = matched.beginMapSize ?: 5.0f
                                    if (flyZoom < 5.0f) {
                                        flyZoom = 5.0f
                                    }
                                    val targetZoom = if (flyZoom > 21.0f) 21.0f else flyZoom
                                    var arriveZoom = matched.endMapSize ?: 5.0f
                                    if (arriveZoom < 5.0f) {
                                        arriveZoom = 5.0f
                                    }
                                    val endZoom = if (arriveZoom > 21.0f) 21.0f else arriveZoom
                                    // moveTime is in seconds, clamped to [0.5, 9.9], and
                                    // animateFlyToUser receives it as distance. For example, 12
                                    // becomes 9.9 and gives a 9900 ms camera move.
                                    var flyDuration = matched.moveTime ?: 0.5f
                                    if (flyDuration < 0.5) {
                                        flyDuration = 0.5f
                                    }
                                    val distance = if (flyDuration > 9.9) 9.9f else flyDuration
                                    try {
                                        // The bearing goes from the current map centre to the user
                                        // and rotates the plane icon.
                                        val angle = calculateBearing(target, latLng)
                                        animateFlyToUser(
                                            angle.toFloat(),
                                            targetZoom,
                                            latLng,
                                            distance,
                                            endZoom,
                                            user
                                        )
                                    } catch (e: Exception) {
                                        // Any error while computing or scheduling the flight lands
                                        // the plane, so the clouds and plane never stay on screen.
                                        playPlaneLanding(200)
                                    }
                                    return@subscribeSuper
                                }
                                playPlaneLanding(200)
                            }) {
                                // The error callback passed to appSubscribe also lands the plane
                                // when the request fails.
                                playPlaneLanding(200)
                            } }
                            .addTo(compositeDisposable)
                    }
                }
            }.addTo(compositeDisposable)

        binding.root.findViewById<AppCompatImageButton>(R.id.location_state_setting_ibn)
            .let { MapUtils.throttledClicks(it) }
            .subscribe {
                host?.showLocationStateFragment()
            }.addTo(compositeDisposable)

        // Shows the privacy level on the location-state button with one icon each for EXACT, FUZZY
        // and STEALTH.
        MapUtils.observeNonNull(MapUtils.nonNull(mainViewModel.locationState),
            this) { privacyLevel ->
                privacyLevel?.let {
                    when (it) {
                        LocationPrivacyLevel.EXACT ->
                            binding.root.findViewById<AppCompatImageButton>(
                                R.id.location_state_setting_ibn
                            ).setImageResource(R.drawable.home_loc_state_normal)
                        LocationPrivacyLevel.FUZZY ->
                            binding.root.findViewById<AppCompatImageButton>(
                                R.id.location_state_setting_ibn
                            ).setImageResource(R.drawable.home_loc_state_blurry)
                        LocationPrivacyLevel.STEALTH ->
                            binding.root.findViewById<AppCompatImageButton>(
                                R.id.location_state_setting_ibn
                            ).setImageResource(R.drawable.home_loc_state_hidden)
                        else -> {

                        }
                    }
                }
            }
        // The moment-map hint stays visible until the switcher has been tapped once, since the tap
        // handler saves the flag read here.
        context?.let {
            val hasClickedMoment = it.getSharedPreferences(
                "dangerous",
                Context.MODE_PRIVATE
            ).getBoolean("hasClickedMomentMapSwitcher", false)
            if (!hasClickedMoment) {
                binding.root.findViewById<View>(R.id.switch_map_hint_view).visibility = View.VISIBLE
            }
        }
        return binding.root
    }

    /**
     * Fly status is reloaded on every resume, which refreshes remainCount and coolTimeSec and so
     * the match button.
     */
    override fun onResume() {
        super.onResume()
        mMapExploreViewModel.loadFlyStatus().addTo(compositeDisposable)
    }

    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                // Only a collapse is handled. When the second sheet closes, the map target is
                // moved back to point0, undoing the shift toward point1 or point2.
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // 两个抽屉都收起时，把地图移回屏幕中心点
                    if (isBothCollapsed()) {
                        val targetMapStatus = MapStatus.Builder(
                            binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).map?.mapStatus
                        ).targetScreen(mapViewOperateCenterPoint0)
                            .build()
                        binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).map?.animateMapStatus(
                            MapStatusUpdateFactory.newMapStatus(targetMapStatus)
                        )
                    }
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }
    }

    /**
     * The centre points are computed once the view exists. initMapCenter posts its work, so it
     * runs after layout.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMapCenter()
    }

    private fun initMapCenter() {
        if (needsMapSetup) {
            // Posting waits until the map view has been measured, so width, height and the sheet
            // heights are real values and not 0.
            binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).post {
                // The view model gets the map size in dp as a viewport with origin (0, 0).
                mMapExploreViewModel.setViewport(
                    WindowSize(0, 0,
                        MapUtils.pxToDp(MapUtils.identityIntAlt(binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).width)),
                        MapUtils.pxToDp(MapUtils.identityIntAlt(binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).height))
                    )
                )

                val targetScreen = binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)
                    .map
                    ?.mapStatus
                    ?.targetScreen
                // If the map reports no target screen point, or one with a 0 coordinate, the
                // view's pivot is used instead for that axis. By default that pivot is the view's
                // centre.
                val screenX = targetScreen?.x ?: 0
                val screenY = targetScreen?.y ?: 0
                mapViewOperateCenterPoint0 = Point(
                    if (screenX == 0) {
                        binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).pivotX.toInt()
                    } else {
                        screenX
                    },
                    if (screenY == 0) {
                        binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).pivotY.toInt()
                    } else {
                        screenY
                    }
                )
                // Point1 is point0 moved up by half of the user sheet's height minus 48dp. For
                // example, with point0.y 900, a 600 px sheet and 48dp = 144 px, y = 900 − (600 −
                // 144)/2 = 672. Point2 does the same with the fly sheet.
                mapViewOperateCenterPoint1 = Point(
                    mapViewOperateCenterPoint0.x,
                    (mapViewOperateCenterPoint0.y - (binding.root.findViewById<ConstraintLayout>(R.id.user_brief_bottom_sheet)
                        .height - MapUtils.dpToPx(MapUtils.identityInt(48))) / 2)
                )
                mapViewOperateCenterPoint2 = Point(
                    mapViewOperateCenterPoint0.x,
                    (mapViewOperateCenterPoint0.y - (binding.root.findViewById<ConstraintLayout>(R.id.fly_brief_bottom_sheet)
                        .height - MapUtils.dpToPx(MapUtils.identityInt(48))) / 2)
                )
                // Cleared only after all three points are set, so this block runs once per
                // fragment instance.
                needsMapSetup = false
            }
        }
    }

    // 把头像裁成圆形，borderWidth 不为空时再描一圈白边
    private fun makeCircleBitmap(bitmap: Bitmap, borderWidth: Float? = null): Bitmap {
        // The output is width × width, so a taller input loses its lower part and a wider one its
        // right part.
        val width = bitmap.width
        val paint = Paint()
        paint.isAntiAlias = true
        val circleBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(circleBitmap)
        val radius = width.toFloat() / 2
        // The filled circle acts as a mask. SRC_IN then keeps bitmap pixels only where the circle
        // was drawn, shrunk by the border width.
        canvas.drawCircle(radius, radius, radius - (borderWidth ?: 0f), paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, 0f, 0f, paint)
        borderWidth?.let {
            val borderPaint = Paint()
            borderPaint.isAntiAlias = true
            borderPaint.style = Paint.Style.STROKE
            borderPaint.color = Color.WHITE
            borderPaint.strokeWidth = it
            // The stroke is centred on radius (width − b)/2 and is b wide, so it covers exactly
            // the ring left outside the mask. For example, width 138 and b 6 give a mask radius of
            // 63 and a stroke covering 63 to 69.
            canvas.drawCircle(radius, radius, (width.toFloat() - it) / 2, borderPaint)
        }
        return circleBitmap
    }

    /**
     * Only the arguments that are given are set on the builder. Null zoom, rotation or overlook
     * keep the builder's defaults in the returned update.
     */
    internal fun createMapStatusUpdate(
        location: GeoLocation,
        zoom: Float? = null,
        rotate: Float? = null,
        overlook: Float? = null
    ): MapStatusUpdate {
        val bd = MapStatus.Builder().target(MapUtils.toLatLng(location))
        zoom?.let { bd.zoom(it) }
        rotate?.let { bd.rotate(it) }
        overlook?.let { bd.overlook(it) }
        return MapStatusUpdateFactory.newMapStatus(bd.build())
    }

    /**
     * Starts from the current status, so zoom and rotation stay. Only the geographic target and
     * the screen point where it is drawn change, with animation.
     */
    private fun moveMapTo(targetScreen: Point, target: LatLng?) {
        val targetMapStatus = MapStatus.Builder(
            binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).map?.mapStatus
        ).targetScreen(targetScreen)
            .target(target)
            .build()
        binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv).map?.animateMapStatus(
            MapStatusUpdateFactory.newMapStatus(targetMapStatus)
        )
    }

    /**
     * isPending blocks repeat taps while the moves below run. It is set on subscribe and cleared
     * in doFinally.
     */
    private fun moveToLocation(latLng: LatLng) {
        val viewModel = mMapExploreViewModel
        if (viewModel.isPending) {
            return
        }
        var update = MapStatusUpdateFactory.newLatLng(latLng)
        // Timeline: an animated move at once, a second animated move to the same point 500 ms
        // later, and completion about 650 ms after that. Together that blocks new requests for
        // roughly 1150 ms.
        Single.fromCallable {
            mapView?.map?.animateMapStatus(update)
            update
        }
            .delay(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .map {
                update = MapStatusUpdateFactory.newLatLng(latLng)
                mapView?.map?.animateMapStatus(update)
                update
            }
            .delay(650, TimeUnit.MILLISECONDS, Schedulers.single())
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { viewModel.isPending = true }
            .doFinally { viewModel.isPending = false }
            .subscribe { _, _ ->
            }
            .addTo(compositeDisposable)
    }

    /**
     * @return if collapsed action happened.
     */
    private fun collapseFlyBrief(): Boolean {
        // Returns true only when the state actually changed. shouldHandleBackPress uses this to
        // decide whether back was consumed.
        val triggered = if (flyBriefBsb.state != BottomSheetBehavior.STATE_COLLAPSED) {
            flyBriefBsb.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        } else {
            false
        }
        return triggered
    }

    /**
     * Expanding also runs the first-time tip check, which shows the fly tip once and hides it
     * afterwards.
     */
    private fun expandFlyBrief() {
        if (flyBriefBsb.state != BottomSheetBehavior.STATE_EXPANDED) {
            flyBriefBsb.state = BottomSheetBehavior.STATE_EXPANDED
        }
        showFlyTipIfFirst()

    }

    /**
     * @return if collapsed action happened.
     */
    private fun collapseUserBrief(): Boolean {
        val triggered = if (userBriefBsb.state != BottomSheetBehavior.STATE_COLLAPSED) {
            userBriefBsb.state = BottomSheetBehavior.STATE_COLLAPSED
            true
        } else {
            false
        }
        return triggered
    }

    /**
     * Both states are compared without short-circuiting. True only when the user sheet and the fly
     * sheet are both collapsed.
     */
    private fun isBothCollapsed(): Boolean {
        return (userBriefBsb.state == BottomSheetBehavior.STATE_COLLAPSED) and
                (flyBriefBsb.state == BottomSheetBehavior.STATE_COLLAPSED)
    }

    private fun expandUserBrief() {
        if (userBriefBsb.state != BottomSheetBehavior.STATE_EXPANDED) {
            userBriefBsb.state = BottomSheetBehavior.STATE_EXPANDED
        }
        showUserTipIfFirst()
    }

    /**
     * Back collapses the fly sheet first. Only when it is already collapsed is the user sheet
     * tried, so one press closes at most one sheet.
     */
    override fun shouldHandleBackPress(): Boolean {
        if (flyBriefBsb.state != BottomSheetBehavior.STATE_COLLAPSED) {
            flyBriefBsb.state = BottomSheetBehavior.STATE_COLLAPSED
            return true
        }
        return collapseUserBrief()
    }

    override fun onGetGeoCodeResult(result: GeoCodeResult?) {
    }

    /**
     * The area code of the own position is handed to MomentPublisher as a string. Failures are
     * logged and not rethrown.
     */
    override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
        try {
            result?.let {
                val code = it.adcode
                MomentPublisher.INSTANCE.setPermissionLevel(code.toString())
            }
        } catch (ex: Exception) {
            Timber.error(ex)
        }

    }

    /**
     * The flag defaults to true, so the tip shows on the first expansion only. The flag is saved
     * as false right away and every later call hides the tip.
     */
    private fun showUserTipIfFirst() {
        if ((RobinApplication.Companion).instance.getSharedPreferences("dangerous", Context.MODE_PRIVATE)
                .getBoolean("firstBrowseUser", true)
        ) {
            (RobinApplication.Companion).instance.getSharedPreferences("dangerous", Context.MODE_PRIVATE).edit().apply {
                putBoolean("firstBrowseUser", false)
                apply()
            }
            binding.root.findViewById<ImageView>(R.id.user_intermediate_tip_iv).visibility =
                View.VISIBLE
        } else {
            binding.root.findViewById<ImageView>(R.id.user_intermediate_tip_iv).visibility =
                View.GONE

        }
    }

    private fun showFlyTipIfFirst() {
        if ((RobinApplication.Companion).instance.getSharedPreferences("dangerous", Context.MODE_PRIVATE)
                .getBoolean("firstBrowseBubble", true)
        ) {
            (RobinApplication.Companion).instance.getSharedPreferences("dangerous", Context.MODE_PRIVATE).edit().apply {
                putBoolean("firstBrowseBubble", false)
                apply()
            }
            binding.root.findViewById<ImageView>(R.id.fly_intermediate_tip_iv).visibility =
                View.VISIBLE
        } else {
            binding.root.findViewById<ImageView>(R.id.fly_intermediate_tip_iv).visibility =
                View.GONE
        }
    }

    /**
     * Returns true, so taps on the map's own POIs are consumed and do nothing else.
     */
    override fun onMapPoiClick(poi: MapPoi?): Boolean {
        return true
    }

    /**
     * Looks at the type stored in the marker's extraInfo. A marker with no extraInfo, such as the
     * self marker, reads 0 and goes to a branch only if a FeedItemType code is 0. Returns true for
     * every marker.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        val markerTypeId = marker?.extraInfo?.getInt("markerTypeId") ?: 0
        if (markerTypeId == FeedItemType.USER.code) {
            collapseFlyBrief()
            expandUserBrief()
            // The user marker is moved to point1 so it sits above the expanded user sheet.
            moveMapTo(mapViewOperateCenterPoint1, marker?.position)
            // 选中该用户
            marker?.extraInfo?.getParcelable<UserProfile3>("userInfo")?.let {
                reverseGeocode(MapUtils.parseLatLng(it.latLngStr))
                // selectedUser is set only when the id changes, so tapping the same user again
                // leaves the bound data alone.
                val selectedUser = mMapExploreViewModel.selectedUser.get()
                if (selectedUser?.id != it.id) {
                    mMapExploreViewModel.selectedUser.set(it)
                }
                selectUserOverlay(it)
            }
        } else if (markerTypeId == FeedItemType.BUBBLE.code) {
            collapseUserBrief()
            // Drops the selected user marker back to the normal user zIndex, so the bubble being
            // selected draws above it.
            selectedUserOverlay?.zIndex = 10
            val curBubble: UiBubble? = marker?.extraInfo?.getParcelable("bubbleInfo")
            selectBubbleOverlay(curBubble)
            marker?.position?.let {
                reverseGeocode(it)
                moveMapTo(mapViewOperateCenterPoint2, it)
            }
            expandFlyBrief()
            // 选中该bubble，当前没有选中state的情况下，可以选中并呈现brief
            curBubble?.let {
                // The flight is loaded and stored only for a different bubble. Tapping the open
                // bubble again re-centres and expands without reloading.
                if (it.bubbleId != mMapExploreViewModel.selectedFlight.get()?.bubbleId) {
                    mMapExploreViewModel.loadFlightById(it.bubbleId)
                    mMapExploreViewModel.selectedFlight.set(it)
                }
            }
        }
        return true
    }

    /**
     * The previous selection goes back into bubbleOverlays at zIndex 15. The tapped bubble's
     * overlay, found by bubbleId, is raised to 18 and taken out of the list.
     */
    private fun selectBubbleOverlay(curBubble: UiBubble?) {
        // 把之前选中的设置zIndex，保存到list中，去除list中的当前选中的bubbleOverlay，放到这个上来
        selectedBubbleOverlay?.zIndex = 15
        bubbleOverlays.add(selectedBubbleOverlay)
        selectedBubbleOverlay = bubbleOverlays.firstOrNull {
            it?.extraInfo?.getParcelable<UiBubble>("bubbleInfo")?.bubbleId == curBubble?.bubbleId
        }
        selectedBubbleOverlay?.let {
            it.zIndex = 18
            bubbleOverlays.remove(it)
        }
    }

    override fun onMapLongClick(p0: LatLng?) {

    }

    /**
     * Tapping empty map closes both sheets. Once both are collapsed, bottomSheetCallback
     * re-centres.
     */
    override fun onMapClick(p0: LatLng?) {
        collapseAllSheets()
    }

    override fun onMapStatusChangeStart(status: MapStatus?) {
    }

    override fun onMapStatusChangeStart(status: MapStatus?, reason: Int) {
    }

    /**
     * Called continuously during a move, so any drag or animation first marks the map as
     * off-centre. onMapStatusChangeFinish decides again when it ends.
     */
    override fun onMapStatusChange(status: MapStatus?) {
        // 拖动脱离中心
        mMapExploreViewModel.locationMode.value = LocationCenterMode.LOCATION_NO_CENTER
    }

    private fun collapseAllSheets() {
        collapseFlyBrief()
        collapseUserBrief()
    }

    /**
     * At the end of a move the map counts as centred when both latitude and longitude are within
     * 0.0001° of the last fix. For example, 31.23000 against 31.23005 counts as centred. With no
     * fix, both differences default to 0.0, which also counts as centred.
     */
    override fun onMapStatusChangeFinish(status: MapStatus?) {
        status?.let {
            // 判断是否回到中心
            val dis = MapUtils.getLocationLiveData().value?.let(MapUtils::toLatLng)?.let { it.latitude - status.target.latitude }
            val disLon = MapUtils.getLocationLiveData().value?.let(MapUtils::toLatLng)?.let { it.longitude - status.target.longitude }
            if ((abs(dis ?: 0.0) < 0.0001) and (abs(disLon ?: 0.0) < 0.0001)) {
                // 回到中心
                mMapExploreViewModel.locationMode.value = LocationCenterMode.LOCATION_CENTER
            } else {
                // 偏离中心
                mMapExploreViewModel.locationMode.value = LocationCenterMode.LOCATION_NO_CENTER
            }
            // Loads content for the new viewport. Once loading completes, the selected overlays
            // are cleared if no sheet is open.
            mMapExploreViewModel.loadOnMapChange(
                status,
                object : HomeViewModel.MapLoadCallback() {
                    override fun onComplete() {
                        showHintOrReset()
                    }
                })?.addTo(compositeDisposable)
        }
    }

    /**
     * Removes the selected bubble and user overlays from the map when both sheets are collapsed or
     * when forceRemove is true. Removal errors are logged.
     */
    private fun showHintOrReset(forceRemove: Boolean? = null) {
        if (isBothCollapsed() or (forceRemove == true)) {
            try {
                selectedBubbleOverlay?.remove()
                selectedBubbleOverlay = null
                selectedUserOverlay?.remove()
                selectedUserOverlay = null
            } catch (ex: Exception) {
                Timber.error(ex)
            }
        }

    }

    /**
     * Asks for a fix on each start, so the self marker and the recentre target are refreshed.
     */
    override fun onStart() {
        super.onStart()
        mWorldLocation.requestLocation()
    }

    private fun openLocationDiagnosis() {
        activity?.let {
            val intent = Intent()
            intent.setClass(it, LocationDiagnosisActivity::class.java)
            it.startActivity(intent)
        }
    }

    /**
     * The same swap as selectBubbleOverlay, with zIndex 10 for the previous selection and 25 for
     * the new one. Looking up by id lets a selection arrive from a marker tap or from the fly-to
     * flow.
     */
    private fun selectUserOverlay(selected: UserProfile3) {
        // 把之前选中的设置zIndex，保存到list中，去除list中的当前选中的userOverlay，放到这个上来
        selectedUserOverlay?.zIndex = 10
        userOverlays.add(selectedUserOverlay)
        selectedUserOverlay = userOverlays.firstOrNull {
            it?.extraInfo?.getParcelable<UserProfile3>("userInfo")?.id == selected.id
        }
        selectedUserOverlay?.let {
            it.zIndex = 25
            userOverlays.remove(it)
        }
        // 选中的用户还没有marker时，重新添加一个
        if (selectedUserOverlay == null) {
            // A selected user with no marker, such as one reached by fly-to, gets a new marker at
            // zIndex 25. It is stored on the UI thread once its avatar loads.
            addUserMarker(selected, 25) {
                activity?.runOnUiThread { selectedUserOverlay = it }
            }
        }
        // 保持动画
        startMarkerAnimation()
    }

    /**
     * The view is positioned at the source view's x and y, so it starts on top of that button in
     * the same parent sheet.
     */
    private fun createOverlayImageView(
        view: View,
        targetPx: Int
    ): ImageView {
        return ImageView(activity)
            .apply {
                layoutParams = ViewGroup.LayoutParams(targetPx, targetPx)
                x = view.x
                y = view.y
                setImageResource(R.drawable.home_bg_intermediate_fly_hi)
            }
    }

    /**
     * Only an existing Marker is animated. A selection still waiting for its asynchronously added
     * marker gets no animation from this call.
     */
    private fun startMarkerAnimation() {
        (selectedUserOverlay as? Marker)?.let {
            it.setAnimation(createScaleAnimation())
            it.startAnimation()
        }
    }

    /**
     * Scales from 1.2 down to 1.0 over 888 ms. The anticipate-overshoot interpolator adds a small
     * pull back and a bounce. Every listener callback is empty.
     */
    private fun createScaleAnimation(): Animation {
        return ScaleAnimation(1.2f, 1.0f).apply {
            setDuration(888)
            setInterpolator(AnticipateOvershootInterpolator())
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart() {

                }

                override fun onAnimationEnd() {

                }

                override fun onAnimationCancel() {

                }

                override fun onAnimationRepeat() {

                }
            })
        }
    }

    /**
     * oscillation is the duration in ms. The clouds fade to 0.54 alpha while the plane scales up
     * from 0 with an overshoot.
     */
    private fun playPlaneTakeOff(oscillation: Long) {
        val planeScaleXAnim =
            ObjectAnimator.ofFloat(flying_airplane_sdv, "scaleX", 0f, 1f)
        val planeScaleYAnim =
            ObjectAnimator.ofFloat(flying_airplane_sdv, "scaleY", 0f, 1f)
        val planeScaleInterpolator = OvershootInterpolator()
        planeScaleXAnim.interpolator = planeScaleInterpolator
        planeScaleYAnim.interpolator = planeScaleInterpolator
        val alphaAnim =
            ObjectAnimator.ofFloat(
                clouds_mask_view, "alpha",
                0f, 0.54f
            )
        val bui = AnimatorSet()
        bui.play(alphaAnim).with(planeScaleXAnim).with(planeScaleYAnim)
        bui.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                clouds_mask_view.visibility = View.VISIBLE
                // Rotation is reset because rotatePlane leaves the plane at its last bearing from
                // a previous flight.
                flying_airplane_sdv.rotation = 0f
                flying_airplane_sdv.visibility = View.VISIBLE
                // The plane image comes from the view model's planeIconRes. Animated images play
                // automatically, and setOldController lets Fresco reuse the existing controller.
                val request =
                    ImageRequestBuilder
                        .newBuilderWithResourceId(mMapExploreViewModel.planeIconRes)
                        .build()
                val planeController = flying_airplane_sdv.controller
                flying_airplane_sdv.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(planeController)
                    .setImageRequest(request)
                    .setAutoPlayAnimations(true)
                    .build()
                flying_tip_sdv.visibility = View.VISIBLE
                val tipRequest =
                    ImageRequestBuilder.newBuilderWithResourceId(R.drawable.home_map_matching_hint)
                        .build()
                val tipController = flying_tip_sdv.controller
                flying_tip_sdv.controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(tipController)
                    .setImageRequest(tipRequest)
                    .setAutoPlayAnimations(true)
                    .build()
            }
        })
        bui.duration = oscillation
        bui.start()
    }

    /**
     * The reverse of take-off: the clouds fade from 0.54 to 0 and the plane shrinks to 0. All
     * three views are hidden only after the animation ends.
     */
    private fun playPlaneLanding(oscillation: Long) {
        // cloud dissipate
        val planeScaleXAnim =
            ObjectAnimator.ofFloat(flying_airplane_sdv, "scaleX", 1f, 0f)
        val planeScaleYAnim =
            ObjectAnimator.ofFloat(flying_airplane_sdv, "scaleY", 1f, 0f)
        val planeScaleInterpolator = DecelerateInterpolator()
        planeScaleXAnim.interpolator = planeScaleInterpolator
        planeScaleYAnim.interpolator = planeScaleInterpolator
        val alphaAnim =
            ObjectAnimator.ofFloat(
                clouds_mask_view, "alpha",
                0.54f, 0f
            )
        val bui = AnimatorSet()
        bui.play(alphaAnim).with(planeScaleXAnim).with(planeScaleYAnim)
        bui.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                clouds_mask_view.visibility = View.GONE
                flying_airplane_sdv.visibility = View.GONE
                flying_tip_sdv.visibility = View.GONE
            }
        })
        bui.duration = oscillation
        bui.start()
    }

    /**
     * Always rotates from 0° to the given angle, whatever the current rotation is.
     */
    private fun rotatePlane(angle: Float, duration: Int) {
        val anim =
            ObjectAnimator.ofFloat(flying_airplane_sdv, "rotation", 0f, angle)
        anim.duration = duration.toLong()
        anim.start()
    }

    /**
     * The zoom is animated over duration ms and keeps the current centre. centerMapOnLocation
     * below moves the centre and keeps the zoom.
     */
    private fun zoomMapTo(zoom: Float, duration: Int) {
        mapView?.let {
            it.map?.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom), duration)
        }
    }

    private fun centerMapOnLocation(centerPoint: LatLng, duration: Int) {
        mapView?.let {
            it.map?.animateMapStatus(MapStatusUpdateFactory.newLatLng(centerPoint), duration)
        }
    }

    /**
     * A timed flight made of steps chained with delays on Schedulers.single. Each step goes to the
     * UI thread through runOnUiThread and is skipped once the activity is gone. Disposing
     * compositeDisposable stops any steps still pending.
     */
    private fun animateFlyToUser(
        angle: Float,
        targetZoom: Float,
        latestPoint: LatLng,
        distance: Float,
        endZoom: Float,
        target: UserProfile3
    ) {
        // distance holds seconds. For example, 2.0 gives 2000 ms, and the whole flight then takes
        // 450 + 2000 + 350 + 200 = 3000 ms before the user is selected.
        val moveDuration = (distance * 1000).toInt()
        // Step 1 (0 ms): turn the plane to the bearing and zoom to targetZoom, both over 450 ms,
        // and switch the tip to the matched hint.
        Single.fromCallable {
            activity?.runOnUiThread {
                rotatePlane(angle, 450)
                zoomMapTo(targetZoom, 450)
                flying_tip_sdv.setActualImageResource(
                    R.drawable.home_map_matched_hint,
                    context
                )
            }
        }
            .delay(450, TimeUnit.MILLISECONDS, Schedulers.single())
            .map {
                // Step 2 (450 ms): move the camera to the user over moveDuration and switch the
                // tip to the flying hint.
                activity?.runOnUiThread {
                    centerMapOnLocation(latestPoint, moveDuration)
                    val request =
                        ImageRequestBuilder.newBuilderWithResourceId(R.drawable.home_map_flying_hint)
                            .build()
                    val tipController = flying_tip_sdv.controller
                    flying_tip_sdv.controller = Fresco.newDraweeControllerBuilder()
                        .setOldController(tipController)
                        .setImageRequest(request)
                        .setAutoPlayAnimations(true)
                        .build()
                }
            }
            .delay(moveDuration.toLong(), TimeUnit.MILLISECONDS, Schedulers.single())
            .map {
                // Step 3: after the move, zoom to endZoom over 350 ms and show the arrived hint.
                activity?.runOnUiThread {
                    zoomMapTo(endZoom, 350)
                    flying_tip_sdv.setActualImageResource(R.drawable.home_map_arrived_hint, context)
                }
            }
            .delay(350, TimeUnit.MILLISECONDS, Schedulers.single())
            .map {
                activity?.runOnUiThread {
                    playPlaneLanding(200)
                }
            }
            .delay(200, TimeUnit.MILLISECONDS, Schedulers.single())
            .map {
                // Last step: select the user and open their sheet with the marker at point1, just
                // as a tap on that user's marker would.
                activity?.runOnUiThread {
                    // 自动选中，显示用户抽屉
                    mMapExploreViewModel.selectedUser.set(target)
                    reverseGeocode(MapUtils.parseLatLng(target.latLngStr))
                    expandUserBrief()
                    moveMapTo(mapViewOperateCenterPoint1, latestPoint)
                    selectUserOverlay(target)
                }
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { _, _ -> }
            .addTo(compositeDisposable)
    }

    /**
     * Gives the bearing in degrees from `from` to `to`, clockwise from north, in [-180, 180].
     * atan2 of the absolute longitude and latitude differences gives the angle from the
     * north–south axis, and the quadrant checks below turn it into a full bearing.
     */
    private fun calculateBearing(from: LatLng, to: LatLng): Double {
        // must Double type, float lack precision
        var angle = Math.atan2(
            Math.abs(from.longitude - to.longitude),
            Math.abs(from.latitude - to.latitude)
        )
        // Going north-east: adding 2π turns into +360°, which the range step below removes. For
        // example, from (0,0) to (1,1) gives 45° + 360° = 405°, and then 45°.
        angle = if (to.longitude >= from.longitude) {
            if (to.latitude >= from.latitude) {
                // first quadrant
                angle + Math.PI * 2
            } else {
                // second quadrant
                (Math.PI - angle)
            }
        } else {
            // Going west: north-west gives 2π − a, for example 315°, which becomes −45°.
            // South-west gives a + π, for example 225°, which becomes −135°.
            if (to.latitude >= from.latitude) {
                // fourth quadrant
                Math.PI * 2 - angle
            } else {
                // third quadrant
                angle + Math.PI
            }
        }
        // radian to angle
        angle = angle * 180 / Math.PI
        // 把角度收敛到 [-180, 180]
        if (angle > 180) {
            // One step of ±360 is enough, because the degrees before this check lie in [0, 450].
            angle -= 360
        }
        if (angle < -180) {
            angle += 360
        }
        return angle
    }

    /**
     * Plays the shake animation from resources on the location-state button, to point the user to
     * the privacy setting.
     */
    private fun shakeLocationButton() {
        val animation = AnimationUtils.loadAnimation(context, R.anim.location_setting_btn_shake)
        location_state_setting_ibn.startAnimation(animation)
    }

    /**
     * Fades the hint in and out over 3 s after startDelay. The view is visible only while the
     * animator runs.
     */
    private fun showHintView(hintView: View, startDelay: Long = 0) {
        // A hint that is already showing is left alone, so repeated taps don't restart its fade.
        if (hintView.visibility == View.VISIBLE) return

        // install key frames
        val fadeIn = Keyframe.ofFloat(0f, 0f)
        // Alpha key frames over 3000 ms: fade in during 0–450 ms, hold full until 2250 ms, fade
        // out over the last 750 ms.
        val keepVisibility = Keyframe.ofFloat(0.15f, 1f)
        val keepVisibility1 = Keyframe.ofFloat(0.75f, 1f)
        val fadeOut = Keyframe.ofFloat(1.0f, 0f)
        keepVisibility.interpolator = DecelerateInterpolator()
        fadeOut.interpolator = LinearInterpolator()
        val animator =
            ObjectAnimator.ofPropertyValuesHolder(
                hintView,
                PropertyValuesHolder.ofKeyframe(
                    "alpha",
                    fadeIn,
                    keepVisibility,
                    keepVisibility1,
                    fadeOut
                )
            )
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                hintView.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                hintView.visibility = View.GONE
            }
        })
        animator.duration = 3000
        animator.startDelay = startDelay
        animator.start()
    }

    /**
     * Called from bitmapLoadExecutor. It edits the single shared userOverlayView and turns it into
     * a descriptor in one locked step, so two icons never mix.
     */
    @Synchronized
    private fun makeUserIconBitmap(
        avatarBitmap: Bitmap,
        friendStatus: FriendStatus
    ): BitmapDescriptor {
        userOverlayView.apply {
            findViewById<ImageView>(R.id.marker_user_pic_iv).setImageBitmap(avatarBitmap)
            when (friendStatus) {
                FriendStatus.ALUMNI -> {
                    findViewById<ImageView>(R.id.marker_user_relation_pic_iv).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.marker_user_relation_pic_iv).setImageResource(R.drawable.home_ic_explore_user_relation_alumni)
                }
                FriendStatus.FRIEND -> {
                    findViewById<ImageView>(R.id.marker_user_relation_pic_iv).visibility =
                        View.VISIBLE
                    findViewById<ImageView>(R.id.marker_user_relation_pic_iv).setImageResource(R.drawable.home_ic_explore_user_relation_friend)
                }
                else -> {
                    findViewById<ImageView>(R.id.marker_user_relation_pic_iv).visibility =
                        View.GONE
                }
            }

        }
        // The relation badge shows for ALUMNI or FRIEND with matching art and is hidden for any
        // other status. The result is the view turned into a BitmapDescriptor.
        return BitmapDescriptorFactory.fromView(userOverlayView)
    }

    /**
     * Loads the avatar, adds a round icon marker at the user's latLngStr, and hands the overlay,
     * which can be null, to the callback on the loader thread.
     */
    private fun addUserMarker(user: UserProfile3, zIndex: Int, marker: ((Overlay?) -> Unit)?) {
        // A user without an avatar gets no marker and the callback is never called.
        if (user.avatar.isBlank()) return

        val loc = MapUtils.parseLatLng(user.latLngStr)
        val width = MapUtils.dpToPx(MapUtils.identityInt(46))
        val height = MapUtils.dpToPx(MapUtils.identityInt(46))
        // The request adds resize query parameters with the 46dp size in pixels to the avatar URL,
        // so the server sends a small square image.
        val req =
            ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(
                    """
      ${user.avatar}?x-oss-process=image/resize,m_fill,w_${width},h_${height}/format,src
    """.trimIndent()
                )
            )
                .build()
        // fetchDecodedImage delivers results to the subscriber on bitmapLoadExecutor. The data
        // source is closed in the failure path and after each new result.
        val ds = Fresco.getImagePipeline().fetchDecodedImage(req, context)
        try {
            ds.subscribe(
                object : BaseBitmapDataSubscriber() {
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        dataSource?.close()
                    }

                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        bitmap?.let {
                            // A 2dp white border is drawn around the round avatar before it goes
                            // into the shared marker view.
                            val newBitmap = makeCircleBitmap(
                                it,
                                MapUtils.dpToPx(MapUtils.identityInt(2)).toFloat()
                            )
                            val icon = makeUserIconBitmap(newBitmap, user.relationType)
                            var newMarker: Overlay? = null
                            binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)?.let { mapView ->
                                mapView.map?.let { m ->
                                    newMarker = m.addOverlay(
                                        MarkerOptions()
                                            .position(loc)
                                            .icon(icon)
                                            .animateType(MarkerOptions.MarkerAnimateType.grow)
                                            .anchor(0.5f, 0.5f)
                                            .zIndex(zIndex)
                                            .perspective(true) as OverlayOptions
                                    )
                                }
                            }
                            // This bundle is the contract with onMarkerClick, selectUserOverlay
                            // and the user diff: it holds the type code and the full UserProfile3
                            // under "userInfo".
                            newMarker?.extraInfo = Bundle().apply {
                                putInt("markerTypeId", FeedItemType.USER.code)
                                putParcelable("userInfo", user)
                            }
                            // The caller decides where the overlay goes. The nearby-users observer
                            // adds it to userOverlays and selectUserOverlay makes it the
                            // selection.
                            marker?.invoke(newMarker)
                        }
                        ds?.close()
                    }
                }, bitmapLoadExecutor
            )
        } catch (ex: Exception) {
            Timber.error(ex)
        }
    }

    /**
     * Turns a position into a readable place name in mMapExploreViewModel.locationName and sets
     * regionType, using a GeoCoder made for this one query.
     */
    private fun reverseGeocode(loc: LatLng) {
        val geoCoder = GeoCoder.newInstance()
        geoCoder.setOnGetGeoCodeResultListener(object : OnGetGeoCoderResultListener {
            override fun onGetGeoCodeResult(p0: GeoCodeResult?) {

            }

            override fun onGetReverseGeoCodeResult(p0: ReverseGeoCodeResult?) {
                try {
                    var userLocation = ""
                    p0?.let {
                        // When the country name equals the fixed literal, regionType becomes 0 and
                        // the name is the city alone if province equals city, or else province
                        // followed by city. Any other country gives regionType 1 and "country
                        // province city" joined with spaces.
                        it.addressDetail?.let { detail ->
                            if (detail.countryName == "中国") {
                                mMapExploreViewModel.regionType.set(0)
                                userLocation = if (detail.province == detail.city) {
                                    detail.city
                                } else {
                                    detail.province + detail.city
                                }
                            } else {
                                mMapExploreViewModel.regionType.set(1)
                                userLocation =
                                    detail.countryName + " " + detail.province + " " + detail.city
                            }
                        }
                    }
                    // A missing result or empty address gives a fixed fallback name, with
                    // regionType 0.
                    if (userLocation.isBlank()) {
                        userLocation = "未知领域"
                        mMapExploreViewModel.regionType.set(0)
                    }
                    mMapExploreViewModel.locationName.set(userLocation)
                    geoCoder.destroy()
                } catch (ex: Exception) {
                    Timber.error(ex)
                }
            }
        })
        geoCoder.reverseGeoCode(ReverseGeoCodeOption().location(loc))

    }

    @Synchronized
    private fun createBubbleIcon(bitmap: Bitmap, bubble: UiBubble): BitmapDescriptor? {
        // If the binding is missing, its inflation is posted to the UI thread. The lines below use
        // whatever binding is present at this moment.
        if (bubbleBinding == null) {
            activity?.runOnUiThread {
                bubbleBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.home_bubble_marker,
                    binding.root as ViewGroup,
                    false
                )
            }
        }
        bubbleBinding?.avatar?.setImageBitmap(bitmap)
        bubbleBinding?.setBubble(bubble)
        bubbleBinding?.executePendingBindings()
        // executePendingBindings above applies the bubble data at once, so the descriptor taken
        // from the root view shows it.
        return BitmapDescriptorFactory.fromView(bubbleBinding?.root)
    }

    /**
     * Works like addUserMarker for bubbles: a 30dp avatar with no border and zIndex from the
     * caller. The marker is appended to bubbleOverlays on the UI thread and no callback is used.
     */
    private fun addBubbleMarker(bubble: UiBubble, zIndex: Int) {
        if (bubble.authorAvatar.isBlank()) {
            return
        }
        val bubbleLoc = LatLng(bubble.lat, bubble.lng)
        val width = MapUtils.dpToPx(MapUtils.identityInt(30))
        val height = MapUtils.dpToPx(MapUtils.identityInt(30))
        val req =
            ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(
                    """
      ${bubble.authorAvatar}?x-oss-process=image/resize,m_fill,w_${width},h_${height}/format,src
    """.trimIndent()
                )
            )
                .build()
        val ds = Fresco.getImagePipeline().fetchDecodedImage(req, context)
        try {
            ds.subscribe(
                object : BaseBitmapDataSubscriber() {
                    override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                        dataSource?.close()
                    }

                    override fun onNewResultImpl(bitmap: Bitmap?) {
                        bitmap?.let {
                            try {
                                // No border here. Any decoding or icon error is caught inside, so
                                // ds is still closed afterward.
                                val frameDrawable = makeCircleBitmap(it)

                                createBubbleIcon(frameDrawable, bubble)?.let { icon ->
                                    var newMarker: Overlay? = null
                                    binding.root.findViewById<TextureMapView>(R.id.main_world_map_stage_tmv)?.let { mapView ->
                                        mapView.map?.let { m ->
                                            newMarker = m.addOverlay(
                                                MarkerOptions()
                                                    .position(bubbleLoc)
                                                    .icon(icon)
                                                    .animateType(MarkerOptions.MarkerAnimateType.grow)
                                                    .anchor(0.5f, 0.5f)
                                                    .zIndex(zIndex)
                                                    .perspective(true) as OverlayOptions
                                            )
                                        }
                                    }
                                    // The stored "bubbleId" is what the bubble diff compares, and
                                    // "bubbleInfo" is what onMarkerClick and selectBubbleOverlay
                                    // read.
                                    newMarker?.extraInfo = Bundle().apply {
                                        putInt("markerTypeId", FeedItemType.BUBBLE.code)
                                        putParcelable("bubbleInfo", bubble)
                                        putString("bubbleId", bubble.bubbleId)
                                    }
                                    activity?.runOnUiThread { bubbleOverlays.add(newMarker) }
                                }

                            } catch (ex: Exception) {
                                Timber.error(ex)
                            }
                        }
                        ds?.close()
                    }
                }, bitmapLoadExecutor
            )
        } catch (ex: Exception) {
            Timber.error(ex)
        }
    }

    /**
     * Counts 1 and 2 get their own backgrounds, and any count above 2 uses the three-left art.
     * Zero or less shows the empty background and removes the aircraft drawable.
     */
    private fun updateMatchButtonBackground(launchCount: Int) {
        val context = matching_user_ibn.context
        if (launchCount > 0) {
            val bgRes = when (launchCount) {
                1 -> R.drawable.home_btn_bg_aircraft_1_times_left
                2 -> R.drawable.home_btn_bg_aircraft_2_times_left
                else -> R.drawable.home_btn_bg_aircraft_3_times_left
            }
            matching_user_ibn.background = ContextCompat.getDrawable(context, bgRes)
            val drawable = ContextCompat.getDrawable(context, R.drawable.home_button_aircraft)
            matching_user_ibn.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null)
        } else {
            matching_user_ibn.background =
                ContextCompat.getDrawable(context, R.drawable.home_btn_bg_aircraft_0_times_left)
            matching_user_ibn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * With launches left the text is empty. Otherwise the remaining cooldown is shown as whole
     * minutes plus one.
     */
    private fun updateMatchButtonText(launchCount: Int, cd: Int) {
        matching_user_ibn.text = if (launchCount > 0) {
            ""
        } else {
            // For example, cd 90 gives 1 + 1 = 2 minutes, cd 59 gives 0 + 1 = 1, and cd 0 also
            // shows 1.
            matching_user_ibn.context.getString(
                R.string.aircraft_cd_min_format,
                TimeUnit.SECONDS.toMinutes(cd.toLong()) + 1L
            )
        }
    }

    /**
     * Unregisters this view's CommonLocation, because onCreateView makes and registers a new one
     * every time the view is created.
     */
    override fun onDestroyView() {
        lifecycle.removeObserver(mWorldLocation)
        super.onDestroyView()
    }

}
