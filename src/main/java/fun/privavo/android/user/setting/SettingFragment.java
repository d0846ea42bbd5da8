/*
 * Settings screen for the signed-in user: it inflates its layout, turns each row into a click
 * stream throttled to one event per second, and responds by stacking a sub-screen, starting an
 * activity, finishing the host, or opening a dialog. Cache cleaning and logout reach private
 * dialog builders through static bridge methods; confirming logout calls the server, saves the
 * account as logged out on a background thread, and restarts at the login screen. Every click
 * subscription is added to the inherited composite disposable, and a lazily built view lookup
 * cache is emptied when the view is destroyed.
 */
package fun.privavo.android.user.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import fun.privavo.android.LoginInfo;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.DbConfig;
import fun.privavo.android.user.sign.LoginRegisterActivity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * setting fragment
 */

public final class SettingFragment extends BaseFragment {
    /**
     * Maps view ids to views found under the root view; it is created on the first lookup and
     * emptied, not dropped, by clearViewCache.
     */
    private HashMap viewCache;

    /**
     * Bridge from the cache-clean click consumer to the private showCacheDialog; the fragment
     * argument is dereferenced directly, so it must not be null.
     */
    public static final void cacheClean(SettingFragment fragment) {
        fragment.showCacheDialog();
    }

    /**
     * Bridge from the logout click consumer to the private confirmation dialog.
     */
    public static final void logout(SettingFragment fragment) {
        fragment.showLogoutConfirm();
    }

