/*
 * Static helpers for map and screen code: pixel and dp conversion by system density, screen size,
 * LiveData null filtering, lng-lat string parsing, and RxJava subscribe and click helpers. The
 * static block builds the shared location LiveData, the lng-lat Regex and a heatmap gradient; the
 * three lng-lat helpers all check strings against that one Regex and fall back to -90 for both
 * coordinates when it fails. The subscribe helpers wrap callbacks in FunctionConsumer, use a no-op
 * function for a missing onSuccess, and log every error through Timber.
 */
package fun.privavo.android;

import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.model.LatLng;
import com.jakewharton.rxbinding2.view.RxView;

import fun.privavo.android.home.LocationItem;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import logging.Timber;

public final class MapUtils {
   /**
    * Shared by every caller; it starts with no value and receives a placeholder location once the
    * main thread runs the task posted in the static block.
    */
   private static final MutableLiveData<GeoLocation> locationLiveData;
   /**
    * Serves as both a validity check and a format rule: every string that reaches split below has
    * matched it, so it has exactly one comma and two parseable numbers.
    */
   private static final Regex lngLatPattern;
   private static final int[] gradientColors;
   private static final float[] gradientStartPositions;
   private static final Gradient heatmapGradient;

   /**
    * Uses the system display density, not that of a particular context. Example: 300 px at density
    * 2.0 gives 150.0, which is then passed to roundToInt.
    */
   public static final int pxToDp(int px) {
      Resources resources = Resources.getSystem();
      Intrinsics.checkExpressionValueIsNotNull(resources, "Resources.getSystem()");
      return kotlin.math.MathKt.roundToInt((float)px / resources.getDisplayMetrics().density);
   }

   /**
    * Example: 24 dp at density 3.0 gives 72.0 before it goes to roundToInt.
    */
   public static final int dpToPx(int dp) {
      Resources resources = Resources.getSystem();
      Intrinsics.checkExpressionValueIsNotNull(resources, "Resources.getSystem()");
      return kotlin.math.MathKt.roundToInt((float)dp * resources.getDisplayMetrics().density);
   }

   /**
    * Unlike dpToPx, keeps the fraction: 1.5 dp at density 3.0 returns 4.5.
    */
   public static final float dpToPxFloat(float dp) {
      Resources resources = Resources.getSystem();
      Intrinsics.checkExpressionValueIsNotNull(resources, "Resources.getSystem()");
      return dp * resources.getDisplayMetrics().density;
   }

   /**
    * Reads the default display's metrics into a fresh DisplayMetrics, then passes the width and
    * height in pixels followed by the same values converted with pxToDp.
    */
   public static final WindowSize getScreenSize(WindowManager windowManager) {
      Intrinsics.checkParameterIsNotNull(windowManager, "windowManager");
      DisplayMetrics metrics = new DisplayMetrics();
      windowManager.getDefaultDisplay().getMetrics(metrics);
      int wPx = metrics.widthPixels;
      int hPx = metrics.heightPixels;
      return new WindowSize(wPx, hPx, pxToDp(identityIntAlt(wPx)), pxToDp(identityIntAlt(hPx)));
   }

   /**
    * Returns a mediator that forwards each non-null value from source and drops nulls, so it keeps
    * its last non-null value. As a MediatorLiveData, it listens to source only while it has an
    * active observer.
    */
   public static final <T> NonNullLiveData<T> nonNull(LiveData<T> source) {
      Intrinsics.checkParameterIsNotNull(source, "source");
      final NonNullLiveData<T> result = new NonNullLiveData<>();
      result.addSource(source, new Observer<T>() {
         @Override public final void onChanged(T it) {
            if (it != null) {
               result.setValue(it);
            }

         }
      });
      return result;
   }

   /**
    * Calls observer only for non-null values, and only while owner is at least started, as
    * LiveData.observe does; the observation ends when owner is destroyed.
    */
   public static final <T> void observeNonNull(NonNullLiveData<T> liveData, LifecycleOwner owner, final Function1<? super T, Unit> observer) {
      Intrinsics.checkParameterIsNotNull(liveData, "liveData");
      Intrinsics.checkParameterIsNotNull(owner, "owner");
      Intrinsics.checkParameterIsNotNull(observer, "observer");
      liveData.observe(owner, new Observer<T>() {
         @Override public final void onChanged(T it) {
            if (it != null) {
               observer.invoke(it);
            }

         }
      });
   }

   public static final MutableLiveData<GeoLocation> getLocationLiveData() {
      return locationLiveData;
   }

   public static final LatLng toLatLng(GeoLocation location) {
      Intrinsics.checkParameterIsNotNull(location, "location");
      return new LatLng(location.getLatitude(), location.getLongitude());
   }

