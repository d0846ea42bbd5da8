/*
 * onCreate starts an account count on the io scheduler, sets the layout, starts the splash image
 * request and asks for location permission. Gaining focus subscribes to the stored-user query.
 * After a fixed delay, that query picks the main screen or the login screen. Both navigation
 * helpers forward to the next screen, finish this activity and apply a fade. Every Rx subscription
 * goes into the composite disposable inherited from BaseActivity. The splash view is reached
 * through a per-activity view cache.
 */
package fun.privavo.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;

import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.AcDatabase;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.home.MainWorldActivity;
import fun.privavo.android.user.sign.LoginRegisterActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Splash screen. Deletes invalid stored accounts, loads the splash image and asks for location permission,
 * then routes to the main or the login screen once the window has focus.
 */
public final class LauncherActivity extends BaseActivity {
    private HashMap _$_findViewCache;

    /**
     * This is the splash wait used in onWindowFocusChanged; together with delayUnit it holds
     * navigation back for 2500 ms.
     */
    private final long delayMillis = 2500;

    private final TimeUnit delayUnit = TimeUnit.MILLISECONDS;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCompositeDisposable().add(io.reactivex.Maybe.create(new io.reactivex.MaybeOnSubscribe() {
            @Override
            public final void subscribe(io.reactivex.MaybeEmitter emitter) {
                AcDatabase.companion.getInstance(LauncherActivity.this).accountDao().count();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe());
        // The layout must be set before initSplashImage, whose callbacks look up
        // splash_container_sdv in it.
        setContentView(R.layout.app_launcher_acti);
        initSplashImage();
        LocationPermissionUtil.requestLocationPermission(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Losing focus does nothing. delay is called with delayError true, so a failed lookup also
        // waits the full 2500 ms before the login screen opens. Both outcomes arrive on the main
        // thread, where the activity switch is made.
        if (hasFocus) {
            // After the splash delay a stored account opens the main screen, a failure opens the login screen
            getCompositeDisposable().add(
                    AcDatabase.companion.getInstance(this).accountDao().observeUser()
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .delay(delayMillis, delayUnit, true)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<DbAccount>() {
                        @Override
                        public final void accept(DbAccount account) {
                            startMainActivity();
                        }
                    }, new io.reactivex.functions.Consumer<Throwable>() {
                        @Override
                        public final void accept(Throwable error) {
                            startLoginActivity();
                            logging.Timber.error(error);
                        }
                    }));
        }
    }

    /**
     * Requests the app control config and passes it through the shared API response handling. The
     * success callback shows the returned launch image and the error callback sets a fixed string
     * as the image URI. addTo puts the subscription into the activity's composite disposable.
     */
    private final void initSplashImage() {
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.appSubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().getAppControl()), new SplashImageSuccess() {
            @Override
            public Unit invoke(ApiService.LaunchConfig launchConfig) {
                SimpleDraweeView splash_container_sdv = (SimpleDraweeView) LauncherActivity.this._$_findCachedViewById(R.id.splash_container_sdv);
                splash_container_sdv.setImageURI(launchConfig.getLaunchImageUrl());
                return Unit.INSTANCE;
            }
        }, new SplashImageError() {
            @Override
            public Unit invoke(Throwable throwable) {
                SimpleDraweeView splash_container_sdv = (SimpleDraweeView) LauncherActivity.this._$_findCachedViewById(R.id.splash_container_sdv);
                splash_container_sdv.setImageURI("showing default error image");
                return Unit.INSTANCE;
            }
        }), getCompositeDisposable());
    }

    private final void startMainActivity() {
        Intent launchIntent = getIntent();
        // A missing extra counts as false. The value is copied onto the new intent so
        // MainWorldActivity receives the same flag.
        boolean flag = launchIntent.getBooleanExtra("is_start_by_notification", false);
        logging.Timber.debug("appState laun" + String.valueOf(flag));
        Intent intent = new Intent();
        intent.putExtra("is_start_by_notification", flag);
        intent.setClass(LauncherActivity.this, MainWorldActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack. overridePendingTransition, called right
        // after, sets the fade for this switch.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private final void startLoginActivity() {
        Intent intent = new Intent();
        intent.setClass(LauncherActivity.this, LoginRegisterActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to LocationPermissionUtil, pairing with the request made in onCreate.
        LocationPermissionUtil.onLocationPermissionResult(this, requestCode, grantResults);
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Looks a view up once and keeps it by id for later calls. A null lookup is stored too, but
     * because get then returns null, the next call searches again.
     */
    @Override
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    public final void noOp() {
    }

    /**
     * These are Kotlin function objects of arity one, passed to MapUtils.appSubscribe as its
     * success and error callbacks.
     */
    private abstract static class SplashImageSuccess extends Lambda<Unit> implements Function1<ApiService.LaunchConfig, Unit> {
        public abstract Unit invoke(ApiService.LaunchConfig launchConfig);

        public SplashImageSuccess() {
            super(1);
        }
    }

    private abstract static class SplashImageError extends Lambda<Unit> implements Function1<Throwable, Unit> {
        public abstract Unit invoke(Throwable throwable);

        SplashImageError() {
            super(1);
        }
    }
}
