/*
 * Shows the account management screen and wires its three clickable views. The back button pops
 * the activity's fragment back stack. The phone and password entries each replace the activity's
 * whole content with a new fragment and add that transaction to the back stack, so popping it
 * returns here. Click subscriptions are held in the base class's composite disposable, and a
 * per-view lookup cache is filled lazily by findCachedView and emptied when the view is destroyed.
 */
package fun.privavo.android.user.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.jakewharton.rxbinding2.view.RxView;

import fun.privavo.android.R;
import fun.privavo.android.common.BaseFragment;

import io.reactivex.disposables.Disposable;
import io.reactivex.rxkotlin.DisposableKt;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 1. 更换手机号
 * 2. 更改密码
 */
public final class AccountManageFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.user_setting_frag_account_manage, container, false);
        bindClicks(view);
        return view;
    }

    @SuppressLint("CheckResult")
    private void bindClicks(View view) {
        // throttleFirst lets only the first click in each 1000 ms window through, so a double tap
        // cannot pop or push twice. Each subscription goes into getCompositeDisposable().
        Disposable backDisposable = RxView.clicks(view.findViewById(R.id.up_back_ibn))
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(it -> {
                    FragmentActivity activity = getActivity();
                    // A click can arrive after the fragment is detached; getActivity is then null
                    // and the click is ignored.
                    if (activity == null) return;
                    activity.getSupportFragmentManager()
                            .popBackStack();
                });
        DisposableKt.addTo(backDisposable, getCompositeDisposable());

        Disposable phoneDisposable = RxView.clicks(view.findViewById(R.id.user_setting_phone_change_tv))
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(it -> {
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    // Replacing android.R.id.content swaps out everything the activity shows, and
                    // addToBackStack(null) lets a later popBackStack bring this fragment back.
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, new PhoneVerificationFragment())
                            .addToBackStack(null)
                            .commit();
                });
        DisposableKt.addTo(phoneDisposable, getCompositeDisposable());

        Disposable passwordDisposable = RxView.clicks(view.findViewById(R.id.user_setting_password_tv))
                .throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(it -> {
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(android.R.id.content, new PasswordChangeFragment())
                            .addToBackStack(null)
                            .commit();
                });
        DisposableKt.addTo(passwordDisposable, getCompositeDisposable());
    }

    @Override
    public View findCachedView(int id) {
        // The map is created on the first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            // Before the view exists, or after it is destroyed, there is no root view, so null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            // A null result is stored too, but since get then returns null, the next call searches
            // again.
            viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Maps view ids to views found under the current root view; the map is raw, so get results are
     * cast.
     */
    private HashMap viewCache;

    @Override
    public void clearViewCache() {
        HashMap cache;
        if (viewCache != null) {
            cache = viewCache;
            cache.clear();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, and clearing them keeps a recreated view
        // from being served the old instances.
        clearViewCache();
    }
}