    /**
     * Bridge from the confirmation dialog's positive button to clearSessionAndExit, so logout work
     * starts only after the user agrees.
     */
    public static final void logoutConfirmed(SettingFragment fragment) {
        fragment.clearSessionAndExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with attachToRoot false, leaving it to the fragment manager to
        // place the returned view in the container.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.user_setting_frag_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(view, "view");
        // Listeners are bound on the freshly inflated view passed in here, before the base class's
        // onViewCreated runs.
        bindClickListeners(view);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Subscribes to clicks on eight controls; throttleFirst keeps the first click in each 1000 ms
     * window and drops the rest, so a quick double tap acts once. CheckResult is suppressed while
     * each returned Disposable is still kept by adding it to the composite disposable.
     */
    @SuppressLint({"CheckResult"})
    private final void bindClickListeners(View view) {
        // Each row below follows the same shape: clicks pass 1000 ms to b(...), then the handler,
        // then the subscription goes to getCompositeDisposable().
        io.reactivex.disposables.Disposable aboutClicks = com.jakewharton.rxbinding2.view.RxView.clicks((TextView) view.findViewById(R.id.user_setting_account_about_tv))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                // Each step of the transaction chain is null-guarded, so a click while the
                // fragment has no activity does nothing.
                androidx.fragment.app.FragmentActivity activity = SettingFragment.this.getActivity();
                if (activity != null) {
                    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (transaction != null) {
                            // add, not replace, puts AboutFragment into the container with id
                            // 16908290 and keeps this fragment underneath; addToBackStack lets
                            // Back remove it and show settings again.
                            androidx.fragment.app.FragmentTransaction replaced = transaction.add(16908290, (androidx.fragment.app.Fragment) (new AboutFragment()));
                            if (replaced != null) {
                                androidx.fragment.app.FragmentTransaction backStacked = replaced.addToBackStack((String) null);
                                if (backStacked != null) {
                                    backStacked.commit();
                                }
                            }
                        }
                    }
                }

            }
        }));
        // Runtime null check on the returned Disposable; the string is only the label reported if
        // the check fails.
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(aboutClicks, "RxView.clicks(view.user_…     ?.commit()\n        }");
        // addTo registers the subscription with the fragment's composite disposable, so disposing
        // that container ends this click stream.
        io.reactivex.rxkotlin.DisposableKt.addTo(aboutClicks, this.getCompositeDisposable());
        io.reactivex.disposables.Disposable infoEditingClicks = com.jakewharton.rxbinding2.view.RxView.clicks((TextView) view.findViewById(R.id.user_setting_info_editing_tv))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                androidx.fragment.app.FragmentActivity activity = SettingFragment.this.getActivity();
                if (activity != null) {
                    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (transaction != null) {
                            // Same guarded add and back-stack sequence as the About row, here
                            // stacking UserInfoFragment.
                            androidx.fragment.app.FragmentTransaction replaced = transaction.add(16908290, (androidx.fragment.app.Fragment) (new UserInfoFragment()));
                            if (replaced != null) {
                                androidx.fragment.app.FragmentTransaction backStacked = replaced.addToBackStack((String) null);
                                if (backStacked != null) {
                                    backStacked.commit();
                                }
                            }
                        }
                    }
                }

            }
        }));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(infoEditingClicks, "RxView.clicks(view.user_…     ?.commit()\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(infoEditingClicks, this.getCompositeDisposable());
        io.reactivex.disposables.Disposable accountManageClicks = com.jakewharton.rxbinding2.view.RxView.clicks((TextView) view.findViewById(R.id.user_setting_account_manage_tv))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                androidx.fragment.app.FragmentActivity activity = SettingFragment.this.getActivity();
                if (activity != null) {
                    androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                        if (transaction != null) {
                            // Same guarded sequence again, stacking AccountManageFragment over the
                            // same container id.
                            androidx.fragment.app.FragmentTransaction replaced = transaction.add(16908290, (androidx.fragment.app.Fragment) (new AccountManageFragment()));
                            if (replaced != null) {
                                androidx.fragment.app.FragmentTransaction backStacked = replaced.addToBackStack((String) null);
                                if (backStacked != null) {
                                    backStacked.commit();
                                }
                            }
                        }
                    }
                }

            }
        }));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(accountManageClicks, "RxView.clicks(view.user_…     ?.commit()\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(accountManageClicks, this.getCompositeDisposable());
        io.reactivex.disposables.Disposable feedbackClicks = com.jakewharton.rxbinding2.view.RxView.clicks((TextView) view.findViewById(R.id.user_setting_account_feedback_tv))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                Intent intent = new Intent((Context) SettingFragment.this.getActivity(), SuggestionSubmitActivity.class);
                androidx.fragment.app.FragmentActivity activity = SettingFragment.this.getActivity();
                // The feedback activity is started only when the fragment is attached to an
                // activity.
                if (activity != null) {
                    activity.startActivity(intent);
                }
            }
        }));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(feedbackClicks, "RxView.clicks(view.user_…              }\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(feedbackClicks, this.getCompositeDisposable());
        io.reactivex.disposables.Disposable blackListClicks = com.jakewharton.rxbinding2.view.RxView.clicks((TextView) view.findViewById(R.id.user_setting_black_list_tv))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                BlackListFragment blackListFragment = new BlackListFragment();
                // The black-list fragment receives an empty arguments Bundle before it is added.
                blackListFragment.setArguments(new Bundle());
                androidx.fragment.app.FragmentActivity activity = SettingFragment.this.getActivity();
                // Unlike the other rows, a missing activity here throws a NullPointerException
                // instead of skipping the click.
                if (activity == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }

                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
                // Unguarded add, back-stack and commit chain over the same container id as the
                // rows above.
                activity.getSupportFragmentManager().beginTransaction().add(16908290, (androidx.fragment.app.Fragment) blackListFragment).addToBackStack((String) null)
                        .commit();
            }
        }));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(blackListClicks, "RxView.clicks(view.user_…      .commit()\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(blackListClicks, this.getCompositeDisposable());
        io.reactivex.disposables.Disposable upBackClicks = com.jakewharton.rxbinding2.view.RxView.clicks((ImageButton) view.findViewById(R.id.up_back_ibn))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                // The up button finishes the hosting activity rather than popping a fragment,
                // leaving any stacked sub-screens with it.
                androidx.fragment.app.FragmentActivity activity = SettingFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }

            }
        }));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(upBackClicks, "RxView.clicks(view.up_ba…ivity?.finish()\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(upBackClicks, this.getCompositeDisposable());
        io.reactivex.disposables.Disposable cacheCleanClicks = com.jakewharton.rxbinding2.view.RxView.clicks((TextView) view.findViewById(R.id.cache_clean_tv))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                // The anonymous consumer reaches the private dialog methods through the static
                // bridges above.
                SettingFragment.cacheClean(SettingFragment.this);
            }
        }));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(cacheCleanClicks, "RxView.clicks(view.cache…   cacheClean()\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(cacheCleanClicks, this.getCompositeDisposable());
        io.reactivex.disposables.Disposable logoutClicks = com.jakewharton.rxbinding2.view.RxView.clicks((TextView) view.findViewById(R.id.logout_tv))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe((io.reactivex.functions.Consumer) (new io.reactivex.functions.Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                SettingFragment.logout(SettingFragment.this);
            }
        }));
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(logoutClicks, "RxView.clicks(view.logou…       logout()\n        }");
        io.reactivex.rxkotlin.DisposableKt.addTo(logoutClicks, this.getCompositeDisposable());
    }

    /**
     * Reads the size of Fresco's main disk cache, formats it, and shows it in a yes/no dialog
     * whose yes button clears the pipeline caches.
     */
    private final void showCacheDialog() {
        com.facebook.imagepipeline.core.ImagePipelineFactory pipelineFactory = com.facebook.drawee.backends.pipeline.Fresco.getImagePipelineFactory();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(pipelineFactory, "Fresco.getImagePipelineFactory()");
        com.facebook.cache.disk.FileCache mainFileCache = pipelineFactory.getMainFileCache();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(mainFileCache, "Fresco.getImagePipelineFactory().mainFileCache");
        long cacheSize = mainFileCache.getSize();
        String sizeStr;
        // Any size of zero or below is shown as 0.00B without going through the unit logic.
        if (cacheSize <= 0L) {
            sizeStr = "0.00B";
        } else {
             long conversionUnit = 1024L;
            String cacheSizeUnit = "";
            // Both divisions are integer divisions that truncate before Math.round, so rounding
            // only converts the type: 1,572,864 bytes gives kbSize 1536 and mb 1, shown as 1MB,
            // while 1023 bytes gives kb 0 and is shown as 1023B.
            long kbSize = cacheSize / conversionUnit;
            int kb = Math.round((float)kbSize);
            int mb = Math.round((float)(kbSize / conversionUnit));
            if (kb < 1) {
                 cacheSizeUnit = String.valueOf(cacheSize) + "B";
            } else {
                // Sizes from 1 KB up to just under 1024 KB are shown as whole KB, e.g. 5,000 bytes
                // gives kb 4 and shows 4KB.
                if (kb >= 1 && mb < 1) {
                     cacheSizeUnit = String.valueOf(kb) + "KB";
                } else {
                    // At 1024 KB and above only the truncated megabyte count is shown, so
                    // 2,047,999 bytes still shows as 1MB.
                    if (mb >= 1) {
                        cacheSizeUnit = String.valueOf(mb) + "MB";
                    }
                }
            }

            sizeStr = cacheSizeUnit;
        }
        AlertDialog.Builder builder = (new AlertDialog.Builder((Context) this.getActivity()));
        String messagePrefix = "当前缓存为 ";
        StringBuilder messageBuilder = (new StringBuilder()).append(messagePrefix).append(sizeStr);
        String messageSuffix = "，是否清除多余缓存";
        // The message is the prefix, the size text, then the suffix asking whether to clear extra
        // cache; the yes button uses the shared cache-clearing listener and the no button only
        // dismisses.
        String message = messageBuilder.append(messageSuffix).toString();
        ((builder.setMessage(message)).setPositiveButton("是", (DialogInterface.OnClickListener) ClearCacheClickListener.INSTANCE)).setNegativeButton("否", (DialogInterface.OnClickListener) CancelDialogListener.INSTANCE).show();
    }

    /**
     * Asks for confirmation before logging out; only the positive button reaches logoutConfirmed,
     * while the negative button just dismisses the dialog.
     */
    private final void showLogoutConfirm() {
        (((new AlertDialog.Builder((Context) this.getActivity())).setMessage("是否退出当前账号")).setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface d, int e) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(d, "d");
                SettingFragment.logoutConfirmed(SettingFragment.this);
            }
        })).setNegativeButton("否", (DialogInterface.OnClickListener) DismissDialogListener.INSTANCE).show();
    }

    private final void clearSessionAndExit() {
        // Sends the logout request through the common response processing and discards the JSON
        // body; the subscription joins the composite disposable, and the steps below run at once
        // without waiting for the response.
        io.reactivex.rxkotlin.DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().logout()),
                (kotlin.jvm.functions.Function1) NoOpJsonConsumer.INSTANCE), this.getCompositeDisposable());
        // Only the account id is set on this LoginInfo; SaveConfigAction maps it to the DbAccount
        // that is stored as logged out.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAccountId(DbConfig.INSTANCE.getAccountId());
        // Kotlin's thread helper is called with start true, not a daemon, no class loader or name,
        // and priority -1 so the default is kept; it runs the database insert on a new thread
        // instead of the calling one.
        kotlin.concurrent.ThreadsKt.thread(true, false, null, null, -1, (kotlin.jvm.functions.Function0) new SaveConfigAction(loginInfo));
        androidx.fragment.app.FragmentActivity activity = this.getActivity();
        if (activity != null) {
            Intent intent = new Intent();
            // setFlags replaces every flag on the intent with this value rather than adding to
            // existing flags.
            intent.setFlags(268468224);
            intent.setClass((Context)activity, LoginRegisterActivity.class);
            // The login screen is started through the fragment, then the hosting activity is
            // finished; nothing happens here if the fragment has no activity.
            this.startActivity(intent);
            activity.finish();
        }

    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy, so the cache is emptied here and later
        // lookups search the next view instead of returning old ones.
        this.clearViewCache();
    }
}
