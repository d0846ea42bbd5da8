/*
 * Shows a diagnosis screen for whether the app can get a location fix, and lets the user repair
 * what is missing. Each time the window gains focus it disables the confirm button, asks
 * CommonLocation for a location, and shows a loading or failure status based on permissions and
 * enabled providers. When a location is received, the listener re-checks through LocationUtils and
 * either shows success and enables confirm or keeps confirm disabled. Taps on the GPS row open
 * system location settings, and taps on the permission row go through LocationPermissionHelper or
 * the app details page. Click subscriptions are added to the base activity's composite disposable,
 * and permission results are forwarded to LocationPermissionHelper.
 */
package fun.privavo.android.common.location;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import fun.privavo.android.GeoLocation;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.CommonLocation;

import java.util.HashMap;

public final class LocationDiagnosisActivity extends BaseActivity {
    /**
     * Created in onCreate and used again in onWindowFocusChanged, so it is null only before
     * onCreate runs.
     */
    private CommonLocation location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_location_acti_diagnosis);
        location = new CommonLocation(this);
        // The listener ignores the received GeoLocation's values and re-checks state through
        // LocationUtils.hasCurrentLocation, which reads MapUtils' location live data instead.
        location.addReceivedListener((Function1) new Function1<GeoLocation, Unit>() {
            @Override
            public Unit invoke(GeoLocation it) {
                this.updateStatus(it);
                return Unit.INSTANCE;
            }

            public final void updateStatus(GeoLocation it) {
                // Success needs permissions, an enabled provider and a stored location that is not
                // the (-90, -90) placeholder. Otherwise only the confirm button changes, so the
                // loading or failure status set in onWindowFocusChanged stays on screen.
                if (LocationUtils.INSTANCE.hasCurrentLocation(LocationDiagnosisActivity.this)) {
                    ((ImageView) LocationDiagnosisActivity.this._$_findCachedViewById(R.id.location_status_sdv)).setImageResource(R.drawable.location_bg_status_success);

                    TextView statusText = (TextView) LocationDiagnosisActivity.this._$_findCachedViewById(R.id.location_status_tv);
                    statusText.setText(LocationDiagnosisActivity.this.getString(R.string.location_status_success));
                    Button confirmButton = (Button) LocationDiagnosisActivity.this._$_findCachedViewById(R.id.location_diagnosis_confirm_btn);

                    confirmButton.setEnabled(true);
                } else {
                    Button confirmButton = (Button) LocationDiagnosisActivity.this._$_findCachedViewById(R.id.location_diagnosis_confirm_btn);
                    confirmButton.setEnabled(false);
                }

            }
        });
        // Lets CommonLocation follow this activity's lifecycle; the cast fails at runtime unless
        // CommonLocation implements LifecycleObserver.
        this.getLifecycle().addObserver((LifecycleObserver) this.location);
        View gpsServiceLayout = this._$_findCachedViewById(R.id.location_gps_service_layout);
        Disposable gpsServiceDisposable = MapUtils.throttledClicks(gpsServiceLayout).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                openLocationSourceSettings();
            }
        });
        // Ties the subscription to the base activity's disposable container, so it lives as long
        // as that container does.
        DisposableKt.addTo(gpsServiceDisposable, this.getCompositeDisposable());
        View permissionLayout = this._$_findCachedViewById(R.id.location_permission_layout);
        Disposable permissionDisposable = MapUtils.throttledClicks(permissionLayout).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                // Once permissions are held, a new request cannot change anything, so the app
                // details page is opened instead. Without them, the helper either reports a grant
                // or shows the system dialog.
                if (LocationUtils.INSTANCE.hasLocationPermissions(LocationDiagnosisActivity.this))
                    openAppDetailsSettings();
                else
                    LocationPermissionHelper.requestLocationPermission(LocationDiagnosisActivity.this);
            }
        });
        DisposableKt.addTo(permissionDisposable, this.getCompositeDisposable());
        ImageButton backButton = (ImageButton) this._$_findCachedViewById(R.id.up_back_ibn);

        Disposable backDisposable = MapUtils.throttledClicks((View) backButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
               finish();
            }
        });
        DisposableKt.addTo(backDisposable, this.getCompositeDisposable());
        // Confirm and back both just finish the activity; confirm only becomes usable after the
        // listener reports a valid location.
        Button confirmButton = (Button) this._$_findCachedViewById(R.id.location_diagnosis_confirm_btn);

        Disposable confirmDisposable = MapUtils.throttledClicks((View) confirmButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
               finish();
            }
        });
        DisposableKt.addTo(confirmDisposable, this.getCompositeDisposable());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus returns after the settings pages or the permission dialog close, so the status is
        // re-evaluated after every change the user may have made there.
        if (hasFocus) {
            Button confirmButton = (Button) this._$_findCachedViewById(R.id.location_diagnosis_confirm_btn);
            // Disabled before the new request so that only a success reported after this point can
            // enable it again.
            confirmButton.setEnabled(false);
            CommonLocation commonLocation = this.location;

            commonLocation.requestLocation();
            // canObtainLocation checks permissions and providers but not whether a fix exists yet,
            // which is why the positive case shows loading rather than success.
            if (LocationUtils.INSTANCE.canObtainLocation(this)) {
                ((ImageView) this._$_findCachedViewById(R.id.location_status_sdv)).setImageResource(R.drawable.location_bg_status_loading);
                TextView statusText = (TextView) this._$_findCachedViewById(R.id.location_status_tv);
                statusText.setText(this.getString(R.string.location_status_loading));
            } else {
                ((ImageView) this._$_findCachedViewById(R.id.location_status_sdv)).setImageResource(R.drawable.location_bg_status_failure);
                TextView statusText = (TextView) this._$_findCachedViewById(R.id.location_status_tv);
                statusText.setText(this.getString(R.string.location_status_failure));
            }
        }
    }

    private final void openAppDetailsSettings() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", this.getPackageName(), (String) null));
        // No result handling for request code 1 happens in this class; the refresh on return comes
        // from onWindowFocusChanged.
        this.startActivityForResult(intent, 1);
    }

    /**
     * Public entry point so LocationPermissionHelper can open the details page after a denial with
     * no rationale to show.
     */
    public final void openAppSettingsPage() {
        this.openAppDetailsSettings();
    }

    /**
     * Called by the helper when permissions are held or granted. It does nothing itself, because
     * the status refresh happens when the window regains focus.
     */
    public final void onLocationPermissionGranted() {
    }

    private final void openLocationSourceSettings() {
        Intent intent = new Intent();
        intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
        intent.setFlags(268435456);
        this.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper ignores results whose request code is not its own.
        LocationPermissionHelper.onLocationPermissionResult(this, requestCode, grantResults);
    }

    /**
     * Maps view ids to found views; it stays null until the first lookup.
     */
    private HashMap viewCache4;

    @Override
    public void _$_clearFindViewByIdCache() {if(viewCache4 != null)viewCache4.clear();}
    @Override
    public View _$_findCachedViewById(int id) { if(viewCache4 == null) viewCache4 = new HashMap(); View view = (View)viewCache4.get(id);
        if(view == null) { view = findViewById(id); viewCache4.put(id, view); } return view; }
}
