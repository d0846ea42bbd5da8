/*
 * Backs a map screen that loads points and moments for the visible area. fetchUsers asks the
 * server for the points inside the visible map rectangle, records the rectangle the server reports
 * it covered, and posts the mapped moments to users. fetchUsersIfMoved sits in front of
 * fetchUsers: it drops calls that come too soon and refetches only when the zoom changed or the
 * view left that covered rectangle. fetchDynamics reuses the last MapStatus handed in through
 * setMapStatus or fetchUsers, adds momentId, and publishes a deduplicated list to dynamics and an
 * optional title to title. Screen size and zoom go with every request, so a size set later only
 * affects later requests.
 */
package fun.privavo.android.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baidu.mapapi.map.MapStatus;

import fun.privavo.android.MapUtils;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.WindowSize;
import fun.privavo.android.ApiMoment;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResBody;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.CommonMomentListWrap;
import fun.privavo.android.api.ApiService.PointsMomentsWrap;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 地图view model
 *
 */
public final class NearbyViewModel extends ViewModel {

    public static final Companion Companion = new Companion(null);

    /**
     * Enum with a single constant, STEP, which carries step 1 and exposes it through getStep.
     */
    public enum MapLoadStep {
        STEP(1);

        private int step;

        MapLoadStep(int step) {
            this.step = step;
        }

        public final int getStep() {
            return step;
        }
    }

    /**
     * Last map state seen; it stays null until setMapStatus or fetchUsers runs, and while it is
     * null fetchDynamics sends nothing.
     */
    private MapStatus mapStatus;

    // 这些决定查地图坐标数据，如果地图范围突破了刷新范围，就需要重新向服务端刷新坐标
    private double boundWest;
    private double boundSouth;

    /**
     * All four bounds start at 0.0 and change only from a server response, through the static
     * setters called inside the fetchUsers callback; fetchUsersIfMoved compares the visible
     * rectangle against them.
     */
    private double boundEast;
    private double boundNorth;

    /**
     * Time in ms when fetchUsers last started a request. It is set before the request is sent, so
     * a failing request still counts for the throttle. It starts at 0, so the first
     * fetchUsersIfMoved call is never throttled.
     */
    private long lastRequestTime;

    /**
     * Zoom of the last fetch started through fetchUsersIfMoved; fetchUsers alone does not update
     * it, so after a direct call the next fetchUsersIfMoved still compares against the older zoom.
     */
    private float zoomLevel = 16F;

    // 假定屏幕至少多大
    private WindowSize screenSize = new WindowSize(0, 0, 360, 640, 3, null);

    /**
     * Moments for the current map area, posted by fetchUsers from a background thread; null is
     * posted when the response has no moment list.
     */
    private final MutableLiveData<List<UiMoment>> users = new MutableLiveData<>();

    // 初始情况下 momentId 为空
    private String momentId = "";

    /**
     * Starts as the constructor's text and is replaced only when a fetchDynamics response carries
     * a non-null title.
     */
    private final MutableLiveData<String> title = new MutableLiveData<>();
    /**
     * Moments with unique ids from the last fetchDynamics response that held a list.
     */
    private final MutableLiveData<List<UiMoment>> dynamics = new MutableLiveData<>();

    public NearbyViewModel() {
        title.setValue("我的动态");
    }

    /**
     * Only stores the state and sends no request, so fetchDynamics will query this area but users
     * is not refreshed.
     */
    public final void setMapStatus(MapStatus mapStatus) {
        this.mapStatus = mapStatus;
    }

    public final void setScreenSize(WindowSize value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        // Sizes under 120 wide or 210 tall are ignored without error, and screenSize keeps its
        // previous value, such as the initial default.
        if (value.getWidth() >= 120 && value.getHeight() >= 210) {
            this.screenSize = value;
        }
    }

    public final MutableLiveData<List<UiMoment>> getUsers() {
        return users;
    }