   /**
    * Returns its argument unchanged; identityIntAlt below does the same.
    */
   public static final int identityInt(int value) {
      return value;
   }

   public static final int identityIntAlt(int i) {
      return i;
   }

   public static final Regex getLngLatPattern() {
      return lngLatPattern;
   }

   /**
    * Returns lngLat unchanged when it matches the pattern; otherwise logs at info level and
    * returns the fixed string "-90.000000,-90.000000".
    */
   public static final String sanitizeLngLat(String lngLat) {
      Intrinsics.checkParameterIsNotNull(lngLat, "lngLat");
      if (!lngLatPattern.matches(lngLat)) {
         Timber.info("INVALID ApiPoint string format, return a random \"lng,lat\"");
         Object[] args = new Object[]{-90.0D};
         // Locale.US keeps the decimal separator a dot whatever the device locale, which the
         // pattern requires; %.6f gives six decimals, within the pattern's 1 to 15.
         String lng = String.format(Locale.US, "%.6f", Arrays.copyOf(args, args.length));
         Intrinsics.checkExpressionValueIsNotNull(lng, "java.lang.String.format(this, *args)");
         args = new Object[]{-90.0D};
         String lat = String.format(Locale.US, "%.6f", Arrays.copyOf(args, args.length));
         Intrinsics.checkExpressionValueIsNotNull(lat, "java.lang.String.format(this, *args)");
         StringBuilder builder = new StringBuilder();
         lngLat = builder.append(lng).append(",").append(lat).toString();
      }

      return lngLat;
   }

   // The string is "lng,lat", while LatLng takes the latitude first.
   public static final LatLng parseLatLng(String lngLat) {
      Intrinsics.checkParameterIsNotNull(lngLat, "lngLat");
      LatLng latLng;
      if (lngLatPattern.matches(lngLat)) {
         // A limit of 0 means no limit, and the earlier match guarantees two parts. Example:
         // "116.404,39.915" becomes LatLng(39.915, 116.404).
         List ll = kotlin.text.StringsKt.split(lngLat, new String[]{","}, false, 0);
         latLng = new LatLng(Double.parseDouble((String)ll.get(1)), Double.parseDouble((String)ll.get(0)));
      } else {
         Timber.warn("INVALID ApiPoint string format, return a random LatLng");
         // Any non-matching string, such as "116,39.9" with no dot in the longitude, yields this
         // fixed LatLng and a warning log.
         latLng = new LatLng(-90.0D, -90.0D);
      }

      return latLng;
   }

   /**
    * Builds one LocationItem per matching string, in input order, with the position parsed as in
    * parseLatLng. Non-matching strings are logged and skipped, so the result can be shorter than
    * the input, and it is empty for an empty list.
    */
   public static final List<LocationItem> toLatLngOptionList(List<String> lngLats) {
      Intrinsics.checkParameterIsNotNull(lngLats, "lngLats");
      Collection destination = (Collection)(new ArrayList());
      Iterator iterator = lngLats.iterator();

      while(iterator.hasNext()) {
         String it = (String)iterator.next();
         if (lngLatPattern.matches(it)) {
            List ll = kotlin.text.StringsKt.split(it, new String[]{","}, false, 0);
            LocationItem li = new LocationItem();
            li.setPosition(new LatLng(Double.parseDouble((String)ll.get(1)), Double.parseDouble((String)ll.get(0))));
            destination.add(li);
         } else {
            Timber.info("Has INVALID ApiPoint string in list, just jump over it...");
         }
      }

      return kotlin.collections.CollectionsKt.toList((Iterable)((List)destination));
   }

   public static final void logThrowable(Throwable throwable) {
      Intrinsics.checkParameterIsNotNull(throwable, "throwable");
      Timber.error(throwable);
   }

