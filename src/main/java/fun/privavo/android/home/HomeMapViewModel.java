/*
 * Keeps the state of a home map screen and loads moments from the API as RxJava singles.
 * requestMapAreaIfMoved decides whether to call requestMapArea. It drops a call that comes within
 * 1234 ms of the last request. It also drops a call when the zoom is unchanged and the visible box
 * stays inside the box from the last response. requestMapArea records the status and the send
 * time, then posts the area's moments and points to LiveData from a computation thread.
 * loadNearbyMoments reads subscribed moments page by page, appending each non-empty page to
 * relatedMoments without repeating ids. likeSelectedMoment sends a like or unlike request and
 * flips the liked flag in its result callback.
 */
package fun.privavo.android.home;

import com.baidu.mapapi.map.MapStatus;

import fun.privavo.android.ApiMoment;
import fun.privavo.android.MapUtils;
import fun.privavo.android.UiMoment;
import fun.privavo.android.UiMomentMappersKt;
import fun.privavo.android.WindowSize;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResBody;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService.FavourType;
import fun.privavo.android.api.ApiService.CommonMomentListWrap;
import fun.privavo.android.api.ApiService.PointsMomentsWrap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public final class HomeMapViewModel extends androidx.lifecycle.ViewModel {
   /**
    * Zoom of the last area request; requestMapAreaIfMoved compares each new zoom against it.
    * Starts at 16.
    */
   private float zoom = 16.0F;
   /**
    * Last status handed to requestMapArea; null until the first area request.
    */
   private MapStatus mapStatus;
   private boolean refreshEnabled;
   /**
    * Its width and height go with every area request; it stays at this 360x640 default until
    * setViewport accepts a size.
    */
   private WindowSize viewport = new WindowSize(0, 0, 360, 640, 3, null);
   private MainViewModel.MapScope browseWay = MainViewModel.MapScope.WORLD;
   private final androidx.databinding.ObservableParcelable<UiMoment> selectedMoment = new androidx.databinding.ObservableParcelable<>();
   private final androidx.databinding.ObservableField<String> searchText = new androidx.databinding.ObservableField<>("");
   private final androidx.databinding.ObservableInt totalCount = new androidx.databinding.ObservableInt(0);
   private final androidx.lifecycle.MutableLiveData<List<LocationItem>> nearbyItems = new androidx.lifecycle.MutableLiveData<>();
   private final androidx.lifecycle.MutableLiveData<List<UiMoment>> moments = new androidx.lifecycle.MutableLiveData<>();
   /**
    * Box of the last area response, parsed from the response strings, with 0.0 for any side that
    * is missing or not a number. requestMapAreaIfMoved treats a visible area reaching past any
    * side as movement.
    */
   private double boundWest;
   private double boundSouth;
   private double boundEast;
   private double boundNorth;
   private final androidx.lifecycle.MutableLiveData<MainViewModel.LocationCenterMode> locationMode = new androidx.lifecycle.MutableLiveData<>();
   private String title;
   /**
    * Next page for loadNearbyMoments, starting at 1; it only advances after a page that holds
    * moments.
    */
   private int page;
   private final androidx.lifecycle.MutableLiveData<List<UiMoment>> relatedMoments;
   private int scrollPosition;
   private int scrollOffset;
   /**
    * Send time of the last area request, in epoch milliseconds, used by the throttle in
    * requestMapAreaIfMoved.
    */
   private long lastRequestTime;

   public HomeMapViewModel() {
      this.locationMode.setValue(MainViewModel.LocationCenterMode.LOCATION_CENTER);
      this.title = "";
      this.page = 1;
      this.relatedMoments = new androidx.lifecycle.MutableLiveData<>();
   }

   public final MapStatus getMapStatus() {
      return this.mapStatus;
   }

   public final float getZoom() {
      return this.zoom;
   }

   public final void setRefreshEnabled(boolean refreshEnabled) {
      this.refreshEnabled = refreshEnabled;
   }

   public final boolean isRefreshEnabled() {
      return this.refreshEnabled;
   }

   // Sizes below 120x210 are ignored.
   public final void setViewport(WindowSize value) {
      // Both sides must pass, so 100x800 is rejected because its width is below 120, and 120x210
      // is accepted.
      if(value.getWidth() >= 120 && value.getHeight() >= 210) {
         this.viewport = value;
      }
   }

   public final MainViewModel.MapScope getBrowseWay() {
      return this.browseWay;
   }

   public final androidx.databinding.ObservableParcelable<UiMoment> getSelectedMoment() {
      return this.selectedMoment;
   }

   public final androidx.databinding.ObservableField<String> getSearchText() {
      return this.searchText;
   }

   public final androidx.databinding.ObservableInt getTotalCount() {
      return this.totalCount;
   }

   public final androidx.lifecycle.MutableLiveData<List<LocationItem>> getNearbyItems() {
      return this.nearbyItems;
   }

   public final androidx.lifecycle.MutableLiveData<List<UiMoment>> getMoments() {
      return this.moments;
   }

   public final androidx.lifecycle.MutableLiveData<MainViewModel.LocationCenterMode> getLocationMode() {
      return this.locationMode;
   }

   public final void setTitle(String title) {
      this.title = title;
   }

   public final String getTitle() {
      return this.title;
   }

   public final void setPage(int page) {
      this.page = page;
   }

   public final int getPage() {
      return this.page;
   }

   public final androidx.lifecycle.MutableLiveData<List<UiMoment>> getRelatedMoments() {
      return this.relatedMoments;
   }

   public final void setScrollPosition(int scrollPosition) {
      this.scrollPosition = scrollPosition;
   }

   public final int getScrollPosition() {
      return this.scrollPosition;
   }

   public final void setScrollOffset(int scrollOffset) {
      this.scrollOffset = scrollOffset;
   }

   public final int getScrollOffset() {
      return this.scrollOffset;
   }

   public final io.reactivex.disposables.Disposable loadNearbyMoments() {
      // A null or empty page changes nothing, so the page number stays and the next call asks for
      // the same page again.
      kotlin.jvm.functions.Function1<CommonMomentListWrap, kotlin.Unit> onPage = it -> {
         List<ApiMoment> apiMoments = it.getBlogs();
         if(!((Collection)(apiMoments == null ? kotlin.collections.CollectionsKt.emptyList() : apiMoments)).isEmpty()) {
            this.setPage(this.getPage() + 1);
            List<UiMoment> current = this.getRelatedMoments().getValue();
            // The existing list comes first and the new page is appended after it, so in the id
            // check below earlier entries win over repeats from the new page.
            List merged = kotlin.collections.CollectionsKt.toMutableList((Collection)(current == null ? kotlin.collections.CollectionsKt.emptyList() : current));
            androidx.lifecycle.MutableLiveData<List<UiMoment>> related = this.getRelatedMoments();
            merged.addAll((Collection)UiMomentMappersKt.toUiMomentList(apiMoments));
            // Keep only the first moment for each id.
            HashSet<Object> seenIds = new HashSet<>();
            ArrayList<Object> distinct = new ArrayList<>();
            for(Object item : merged) {
               if(seenIds.add(((UiMoment)item).getId())) {
                  distinct.add(item);
               }
            }
            related.setValue(kotlin.collections.CollectionsKt.toList((Iterable)distinct));
         }
         return kotlin.Unit.INSTANCE;
      };
      // The request uses the page value at call time; onPage advances it only after a non-empty
      // response.
      return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().listSubscribedBlogs(this.page)), onPage);
   }

   public final io.reactivex.disposables.Disposable requestMapArea(MapStatus mapStatus) {
      // Stored before the request is sent, so getMapStatus reflects the latest request even while
      // its response is pending.
      this.mapStatus = mapStatus;
      kotlin.jvm.functions.Function1<io.reactivex.Single<ApiResBody<PointsMomentsWrap>>, io.reactivex.disposables.Disposable> subscribeArea = single -> {
         // Results are handled on a computation thread, which is why the LiveData below is updated
         // with postValue and not setValue.
         io.reactivex.Single areaSingle = ApiResponses.apiResponseCommonProcessing(single).observeOn(io.reactivex.schedulers.Schedulers.computation());
         kotlin.jvm.functions.Function1<PointsMomentsWrap, kotlin.Unit> onArea = it -> {
            String west = it.getLeftBottomLon();
            Double westValue = west != null ? kotlin.text.StringsKt.toDoubleOrNull(west) : null;
            // A bound that cannot be parsed becomes 0.0; for example, a west value of "abc" stores
            // 0.0.
            this.boundWest = westValue != null ? westValue : 0.0D;
            String south = it.getLeftBottomLat();
            Double southValue = south != null ? kotlin.text.StringsKt.toDoubleOrNull(south) : null;
            this.boundSouth = southValue != null ? southValue : 0.0D;
            String east = it.getRightTopLon();
            Double eastValue = east != null ? kotlin.text.StringsKt.toDoubleOrNull(east) : null;
            this.boundEast = eastValue != null ? eastValue : 0.0D;
            String north = it.getRightTopLat();
            Double northValue = north != null ? kotlin.text.StringsKt.toDoubleOrNull(north) : null;
            this.boundNorth = northValue != null ? northValue : 0.0D;
            List<ApiMoment> areaMoments = it.getMoments();
            // A response without a moments list posts null, which replaces any earlier list for
            // observers.
            this.getMoments().postValue(areaMoments != null ? UiMomentMappersKt.toUiMomentList(areaMoments) : null);
            List<String> points = it.getPoints();
            this.getNearbyItems().postValue(points != null ? MapUtils.toLatLngOptionList(points) : null);
            return kotlin.Unit.INSTANCE;
         };
         return MapUtils.easySubscribe(areaSingle, onArea);
      };
      // The timestamp is taken at send time, not on response, so the 1234 ms throttle counts from
      // when the request left.
      this.lastRequestTime = System.currentTimeMillis();
      // Arguments go in this order: southwest longitude and latitude, northeast longitude and
      // latitude, viewport width and height, then zoom.
      return subscribeArea.invoke(ApiClient.instance.getRxApi().listWorldPointsByArea(mapStatus.bound.southwest.longitude, mapStatus.bound.southwest.latitude, mapStatus.bound.northeast.longitude, mapStatus.bound.northeast.latitude, this.viewport.getWidth(), this.viewport.getHeight(), mapStatus.zoom));
   }

   /**
    * When bit value 2 is set in mask, the given callback is replaced with null before delegating,
    * so callers can leave it out.
    */
   public static io.reactivex.disposables.Disposable requestMapAreaIfMoved$default(HomeMapViewModel viewModel, MapStatus status, HomeMapViewModel.MapIdleCallback callback, int mask, Object marker) {
      if((mask & 2) != 0) {
         callback = (HomeMapViewModel.MapIdleCallback)null;
      }

      return viewModel.requestMapAreaIfMoved(status, callback);
   }

   // Requests are throttled to one per 1234 ms and only sent when the zoom changed
   // or the visible area left the bounds of the last response.
   public final io.reactivex.disposables.Disposable requestMapAreaIfMoved(MapStatus mapStatus, HomeMapViewModel.MapIdleCallback mapIdleCallback) {
      long now = System.currentTimeMillis();
      // Example: with the last request at 10,000 ms, a call at 11,000 ms gives 1000 < 1234 and
      // returns null, while a call at 11,300 ms goes on.
      if(now - this.lastRequestTime < 1234L) {
         return null;
      } else {
         boolean mapMoved = false;
         // Exact float comparison, so any zoom difference counts as movement, however small.
         if(mapStatus.zoom != this.zoom) {
            mapMoved = true;
         } else {
            com.baidu.mapapi.model.LatLng southwest = mapStatus.bound.southwest;
            // Movement means the visible box reaches past the stored box on some side. Example:
            // stored west 116.0 and visible southwest longitude 115.9 gives 115.9 < 116.0, so the
            // map counts as moved.
            if(southwest.longitude < this.boundWest) {
               mapMoved = true;
            } else if(southwest.latitude < this.boundSouth) {
               mapMoved = true;
            } else {
               com.baidu.mapapi.model.LatLng northeast = mapStatus.bound.northeast;
               if(northeast.longitude > this.boundEast) {
                  mapMoved = true;
               } else if(northeast.latitude > this.boundNorth) {
                  mapMoved = true;
               }
            }
         }

         // Both the throttle and the no-movement case return null, so callers must accept a null
         // Disposable.
         if(!mapMoved) {
            return null;
         } else {
            // The zoom is updated before the request, so the next call compares against this
            // value.
            this.zoom = mapStatus.zoom;
            // The callback runs only when a request is about to be sent, and runs before it.
            if(mapIdleCallback != null) {
               mapIdleCallback.onComplete();
            }

            return this.requestMapArea(mapStatus);
         }
      }
   }

   public final io.reactivex.disposables.Disposable likeSelectedMoment() {
      // With no selected moment, nothing is sent and null is returned.
      UiMoment moment = this.selectedMoment.get();
      if(moment != null) {
         // The request type comes from the current flag: a liked moment sends UNLIKE, otherwise
         // LIKE. The flag itself only flips inside LikeToggleCallback.
         return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().favourBlog(moment.getId(), moment.getIsLiked().get() ? FavourType.UNLIKE.getValue() : FavourType.LIKE.getValue())), new LikeToggleCallback(moment));
      }

      return null;
   }

   public final io.reactivex.disposables.Disposable loadMoment(String momentId) {
      // The response goes to easySubscribe without a result handler; this class stores nothing
      // from it.
      return MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().viewBlog(momentId)));
   }

   /**
    * requestMapAreaIfMoved calls onComplete just before it sends a new area request, and not when
    * the call is throttled or the map has not moved.
    */
   public abstract static class MapIdleCallback {
      public abstract void onComplete();
   }
}