    public final Disposable fetchUsers(MapStatus mapStatus) {
        Intrinsics.checkParameterIsNotNull(mapStatus, "mapStatus");
        // Stored so that later fetchDynamics calls query the same area.
        this.mapStatus = mapStatus;
        // Wraps the request: it runs the common response processing, moves result handling onto
        // the computation scheduler, and subscribes through MapUtils.easySubscribe, returning that
        // Disposable so the caller can cancel.
        final Function1<Single<ApiResBody<PointsMomentsWrap>>, Disposable> LOAD_POINTS = new Function1<Single<ApiResBody<PointsMomentsWrap>>, Disposable>() {
            @Override
            public Disposable invoke(Single<ApiResBody<PointsMomentsWrap>> single) {
                Intrinsics.checkParameterIsNotNull(single, "single");
                Single<PointsMomentsWrap> apiRes = ApiResponses.apiResponseCommonProcessing(single).observeOn(Schedulers.computation());

                Intrinsics.checkExpressionValueIsNotNull(apiRes, "single.apiResponseCommon…Schedulers.computation())");

                return MapUtils.easySubscribe(apiRes, new Function1<PointsMomentsWrap, Unit>() {
                    @Override
                    public Unit invoke(PointsMomentsWrap wrap) {
                        // 无法解析的坐标按0处理
                        String leftBottomLon = wrap.getLeftBottomLon();
                        Double west = leftBottomLon != null ? StringsKt.toDoubleOrNull(leftBottomLon) : null;
                        setBoundWest(NearbyViewModel.this, west != null ? west : 0.0);
                        String leftBottomLat = wrap.getLeftBottomLat();
                        Double south = leftBottomLat != null ? StringsKt.toDoubleOrNull(leftBottomLat) : null;
                        setBoundSouth(NearbyViewModel.this, south != null ? south : 0.0);
                        String rightTopLon = wrap.getRightTopLon();
                        Double east = rightTopLon != null ? StringsKt.toDoubleOrNull(rightTopLon) : null;
                        setBoundEast(NearbyViewModel.this, east != null ? east : 0.0);
                        String rightTopLat = wrap.getRightTopLat();
                        Double north = rightTopLat != null ? StringsKt.toDoubleOrNull(rightTopLat) : null;
                        setBoundNorth(NearbyViewModel.this, north != null ? north : 0.0);

                        MutableLiveData<List<UiMoment>> users = NearbyViewModel.this.getUsers();
                        List<ApiMoment> momentList = wrap.getMoments();
                        // Uses postValue rather than setValue because this runs on the computation
                        // scheduler, not the main thread.
                        users.postValue(momentList != null ? UiMomentMappersKt.toUiMomentList(momentList) : null);
                        return Unit.INSTANCE;
                    }
                });
            }
        };

        lastRequestTime = System.currentTimeMillis();
        // Corners are sent southwest first, then northeast, each as longitude then latitude,
        // followed by screen width, screen height and zoom.
        return LOAD_POINTS.invoke(ApiClient.instance.getRxApi()
                .listOwnPointsByArea(
                        mapStatus.bound.southwest.longitude, mapStatus.bound.southwest.latitude,
                        mapStatus.bound.northeast.longitude, mapStatus.bound.northeast.latitude,
                        screenSize.getWidth(), screenSize.getHeight(),
                        mapStatus.zoom
                )
        );
    }

    public final Disposable fetchUsersIfMoved(MapStatus mapStatus) {
        Intrinsics.checkParameterIsNotNull(mapStatus, "mapStatus");
        long current = System.currentTimeMillis();
        long diff = current - lastRequestTime;
        // Any call within 1234 ms of the last fetchUsers start is dropped and returns null, so
        // callers must accept a null Disposable.
        if (diff < 1234) {
            return null;
        }

        // Refetches when the zoom differs or any visible edge lies outside the stored bounds. For
        // example, with stored west 116.30 and east 116.50, a view whose southwest longitude is
        // 116.28 fails the west check and triggers fetchUsers. A view fully inside the bounds at
        // the same zoom returns null.
        if (mapStatus.zoom != zoomLevel || mapStatus.bound.southwest.longitude < boundWest || mapStatus.bound.southwest.latitude < boundSouth ||
                mapStatus.bound.northeast.longitude > boundEast || mapStatus.bound.northeast.latitude > boundNorth) {
            // zoomLevel is updated before the request goes out, so a failed fetch is not retried
            // later just because of the zoom.
            zoomLevel = mapStatus.zoom;
            return fetchUsers(mapStatus);
        }
        return null;
    }

