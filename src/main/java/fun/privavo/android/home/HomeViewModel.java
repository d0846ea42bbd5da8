/*
 * Holds the map screen's state. It fetches people and bubbles for the visible map area and keeps
 * the bounds of the last loaded area, so later map moves can skip reloads. loadOnMapChange gates
 * each map move by a 1234 ms interval and by the loaded bounds before it calls loadNearbyFlights,
 * which posts the converted lists to flightList and userList. loadFlyStatus reads the aircraft
 * code, invite link, remaining count and cool time from the server, then calls restartCountDown;
 * that timer later raises the count. The selection fields supply the ids for the load and say-hi
 * requests.
 */
package fun.privavo.android.home;

import android.os.CountDownTimer;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.baidu.mapapi.map.MapStatus;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.WindowSize;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResBody;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.home.bubble.ApiBubble;
import fun.privavo.android.home.bubble.BubbleListKt;
import fun.privavo.android.home.bubble.UiBubble;
import fun.privavo.android.user.UiUserKt;
import fun.privavo.android.user.UserProfile;
import fun.privavo.android.user.UserProfile3;

import java.util.List;

/**
 * Explore的ViewModel，主要处理地图气泡和用户头像相关的逻辑。
 * <p>loadNearbyFlights: 根据MapStatus获取可视区域内所有气泡
 */
public final class HomeViewModel extends ViewModel {
    /**
     * Set by loadNearbyFlights before the request is sent and returned by getMapStatus, so it is
     * stored even when the request later fails.
     */
    private MapStatus lastMapStatus;
    /**
     * Bounds of the area the server reports as loaded, set from each response. They start at 0 and
     * fall back to 0 when a value is missing or cannot be parsed, so loadOnMapChange then compares
     * against 0.
     */
    private double minLng, minLat, maxLng, maxLat;

    /**
     * At most one timer is kept: restartCountDown cancels the previous timer before replacing it,
     * and onCleared cancels the current one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Zoom of the last load triggered by loadOnMapChange; any different zoom forces a reload.
     */
    private float zoomLevel = 16f;
    private int planeIconRes = R.drawable.home_map_explore_airplane_1;
    /**
     * Kept in step with planeIconRes by setAircraftCode, which compares against it to skip a
     * repeated code.
     */
    private String aircraftCode = "1";
    private final MutableLiveData<Integer> remainCount;
    {
        // The starting value of 3 is set by a task posted to the main thread, so getValue may
        // return null until that task runs. restartCountDown and the timer's onFinish treat null
        // as 0.
        MutableLiveData remainLive = new MutableLiveData();
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect((Runnable) (new RemainCountInitTask(remainLive)));
        this.remainCount = remainLive;
    }
    private final MutableLiveData<Integer> coolTimeSec;
    {
        // Uses the same pattern as remainCount, with a starting value of 3600 seconds;
        // restartCountDown treats a null value as 1.
        MutableLiveData live = new MutableLiveData();
        io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect((Runnable) (new CoolTimeInitTask(live)));
        this.coolTimeSec = live;
    }

    private boolean pending;
    private String inviteUrl = "";
    /**
     * Start time in milliseconds of the last area request. Because it starts at 0, the first
     * loadOnMapChange is never throttled.
     */
    private long lastLoadTime;
    /**
     * Viewport sent with every area request; it is replaced only through setViewport.
     */
    private WindowSize viewport = new WindowSize(0, 0, 360, 640, 3, null);
    private final MutableLiveData<MainViewModel.LocationCenterMode> locationMode = new MutableLiveData<>();
    {
        // LiveData.setValue must run on the main thread, so this view model must be constructed
        // there.
        this.locationMode.setValue(MainViewModel.LocationCenterMode.LOCATION_CENTER);
    }

    private final androidx.databinding.ObservableParcelable<UiBubble> selectedFlight = new androidx.databinding.ObservableParcelable<>();
    private final androidx.databinding.ObservableParcelable<UserProfile3> selectedUser = new androidx.databinding.ObservableParcelable<>();
    private final androidx.databinding.ObservableField<String> locationName = new androidx.databinding.ObservableField<>("");
    private final androidx.databinding.ObservableInt regionType = new androidx.databinding.ObservableInt(0);
    private final MutableLiveData<List<UiBubble>> flightList = new MutableLiveData<>();
    private final MutableLiveData<List<UserProfile3>> userList = new MutableLiveData<>();

    public final MapStatus getMapStatus() {
        return this.lastMapStatus;
    }

    public final void setPending(boolean pending) {
        this.pending = pending;
    }

