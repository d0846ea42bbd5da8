/*
 * Base for dialog fragments that size their window from getDialogWidth. On every resume, the width
 * is converted to pixels, kept between 25% and 95% of the screen width, and written to the dialog
 * window. A lazily built CompositeDisposable is cleared when the view is destroyed and disposed
 * when the fragment is destroyed. A per-id view cache is dropped along with the view.
 */
package fun.privavo.android.common;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.math.MathKt;
import kotlin.reflect.KProperty;

import fun.privavo.android.MapUtils;

import java.util.HashMap;

public abstract class BaseDialogFragment extends DialogFragment {
    static final /* synthetic */ KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseDialogFragment.class), "compositeDisposable", "getCompositeDisposable()Lio/reactivex/disposables/CompositeDisposable;"))};
    private HashMap _$_findViewCache;
    private final Lazy compositeDisposableLazy = LazyKt.lazy((Function0) CompositeDisposableFactory.INSTANCE);

    @Override
    public void onResume() {
        super.onResume();
        // getDialogWidth is passed through MapUtils.identityInt and then MapUtils.dpToPx to get
        // the pixel width.
        int dialogWidth = MapUtils.dpToPx(MapUtils.identityInt(getDialogWidth()));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(displayMetrics);
                }
            }
        }
        // If the display metrics could not be read, widthPixels stays 0 and no limit is applied.
        // Example: on a 1080 px screen the bounds are 270 and 1026, so a 1200 px request becomes
        // 1026 and a 200 px request becomes 270.
        int i = displayMetrics.widthPixels;
        if (i > 0) {
            double d = (double) i;
            Double.isNaN(d);
            int roundToInt = MathKt.roundToInt(0.25d * d);
            Double.isNaN(d);
            int roundToInt2 = MathKt.roundToInt(d * 0.95d);
            if (dialogWidth > roundToInt2) {
                dialogWidth = roundToInt2;
            }
            if (dialogWidth < roundToInt) {
                dialogWidth = roundToInt;
            }
        }
        android.view.WindowManager.LayoutParams layoutParams = null;
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            layoutParams = window.getAttributes();
        }
        // The width is written into the window's own attributes, and setAttributes then applies
        // them; without a dialog window, neither step happens.
        if (layoutParams != null) {
            layoutParams.width = dialogWidth;
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            Window window2 = dialog2.getWindow();
            if (window2 != null) {
                window2.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Subclasses return the wanted width in dp; onResume converts it to pixels.
     */
    public abstract int getDialogWidth();

    @Override
    public void onDestroyView() {
        // clear() leaves the container usable for the next view, and dispose() in onDestroy ends
        // it for good.
        getCompositeDisposable3().clear();
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        getCompositeDisposable3().dispose();
        super.onDestroy();
    }

    public CompositeDisposable getCompositeDisposable3() {
        Lazy lazy = this.compositeDisposableLazy;
        KProperty kProperty = delegatedProperties[0];
        return (CompositeDisposable) lazy.getValue();
    }

    public void clearViewCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Returns null when the fragment has no view yet; that miss is not cached, so a later call
     * tries again.
     */
    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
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
}