    /**
     * Takes effect on the next fetchDynamics call; a running request keeps the momentId it was sent
     * with.
     */
    public final void setMomentId(String momentId) {
        // Null is rejected with an exception; the initial value is an empty string.
        Intrinsics.checkParameterIsNotNull(momentId, "<set-?>");
        this.momentId = momentId;
    }

    public final MutableLiveData<String> getTitle() {
        return title;
    }

    public final MutableLiveData<List<UiMoment>> getDynamics() {
        return dynamics;
    }

    /**
     * 按关键词获取当前地图范围内的动态，完成后执行回调
     * @param callback 完成时执行回调，可为null
     * @return 尚无地图状态时返回null
     */
    public final Disposable fetchDynamics(final Function0<Unit> callback) {
        // Copied to a local so that the null check and the request both use the same MapStatus.
        MapStatus mapStatus = this.mapStatus;
        if (mapStatus == null) {
            return null;
        }

        final Function1<Single<ApiResBody<CommonMomentListWrap>>, Disposable> LOAD_KEYWORD_MOMENT =
                new Function1<Single<ApiResBody<CommonMomentListWrap>>, Disposable>() {
            @Override
            public Disposable invoke(Single<ApiResBody<CommonMomentListWrap>> single) {
                // The success callback writes LiveData with setValue, which LiveData permits only
                // on the main thread, so result delivery has to happen there.
                return MapUtils.easySubscribe(
                        ApiResponses.apiResponseCommonProcessing(single),
                        new Function1<CommonMomentListWrap, Unit>() {
                            @Override
                            public Unit invoke(CommonMomentListWrap commonMomentListWrap) {
                                Intrinsics.checkParameterIsNotNull(commonMomentListWrap, "listWrap");

                                String title = commonMomentListWrap.getTitle();
                                if (title != null) {
                                    getTitle().setValue(title);
                                }

                                List<ApiMoment> apiMomentList =
                                        commonMomentListWrap.getBlogs();
                                // A null list leaves dynamics unchanged, but the callback below
                                // still runs.
                                if (apiMomentList != null) {
                                    List<UiMoment> uiMoments = UiMomentMappersKt.toUiMomentList(apiMomentList);
                                    if (uiMoments != null) {
                                        // 按id去重，保留首次出现的动态
                                        HashSet<Object> seenIds = new HashSet<>();
                                        ArrayList<UiMoment> list = new ArrayList<>();
                                        for (UiMoment uiMoment : uiMoments) {
                                            // HashSet.add returns false for an id already seen, so
                                            // ids a, b, a yield a list of a, b in their original
                                            // order.
                                            if (seenIds.add(uiMoment.getId())) {
                                                list.add(uiMoment);
                                            }
                                        }
                                        getDynamics().setValue(list);
                                    }
                                }
                                // Invoked after the title and list updates, so the callback
                                // already sees the new values.
                                if (callback != null) {
                                    callback.invoke();
                                }
                                return Unit.INSTANCE;
                            }
                        });
            }
        };

        // Takes the same area, screen and zoom arguments as fetchUsers, preceded by the current
        // momentId.
        return LOAD_KEYWORD_MOMENT.invoke(ApiClient.instance.getRxApi()
                .listOwnBlogsByArea(momentId, mapStatus.bound.southwest.longitude, mapStatus.bound.southwest.latitude,
                        mapStatus.bound.northeast.longitude, mapStatus.bound.northeast.latitude,
                        screenSize.getWidth(), screenSize.getHeight(),
                        mapStatus.zoom
                )
        );
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * These static setters let the anonymous callback in fetchUsers write the bound fields; each
     * stores the value as given.
     */
    public static final void setBoundEast(NearbyViewModel viewModel, double value) {
        viewModel.boundEast = value;
    }

    public static final void setBoundNorth(NearbyViewModel viewModel, double value) {
        viewModel.boundNorth = value;
    }

    public static final void setBoundSouth(NearbyViewModel viewModel, double value) {
        viewModel.boundSouth = value;
    }

    public static final void setBoundWest(NearbyViewModel viewModel, double value) {
        viewModel.boundWest = value;
    }

}
