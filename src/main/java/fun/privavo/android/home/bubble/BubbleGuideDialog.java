/*
 * Shows a guide dialog before bubble posting, with a transparent window background and a width
 * based on the screen. Tapping its button records in shared preferences that the guide was seen,
 * pops the top back-stack entry and pushes a BubblePostFragment over the activity content. The
 * click subscription is added to the composite disposable the base class supplies. A small
 * id-to-view cache is emptied whenever the view is destroyed.
 */
package fun.privavo.android.home.bubble;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.math.MathKt;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.RobinApplication;
import fun.privavo.android.common.BaseDialogFragment;

import java.util.HashMap;

public final class BubbleGuideDialog extends BaseDialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so the dialog has no title bar; it is set in
        // onCreate, before the dialog is built.
        setStyle(1, android.R.style.Theme_DeviceDefault_Light_Dialog_MinWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_frag_bubble_guide, container, false);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent, so only the inflated layout draws and the default
                // dialog frame does not show.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        TextView goToFly = (TextView) view.findViewById(R.id.go_to_fly_tv);
        Disposable goToFlyClicks = MapUtils.throttledClicks((View) goToFly).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                // Remember that the guide was seen, then replace it with the post screen.
                SharedPreferences.Editor editor = RobinApplication.Companion.getInstance().getSharedPreferences("dangerous", 0).edit();
                editor.putBoolean("firstCreateBubble", false);
                // apply() writes the flag in the background, so the click handler does not wait on
                // storage.
                editor.apply();
                FragmentActivity activity = BubbleGuideDialog.this.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        // popBackStack only queues the pop; the add transaction below is committed
                        // after it, so the two run in that order.
                        supportFragmentManager.popBackStack();
                    }
                }
                FragmentActivity postActivity = BubbleGuideDialog.this.getActivity();
                if (postActivity != null) {
                    FragmentManager supportFragmentManager = postActivity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        if (transaction != null) {
                            // Adding to android.R.id.content places the post screen over the whole
                            // activity content. The back-stack entry lets a later pop or the back
                            // key remove it.
                            FragmentTransaction withPost = transaction.add(android.R.id.content, (Fragment) new BubblePostFragment());
                            if (withPost != null) {
                                FragmentTransaction backStacked = withPost.addToBackStack(null);
                                if (backStacked != null) {
                                    backStacked.commit();
                                }
                            }
                        }
                    }
                }
            }
        });
        DisposableKt.addTo(goToFlyClicks, getCompositeDisposable3());
        return view;
    }

    @Override
    public int getDialogWidth() {
        Resources resources = getResources();
        double screenWidth = resources.getConfiguration().screenWidthDp;
        // Takes 80% of the screen width in dp and rounds it, e.g. 360 dp gives 288.
        return MathKt.roundToInt(screenWidth * 0.8);
    }

    /**
     * Views keyed by id, created lazily on the first lookup.
     */
    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A miss searches the current root view and stores the result. A stored null counts as a
        // miss and is looked up again next time.
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before the view exists or after it is gone there is nothing to search, so null
                // is returned and nothing is cached.
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so views from a destroyed hierarchy are not handed out after the view is
        // recreated.
        clearViewCache();
    }

}
