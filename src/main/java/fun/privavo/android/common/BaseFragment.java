/*
 * Base fragment that ties shared services to the fragment lifecycle. Analytics page-start and
 * page-end events go out around resume and pause under the runtime class name. A lazily created
 * CompositeDisposable is cleared when the view is destroyed and disposed when the fragment is
 * destroyed. A view-id cache fills on lookup and empties with the view. Back presses are first
 * offered to VisibleFragmentChecker for visible child fragments and then to the overridable
 * shouldHandleBackPress. On detach, the hosting activity is told the fragment's simple name if it
 * implements FragmentDetachListener.
 */
package fun.privavo.android.common;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.MapUtils;
import fun.privavo.android.WindowSize;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;

/**
 * 所有Android Fragment的基类
 *
 * 1. 实现了当子Fragment显示时会拦截返回
 * 2. 处理CompositeDisposable的dispose时机
 * 3. 页面统计
 */
public class BaseFragment extends Fragment implements BackPressHandler {

    /**
     * Maps a view id to what findViewById returned. It is created on the first lookup and emptied
     * in onDestroyView, so views from a destroyed hierarchy are not handed out again. A lookup
     * that found nothing stores null, which reads back as a miss, so that id is searched again on
     * the next call.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Built on the first getCompositeDisposable call by the shared factory, so a fragment that
     * never subscribes never allocates a container.
     */
    private final Lazy<CompositeDisposable> compositeDisposable = LazyKt.lazy(CompositeDisposableFactory.INSTANCE);

    /**
     * Computed once, on the first getWindowSize call, and cached for the fragment's lifetime. With
     * no context, no WindowManager, or a null result from MapUtils, it falls back to a default
     * WindowSize, and that fallback stays cached even after the fragment attaches later.
     */
    private final Lazy<WindowSize> windowSize = LazyKt.lazy(() -> {
        Context context = getContext();
        Object systemService = context != null ? context.getSystemService(Context.WINDOW_SERVICE) : null;
        WindowManager windowManager = systemService instanceof WindowManager ? (WindowManager) systemService : null;
        if (windowManager != null) {
            WindowSize size = MapUtils.getScreenSize(windowManager);
            if (size != null) {
                return size;
            }
        }
        return new WindowSize();
    });

    @Override
    public void onResume() {
        super.onResume();
        // Started after super.onResume and ended before super.onPause, so each start pairs with
        // one end. The runtime class name keeps subclasses tracked as separate pages.
        MobclickAgent.onPageStart(getClass().getName());
    }

    @Override
    public void onPause() {
        MobclickAgent.onPageEnd(getClass().getName());
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the current subscriptions but leaves the container usable, so a view
        // recreated for the same fragment can add new subscriptions.
        getCompositeDisposable().clear();
        super.onDestroyView();
        // Runs after super so cached views from the destroyed hierarchy are dropped. The next
        // findCachedView then searches the new view.
        clearViewCache();
    }

    @Override
    public void onDestroy() {
        // dispose() ends the container for good: RxJava disposes anything added after this point
        // immediately.
        getCompositeDisposable().dispose();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FragmentActivity activity = getActivity();
        // Only activities that implement the listener are notified, and they get the simple class
        // name rather than the full name.
        if (activity instanceof FragmentDetachListener) {
            ((FragmentDetachListener) activity).onDetachFragment(getClass().getSimpleName());
        }
    }

    /**
     * 用于给当前Fragment和所有子Fragment的onBackPressed拦截做个统一处理，子类不能override，有需要可以重写[shouldHandleBackPress]
     */
    @Override
    public final boolean handleBackPress() {
        // A visible fragment reported by the checker consumes the back press. Otherwise the
        // decision falls to shouldHandleBackPress.
        if (VisibleFragmentChecker.INSTANCE.hasVisibleFragment(this)) {
            return true;
        }
        return shouldHandleBackPress();
    }

    /**
     * 子Fragment没有拦截OnBackPressed时最后会调用到当前Fragment的OnBackPressed，子类可以重写判断
     */
    protected boolean shouldHandleBackPress() {
        // By default, the result of the checker trying to pop a child fragment becomes the answer
        // to handleBackPress.
        return VisibleFragmentChecker.INSTANCE.popChildFragment(this);
    }

    /**
     * Hides the soft keyboard using the decor view's window token. Each step is null-checked, so
     * calling this while detached or before the window is attached does nothing.
     */
    protected final void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    IBinder windowToken = decorView.getWindowToken();
                    if (windowToken != null) {
                        FragmentActivity currentActivity = getActivity();
                        Object systemService = currentActivity != null
                                ? currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE) : null;
                        InputMethodManager inputMethodManager = systemService instanceof InputMethodManager
                                ? (InputMethodManager) systemService : null;
                        if (inputMethodManager != null) {
                            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a cached view when present. Otherwise it searches the root view and caches the
     * result. When getView() is null, either before the view exists or after it is destroyed, it
     * returns null and caches nothing.
     */
    public View findCachedView(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View cachedView = viewCache.get(viewId);
        if (cachedView == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            cachedView = rootView.findViewById(viewId);
            viewCache.put(viewId, cachedView);
        }
        return cachedView;
    }

    public final WindowSize getWindowSize() {
        return windowSize.getValue();
    }

    /**
     * Public so subclasses can also drop stale views without waiting for onDestroyView.
     */
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    public CompositeDisposable getCompositeDisposable() {
        return compositeDisposable.getValue();
    }
}