   // Errors are always logged before they reach onError.
   public static final <T> Disposable appSubscribe(io.reactivex.Single<T> single, Function1<? super T, Unit> onSuccess, final Function1<? super Throwable, Unit> onError) {
      Object successConsumer = onSuccess;
      Intrinsics.checkParameterIsNotNull(single, "single");
      // A missing onSuccess becomes the shared no-op, so success values are simply dropped.
      if (onSuccess == null) {
         onSuccess = NoopFunction1.INSTANCE;
         successConsumer = onSuccess;
      }

      // onSuccess is non-null by this point, so the success consumer is always a FunctionConsumer.
      // The returned Disposable is the caller's only handle for cancelling the subscription.
      Disposable disposable = single.subscribe((Consumer)(onSuccess != null ? new FunctionConsumer(onSuccess) : successConsumer), new Consumer<Throwable>() {
         @Override public final void accept(Throwable it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            MapUtils.logThrowable(it);
            Function1 errorHandler = onError;
            if (errorHandler != null) {
               errorHandler.invoke(it);
            }

         }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "this.subscribe(onSuccess…  onError?.invoke(it)\n  }");
      return disposable;
   }

   /**
    * Subscribes with no error callback, so failures are only logged.
    */
   public static final <T> Disposable easySubscribe(io.reactivex.Single<T> single, Function1<? super T, Unit> onSuccess) {
      Intrinsics.checkParameterIsNotNull(single, "single");
      Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
      return appSubscribe(single, onSuccess, null);
   }

   /**
    * Runs the Single only for its side effects: values are ignored and errors are only logged.
    */
   public static final <T> Disposable easySubscribe(io.reactivex.Single<T> single) {
      Intrinsics.checkParameterIsNotNull(single, "single");
      return appSubscribe(single, null, null);
   }

   /**
    * Same handling as the other appSubscribe overload, for Flowable sources.
    */
   public static final <T> Disposable appSubscribe(io.reactivex.Flowable<T> flowable, Function1<? super T, Unit> onSuccess, final Function1<? super Throwable, Unit> onError) {
      Object successConsumer = onSuccess;
      Intrinsics.checkParameterIsNotNull(flowable, "flowable");
      if (onSuccess == null) {
         onSuccess = NoopFunction2.INSTANCE;
         successConsumer = onSuccess;
      }

      // As in the Single overload, onSuccess is never null here.
      Disposable disposable = flowable.subscribe((Consumer)(onSuccess != null ? new FunctionConsumer(onSuccess) : successConsumer), new Consumer<Throwable>() {
         @Override public final void accept(Throwable it) {
            Intrinsics.checkExpressionValueIsNotNull(it, "it");
            MapUtils.logThrowable(it);
            Function1 errorHandler = onError;
            if (errorHandler != null) {
               errorHandler.invoke(it);
            }

         }
      });
      Intrinsics.checkExpressionValueIsNotNull(disposable, "this.subscribe(onSuccess…  onError?.invoke(it)\n  }");
      return disposable;
   }

   /**
    * Flowable counterpart of the Single easySubscribe that takes a callback.
    */
   public static final <T> Disposable easySubscribe(io.reactivex.Flowable<T> flowable, Function1<? super T, Unit> onSuccess) {
      Intrinsics.checkParameterIsNotNull(flowable, "flowable");
      Intrinsics.checkParameterIsNotNull(onSuccess, "onSuccess");
      return appSubscribe(flowable, onSuccess, null);
   }

   /**
    * Passes the first click and drops any others that arrive within the next 1000 ms, so a quick
    * double tap fires once.
    */
   public static final Observable<Object> throttledClicks(View view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Observable<Object> clicks = RxView.clicks(view).throttleFirst(1000L, TimeUnit.MILLISECONDS);
      Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(this).thro\u2026R, TimeUnit.MILLISECONDS)");
      return clicks;
   }

   /**
    * Same 1000 ms throttle as throttledClicks.
    */
   public static final Observable<Object> throttledClicks2(View view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      Observable<Object> clicks = RxView.clicks(view).throttleFirst(1000L, TimeUnit.MILLISECONDS);
      Intrinsics.checkExpressionValueIsNotNull(clicks, "RxView.clicks(view).thro…R, TimeUnit.MILLISECONDS)");
      return clicks;
   }

   static {
      final MutableLiveData<GeoLocation> liveData = new MutableLiveData<>();
      // setValue must run on the main thread, so the placeholder is posted there instead of being
      // set during class loading; reading the LiveData before that task runs gives no value.
      AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
         @Override public final void run() {
            // Mask 12 sets bits 4 and 8, so the GeoLocation gets radius 0 and adCode "0" instead
            // of the null passed here.
            liveData.setValue(new GeoLocation(-90.0D, -90.0D, 0.0D, (String)null, 12, (DefaultConstructorMarker)null));
         }
      });
      locationLiveData = liveData;
      // Longitude comes first with 1 to 3 leading digits, latitude with 1 or 2. After a dot,
      // each has 1 to 15 digits, and either may start with a minus.
      lngLatPattern = new Regex("-?[0-9]{1,3}\\.[0-9]{1,15},-?[0-9]{1,2}\\.[0-9]{1,15}");
      // Colors pair by index with the start positions: the first color starts at 0.4, the second
      // at 0.8 and the third at 1.0, and both arrays have three entries.
      gradientColors = new int[]{Color.rgb(155, 255, 91), Color.rgb(255, 213, 0), Color.rgb(255, 47, 0)};
      gradientStartPositions = new float[]{0.4F, 0.8F, 1.0F};
      heatmapGradient = new Gradient(gradientColors, gradientStartPositions);
   }
}