    public final boolean isPending() {
        return this.pending;
    }

    public final int getPlaneIconRes() {
        return this.planeIconRes;
    }

    public final void setAircraftCode(String value) {
        // value must be non-null whenever it differs from the current code, because its hash is
        // taken. The hash switch picks the icon: "2" and "3" hash to 50 and 51 and get their own
        // icons, while any other code, such as "4" or "", gets icon 1. The equals checks handle
        // other strings that share those hashes.
        if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) value, (Object) this.aircraftCode)) {
            int hashCode = value.hashCode();
            int iconRes;
            switch(hashCode) {
                case 50:
                    if (value.equals("2")) {
                        iconRes = R.drawable.home_map_explore_airplane_2;
                    } else {
                        iconRes = R.drawable.home_map_explore_airplane_1;
                    }
                    break;
                case 51:
                    if (value.equals("3")) {
                        iconRes = R.drawable.home_map_explore_airplane_3;
                    } else {
                        iconRes = R.drawable.home_map_explore_airplane_1;
                    }
                    break;
                default:
                    iconRes = R.drawable.home_map_explore_airplane_1;
            }

            this.planeIconRes = iconRes;
            this.aircraftCode = value;
        }

    }

    public final MutableLiveData<Integer> getRemainCount() {
        return this.remainCount;
    }

    public final MutableLiveData<Integer> getCoolTimeSec() {
        return this.coolTimeSec;
    }

    public final void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public final String getInviteUrl() {
        return this.inviteUrl;
    }

    public final void setViewport(WindowSize value) {
        // 视口过小时不采用
        if (value.getWidth() >= 120 && value.getHeight() >= 210) {
            // Example: a size of 100 by 640 is ignored and the previous viewport stays in use.
            this.viewport = value;
        }

    }

    public final MutableLiveData<MainViewModel.LocationCenterMode> getLocationMode() {
        return this.locationMode;
    }

    public final androidx.databinding.ObservableParcelable<UiBubble> getSelectedFlight() {
        return this.selectedFlight;
    }

    public final androidx.databinding.ObservableParcelable<UserProfile3> getSelectedUser() {
        return this.selectedUser;
    }

    public final androidx.databinding.ObservableField<String> getLocationName() {
        return this.locationName;
    }

    public final androidx.databinding.ObservableInt getRegionType() {
        return this.regionType;
    }

    public final MutableLiveData<List<UiBubble>> getFlightList() {
        return this.flightList;
    }

    public final MutableLiveData<List<UserProfile3>> getUserList() {
        return this.userList;
    }

    public final io.reactivex.disposables.Disposable loadNearbyFlights(MapStatus mapStatus) {
        // The status is recorded first, and lastLoadTime is set just before the request is sent,
        // so the throttle in loadOnMapChange counts from the start of the request rather than from
        // the response.
        this.lastMapStatus = mapStatus;
        kotlin.jvm.functions.Function1<io.reactivex.Single<ApiResBody<ApiService.PointsMomentsWrap>>, io.reactivex.disposables.Disposable> fetcher =
                new kotlin.jvm.functions.Function1<io.reactivex.Single<ApiResBody<ApiService.PointsMomentsWrap>>, io.reactivex.disposables.Disposable>() {
            @Override
            public final io.reactivex.disposables.Disposable invoke(io.reactivex.Single<ApiResBody<ApiService.PointsMomentsWrap>> single) {
                // Common response handling runs first, then the success handler runs on the
                // computation scheduler; that is why it uses postValue rather than setValue.
                io.reactivex.Single scheduled = ApiResponses.apiResponseCommonProcessing(single).observeOn(io.reactivex.schedulers.Schedulers.computation());
                kotlin.jvm.functions.Function1 onSuccess = new kotlin.jvm.functions.Function1() {
                    @Override
                    public Object invoke(Object value) {
                        this.onPoints((ApiService.PointsMomentsWrap) value);
                        return kotlin.Unit.INSTANCE;
                    }

                    public final void onPoints(ApiService.PointsMomentsWrap points) {
                        Double v;
                        String text;
                        // 记录已加载区域的边界，无法解析时取0
                        text = points.getLeftBottomLon();
                        HomeViewModel.this.minLng = text != null && (v = kotlin.text.StringsKt.toDoubleOrNull(text)) != null ? v : 0.0D;
                        text = points.getLeftBottomLat();
                        HomeViewModel.this.minLat = text != null && (v = kotlin.text.StringsKt.toDoubleOrNull(text)) != null ? v : 0.0D;
                        text = points.getRightTopLon();
                        HomeViewModel.this.maxLng = text != null && (v = kotlin.text.StringsKt.toDoubleOrNull(text)) != null ? v : 0.0D;
                        text = points.getRightTopLat();
                        HomeViewModel.this.maxLat = text != null && (v = kotlin.text.StringsKt.toDoubleOrNull(text)) != null ? v : 0.0D;

                        MutableLiveData bubbleLive = HomeViewModel.this.getFlightList();
                        List<ApiBubble> bubbles = points.getBubbles();
                        // A missing list posts null rather than an empty list, so observers must
                        // handle null.
                        bubbleLive.postValue(bubbles != null ? BubbleListKt.toUiBubbleList(bubbles) : null);
                        MutableLiveData userLive = HomeViewModel.this.getUserList();
                        List<UserProfile> users = points.getUsers();
                        userLive.postValue(users != null ? UiUserKt.toUiUserList(users) : null);
                    }
                };
                return MapUtils.easySubscribe(scheduled, onSuccess);
            }
        };
        this.lastLoadTime = System.currentTimeMillis();
        // Sends the southwest longitude and latitude, then the northeast longitude and latitude,
        // followed by the viewport width and height and the map zoom.
        return fetcher.invoke(ApiClient.instance.getRxApi().listPeopleByArea(mapStatus.bound.southwest.longitude, mapStatus.bound.southwest.latitude, mapStatus.bound.northeast.longitude, mapStatus.bound.northeast.latitude, this.viewport.getWidth(), this.viewport.getHeight(), mapStatus.zoom));
    }

    /**
     * Fills in defaults for loadOnMapChange: when mask has bit value 2 set, the callback becomes
     * null. marker is not read.
     */
    public static io.reactivex.disposables.Disposable loadOnMapChange$default(HomeViewModel viewModel, MapStatus mapStatus, HomeViewModel.MapLoadCallback callback, int mask, Object marker) {
        if ((mask & 2) != 0) {
            callback = null;
        }

        return viewModel.loadOnMapChange(mapStatus, callback);
    }

    public final io.reactivex.disposables.Disposable loadOnMapChange(MapStatus mapStatus, HomeViewModel.MapLoadCallback callback) {
        io.reactivex.disposables.Disposable disposable;

        // Measured from the time set by loadNearbyFlights, whichever caller started that load.
        long elapsed = System.currentTimeMillis() - this.lastLoadTime;

        // 距上次加载不足1234毫秒时不重新加载
        if (elapsed < 1234) {
            return null;
        }
        // 缩放级别变化或可视区域超出已加载范围时重新加载
        if (mapStatus.zoom != this.zoomLevel || mapStatus.bound.southwest.longitude < this.minLng || mapStatus.bound.southwest.latitude < this.minLat || mapStatus.bound.northeast.longitude > this.maxLng || mapStatus.bound.northeast.latitude > this.maxLat) {
            // The zoom is updated before the request is sent, and the callback runs before loading
            // starts, not when the response arrives. Example: with the zoom unchanged at 16 and a
            // view wholly inside the loaded bounds, nothing loads and null is returned.
            this.zoomLevel = mapStatus.zoom;
            if (callback != null)
                callback.onComplete();
            disposable = this.loadNearbyFlights(mapStatus);
        } else {
            disposable = null;
        }

        return disposable;
    }


    public final io.reactivex.disposables.Disposable loadFlightById(String flyId) {
        // No success handler is passed, and this class keeps nothing from the response.
        io.reactivex.Single single = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().readBubble(flyId));
        return MapUtils.easySubscribe(single);
    }

    public final io.reactivex.disposables.Disposable loadSelectedUser() {
        UserProfile3 selectedUser;
        // Returns null without sending a request when no user is selected.
        if ((selectedUser = this.selectedUser.get()) != null) {
            io.reactivex.Single single = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().viewUser(selectedUser.getId()));
            return MapUtils.easySubscribe(single);
        }
        return null;
    }

    public final io.reactivex.disposables.Disposable loadSelectedFlight() {

        UiBubble selectedFlight;
        // Uses the bubble id of the selected flight; returns null without a request when nothing
        // is selected.
        if ((selectedFlight = this.selectedFlight.get()) != null) {
            io.reactivex.Single single = ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().readBubble(selectedFlight.getBubbleId()));
            return MapUtils.easySubscribe(single);

        }
        return null;


    }

    /**
     * Says hi to the selected user; sends nothing and returns null when no user is selected.
     */
    public final io.reactivex.disposables.Disposable sayHiToUser() {
        UserProfile3 user = this.selectedUser.get();
        return user == null ? null : MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().sayHiToPerson(user.getId())));
    }

    /**
     * Says hi to the selected bubble; sends nothing and returns null when no bubble is selected.
     */
    public final io.reactivex.disposables.Disposable sayHiToBubble() {
        UiBubble bubble = this.selectedFlight.get();
        return bubble == null ? null : MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().sayHiToBubble(bubble.getBubbleId())));
    }

    public final io.reactivex.disposables.Disposable loadFlyStatus() {
        // Parses the reply to setAircraft. The aircraft code and invite link are applied only when
        // present and non-null, a missing remain_num becomes 0, and a missing remain_time becomes
        // 1. The countdown then restarts. Example: remain_num 1 and remain_time 600 start a 600
        // second timer.
        kotlin.jvm.functions.Function1 parser = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object value) {
                this.parseFlyStatus((com.google.gson.JsonObject) value);
                return kotlin.Unit.INSTANCE;
            }

            public final void parseFlyStatus(com.google.gson.JsonObject jsonObject) {
                String text;
                com.google.gson.JsonElement node;
                if ((node = jsonObject.get("aircraft_code")) != null && !node.isJsonNull() && (text = node.getAsString()) != null) {
                    HomeViewModel.this.setAircraftCode(text);
                }

                if ((node = jsonObject.get("invite_url")) != null && !node.isJsonNull() && (text = node.getAsString()) != null) {
                    HomeViewModel.this.setInviteUrl(text);
                }

                int count;
                if ((node = jsonObject.get("remain_num")) != null && !node.isJsonNull()) {
                    count = node.getAsInt();
                } else {
                    count = 0;
                }
                // Unlike the postValue calls in onPoints, this uses setValue, so this handler must
                // be delivered on the main thread.
                HomeViewModel.this.getRemainCount().setValue(count);
                if ((node = jsonObject.get("remain_time")) != null && !node.isJsonNull()) {
                    count = node.getAsInt();
                } else {
                    count = 1;
                }
                HomeViewModel.this.getCoolTimeSec().setValue(count);
                // Runs only after both values are set, so the timer uses the new count and cool
                // time.
                HomeViewModel.this.restartCountDown();
            }
        };
        return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().setAircraft()), parser);
    }

    /**
     * Starts a new timer only when the remaining count is 0 to 2 (below the full 3) and the cool time is above 0;
     * otherwise any running timer keeps going. Null values default to 0 and 1, as in
     * loadFlyStatus.
     */
    public final void restartCountDown() {
        Integer remain = this.remainCount.getValue();
        if (remain == null) {
            remain = 0;
        }

        int remainCount = remain;
        Integer coolTime = this.coolTimeSec.getValue();
        if (coolTime == null) {
            coolTime = 1;
        }

        int time = coolTime;
        if (remainCount >= 0 && 3 > remainCount) {
            if (time > 0) {
                CountDownTimer previous;
                if ((previous = this.countDownTimer) != null) {
                    previous.cancel();
                }

                // The duration is the cool time in milliseconds, computed with long arithmetic,
                // with a tick every 5 seconds. Example: a cool time of 90 gives a 90000 ms timer
                // whose ticks set coolTimeSec to the whole seconds left, starting near 90 and
                // dropping by about 5 each tick.
                this.countDownTimer = (CountDownTimer)(new CountDownTimer(time * 1000L, 5000L) {
                    @Override
                    public void onFinish() {
                        // When the timer finishes, a count of 0 or less becomes 1 and any other
                        // count rises by one; for example, 2 becomes 3. The cool time is then
                        // zeroed. The timer does not restart itself, so each run adds at most one.
                        Integer count = HomeViewModel.this.getRemainCount().getValue();
                        if (count == null) {
                            count = 0;
                        }

                        int current = count;
                        // 冷却结束后次数加一
                        HomeViewModel.this.getRemainCount().setValue(current <= 0 ? 1 : current + 1);
                        HomeViewModel.this.getCoolTimeSec().setValue(0);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                        HomeViewModel.this.getCoolTimeSec().setValue((int) (millisUntilFinished / 1000));
                    }
                });
                CountDownTimer timer;
                if ((timer = this.countDownTimer) != null) {
                    timer.start();
                }
            }
        }

    }

    @Override
    protected void onCleared() {
        // Cancelling stops ticks and onFinish from writing to the LiveData after the view model is
        // cleared.
        super.onCleared();
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
        }
    }

    /**
     * loadOnMapChange calls onComplete just before it starts a reload.
     */
    public static abstract class MapLoadCallback {

        public abstract void onComplete();
    }
}
