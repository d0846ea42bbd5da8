/*
 * Gives the app's activities a shared base. onCreate calls the push helper's initPush, onResume
 * and onPause report to MobclickAgent, and a lazily built CompositeDisposable is disposed in
 * onDestroy. Back presses first go through VisibleFragmentChecker, and activity results are passed
 * on to the fragment tagged "moment_share". It also offers keyboard show and hide helpers, a
 * lazily computed WindowSize and a per-id view lookup cache.
 */
package fun.privavo.android.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.MapUtils;
import fun.privavo.android.WindowSize;
import fun.privavo.android.push.GeTuiPushHelper;

import java.util.HashMap;

public abstract class BaseActivity extends AppCompatActivity implements
        FragmentDetachListener {
    /**
     * The getters read entry 0 for compositeDisposable and entry 1 for windowSize, so the order of
     * this array must match them.
     */
    static final /* synthetic */ KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseActivity.class), "compositeDisposable", "getCompositeDisposable()Lio/reactivex/disposables/CompositeDisposable;")), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseActivity.class), "windowSize", "getWindowSize()Lfun/privavo/android/WindowSize;"))};
    /**
     * Maps a view id to the view found for it; it stays null until the first lookup.
     */
    private HashMap _$_findViewCache;
    /**
     * The CompositeDisposable is built on the first getCompositeDisposable call and then reused
     * for the activity's lifetime.
     */
    private final Lazy compositeDisposableLazy = LazyKt.lazy((Function0) CompositeDisposableFactory.INSTANCE);
    /**
     * The screen size is measured once, on first access, and the same WindowSize is returned
     * afterwards.
     */
    private final Lazy windowSizeLazy = LazyKt.lazy(new WindowSizeLambda(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPush is called with this activity every time any subclass is created.
        GeTuiPushHelper.instance.initPush(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        // The analytics pause is reported before super.onPause, mirroring onResume, which reports
        // after super.onResume.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing before super cancels subscriptions while the activity still exists; after
        // this, RxJava disposes any disposable added to the container at once.
        getCompositeDisposable().dispose();
        super.onDestroy();
    }

    /**
     * The method is final, so subclasses change back behaviour by overriding superOnBackPressed.
     * The default only runs when no child fragment handled the press.
     */
    @Override
    public final void onBackPressed() {
        if (!VisibleFragmentChecker.INSTANCE.hasVisibleFragment(this)) {
            superOnBackPressed();
        }
    }

    protected void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the fragment tagged "moment_share", and only if it implements
        // ActivityResultListener; otherwise nothing is forwarded.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("moment_share");
        if (!(fragment instanceof ActivityResultListener)) {
            fragment = null;
        }
        ActivityResultListener activityResultListener = (ActivityResultListener) fragment;
        if (activityResultListener != null) {
            activityResultListener.onActivityResult2(requestCode, resultCode, data);
        }
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View findViewById = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A null result is stored too, but because get then returns null, the next call looks it
        // up again.
        if (findViewById == null) {
            findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    public CompositeDisposable getCompositeDisposable() {
        Lazy lazy = this.compositeDisposableLazy;
        KProperty kProperty = delegatedProperties[0];
        return (CompositeDisposable) lazy.getValue();
    }

    public final WindowSize getWindowSize() {
        Lazy lazy = this.windowSizeLazy;
        KProperty kProperty = delegatedProperties[1];
        return (WindowSize) lazy.getValue();
    }

    static final class CompositeDisposableFactory extends Lambda implements Function0 {
        public static final CompositeDisposableFactory INSTANCE = new CompositeDisposableFactory();

        CompositeDisposableFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return create();
        }

        public final CompositeDisposable create() {
            return new CompositeDisposable();
        }
    }

    static final class WindowSizeLambda extends Lambda implements Function0 {
        private final BaseActivity activity;

        WindowSizeLambda(BaseActivity activity) {
            super(0);
            this.activity = activity;
        }

        @Override
        public Object invoke() {
            return create();
        }

        public final WindowSize create() {
            WindowManager windowManager = activity.getWindowManager();
            // The check throws at once if getWindowManager returned null, before the screen size
            // is measured.
            Intrinsics.checkExpressionValueIsNotNull(windowManager, "windowManager");
            return MapUtils.getScreenSize(windowManager);
        }
    }

    public final void hideSoftInputKeyboard() {
        IBinder windowToken;
        Window window = getWindow();
        View decorView = window != null ? window.getDecorView() : null;
        // Hiding the keyboard needs the decor view's window token; if there is no window, no decor
        // view or no token, nothing happens. "input_method" is the name of the platform input
        // method service.
        if (decorView != null && (windowToken = decorView.getWindowToken()) != null) {
            Object systemService = getSystemService("input_method");
            if (!(systemService instanceof InputMethodManager)) {
                systemService = null;
            }
            InputMethodManager inputMethodManager2 = (InputMethodManager) systemService;
            if (inputMethodManager2 != null) {
                inputMethodManager2.hideSoftInputFromWindow(windowToken, 0);
            }
        }
    }

    public final <T extends EditText> void showSoftInputKeyboard(final T t) {
        View decorView;
        Intrinsics.checkParameterIsNotNull(t, "view");
        Window window = getWindow();
        if (window != null && (decorView = window.getDecorView()) != null) {
            // The 200 ms delay lets the view be laid out and attached before it takes focus and
            // the keyboard is asked for.
            decorView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 0 is View.VISIBLE, so a hidden or gone field is made visible before it is
                    // focused.
                    if (t.getVisibility() != 0) {
                        t.setVisibility(0);
                    }
                    if (!t.isFocusable()) {
                        t.setFocusable(true);
                    }
                    if (!t.isFocused()) {
                        t.requestFocus();
                    }
                    Object systemService = BaseActivity.this.getSystemService("input_method");
                    if (!(systemService instanceof InputMethodManager)) {
                        systemService = null;
                    }
                    InputMethodManager inputMethodManager = (InputMethodManager) systemService;
                    if (inputMethodManager != null) {
                        inputMethodManager.showSoftInput(t, 0);
                    }
                }
            }, 200);
        }
    }

    /**
     * Only checks that the name is not null; there is no other handling here.
     */
    @Override
    public synchronized void onDetachFragment(String str) {
        Intrinsics.checkParameterIsNotNull(str, "classSimpleName");
    }

}
