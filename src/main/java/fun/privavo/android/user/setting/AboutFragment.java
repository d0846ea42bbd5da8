/*
 * Builds the settings About screen. It inflates the layout, then wires a back button that pops the
 * host activity's fragment back stack, two text links that each open WebViewActivity with a fixed
 * page address in the "web_url" extra, and a label filled with a formatted build version. Each
 * click subscription is added to the composite disposable from BaseFragment. A lazily created map
 * caches views looked up by id under the fragment's root view, and onDestroyView empties it so
 * lookups after the view is rebuilt do not return views from the old hierarchy.
 */
package fun.privavo.android.user.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.WebViewActivity;

import java.util.HashMap;

public final class AboutFragment extends BaseFragment {

    /**
     * Maps a boxed view id to the View found for it; it is created on the first lookup and emptied
     * by clearViewCache.
     */
    private HashMap viewCache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_setting_frag_about, container, false);
        // Listeners are bound to the freshly inflated view passed in, because getView() does not
        // return it until onCreateView has returned.
        bindViews(view);
        return view;
    }

    @SuppressLint("CheckResult")
    private final void bindViews(View view) {
        ImageButton up_back_ibn = (ImageButton) view.findViewById(R.id.up_back_ibn);
        // Back click: when the fragment is attached, pop the top back-stack entry of the
        // activity's support fragment manager; with no activity the click does nothing.
        io.reactivex.disposables.Disposable subscribe = MapUtils.throttledClicks(up_back_ibn).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                androidx.fragment.app.FragmentActivity activity = AboutFragment.this.getActivity();
                if (activity != null) {
                    androidx.fragment.app.FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        supportFragmentManager.popBackStack();
                    }
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(subscribe, getCompositeDisposable());
        TextView user_about_user_agreement_tv = (TextView) view.findViewById(R.id.user_about_user_agreement_tv);
        // The agreement link works only while an activity is attached, because the Intent needs it
        // as the Context for setClass.
        io.reactivex.disposables.Disposable subscribe2 = MapUtils.throttledClicks(user_about_user_agreement_tv).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                androidx.fragment.app.FragmentActivity activity = AboutFragment.this.getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("web_url", "http://www.app.example/index/xx01x01x0/yhxy.html");
                    intent.setClass(activity, WebViewActivity.class);
                    AboutFragment.this.startActivity(intent);
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(subscribe2, getCompositeDisposable());
        TextView user_about_privacy_policy_tv = (TextView) view.findViewById(R.id.user_about_privacy_policy_tv);
        io.reactivex.disposables.Disposable subscribe3 = MapUtils.throttledClicks(user_about_privacy_policy_tv).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                androidx.fragment.app.FragmentActivity activity = AboutFragment.this.getActivity();
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("web_url", "http://www.app.example/index/xx01x01x0/yszq.html");
                    intent.setClass(activity, WebViewActivity.class);
                    AboutFragment.this.startActivity(intent);
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(subscribe3, getCompositeDisposable());
        TextView about_version_tv = (TextView) view.findViewById(R.id.about_version_tv);
        Context context = getContext();
        // With no Context the label is given null and so shows no text; otherwise the version
        // string is substituted into the format resource.
        about_version_tv.setText(context != null ? context.getString(R.string.build_version_code_format, "2.2.03") : null);
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A miss re-queries the root view, and a null result is stored too, so ids that are not
        // found are looked up again on every call.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            // Before the view exists or after it is destroyed, nothing is cached and null is
            // returned.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap fragmentViewCache = this.viewCache;
        if (fragmentViewCache != null) {
            fragmentViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
