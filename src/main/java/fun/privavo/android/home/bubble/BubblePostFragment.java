/*
 * Lets the user compose and send a short bubble, using HomeViewModel and HomeViewState shared with
 * the activity. The state's content, type, cooldown end and countdown fields drive the screen. The
 * fly button checks the content length, then posts it with the current location. On success it
 * clears the text, stores the returned expiry as the cooldown end, reloads nearby items for the
 * current map status and pops itself. When the view is built, updateCountdown turns the cooldown
 * end into seconds left, then startCountdown lowers that once per second.
 */
package fun.privavo.android.home.bubble;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.baidu.mapapi.map.MapStatus;
import com.google.android.material.textfield.TextInputLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import fun.privavo.android.GeoLocation;
import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.databinding.BubbleBindingBase;
import fun.privavo.android.home.HomeViewModel;
import fun.privavo.android.home.HomeViewState;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class BubblePostFragment extends BaseFragment {

    /**
     * Map-side view model, used here only to reload nearby items after a successful post.
     */
    private HomeViewModel mapViewModel;
    /**
     * Holds the content, bubble type, cooldown end and countdown, and is handed to the layout
     * binding.
     */
    private HomeViewState viewModel;
    private BubbleBindingBase binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            // Both are scoped to the activity, so this fragment gets the same instances as other
            // fragments of that activity. With no activity the fields stay null, and every later
            // use checks for null.
            mapViewModel = ViewModelProviders.of(activity).get(HomeViewModel.class);
            viewModel = ViewModelProviders.of(activity).get(HomeViewState.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.home_frag_bubble_post, container, false);
        binding = (BubbleBindingBase) inflated;
        binding.setViewModel(viewModel);
        View root = binding.getRoot();
        ((AppCompatEditText) root.findViewById(R.id.bubble_content_et)).requestFocus();
        // The content field takes focus at once, and the keyboard is toggled 100 ms later through
        // a post on the decor view.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null) {
                    // Brings up the keyboard shortly after the view is shown.
                    decorView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            toggleSoftInput();
                        }
                    }, 100L);
                }
            }
        }

        View wantRoot = binding.getRoot();
        ConstraintLayout wantCheck = (ConstraintLayout) wantRoot.findViewById(R.id.home_bubble_i_want_check_l);
        // Stores the WANT code (1) in the state and logs an analytics event.
        Disposable wantClicks = MapUtils.throttledClicks((View) wantCheck).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                HomeViewState state = viewModel;
                if (state != null) {
                    state.setBubbleType(BubbleType.WANT.getValue());
                }
                MobclickAgent.onEvent(BubblePostFragment.this.getActivity(), "click.fly.doing");
            }
        });
        DisposableKt.addTo(wantClicks, getCompositeDisposable());

        View doingRoot = binding.getRoot();
        ConstraintLayout doingCheck = (ConstraintLayout) doingRoot.findViewById(R.id.home_bubble_i_doing_check_l);
        // Same as the selector above, but stores the DOING code (2).
        Disposable doingClicks = MapUtils.throttledClicks((View) doingCheck).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                HomeViewState state = viewModel;
                if (state != null) {
                    state.setBubbleType(BubbleType.DOING.getValue());
                }
                MobclickAgent.onEvent(BubblePostFragment.this.getActivity(), "click.fly.doing");
            }
        });
        DisposableKt.addTo(doingClicks, getCompositeDisposable());

        View flyRoot = binding.getRoot();
        AppCompatImageButton flyButton = (AppCompatImageButton) flyRoot.findViewById(R.id.home_ic_bubble_fly_ib);
        Disposable flyClicks = MapUtils.throttledClicks((View) flyButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                View root = binding.getRoot();
                TextInputLayout contentLayout = (TextInputLayout) root.findViewById(R.id.bubble_content_til);
                // Clears the error from an earlier tap before validating again.
                contentLayout.setError(null);
                HomeViewState state = viewModel;
                String content;
                int length;
                // A null state or null content counts as length 0.
                if (state != null && (content = state.getContent()) != null) {
                    length = content.length();
                } else {
                    length = 0;
                }
                HomeViewState current = viewModel;
                CharSequence sequence = current != null ? current.getContent() : null;
                // The content has to be non-blank and between 2 and 20 characters long.
                boolean blank = sequence == null || StringsKt.isBlank(sequence);
                // The non-short-circuit | evaluates all three tests. "a" (length 1) fails and logs
                // the too-short event. A 25-character text fails and logs the long event, since 25
                // > 6. "   " (length 3, blank) fails but logs neither. A non-blank 10-character
                // text goes on to publishBubble.
                if (blank | length > 20 | length < 2) {
                    View errorRoot = binding.getRoot();
                    TextInputLayout errorLayout = (TextInputLayout) errorRoot.findViewById(R.id.bubble_content_til);
                    errorLayout.setError("冒泡内容请在2-12个字");
                    if (length > 6) {
                        MobclickAgent.onEvent(BubblePostFragment.this.getActivity(), "click.fly.morethansix");
                    }
                    if (length < 2) {
                        MobclickAgent.onEvent(BubblePostFragment.this.getActivity(), "click.fly.lessthantwo");
                    }
                } else {
                    publishBubble();
                }
            }
        });
        DisposableKt.addTo(flyClicks, getCompositeDisposable());

        View closeRoot = binding.getRoot();
        // The subscription is on the root view itself, so a click that reaches the root closes the
        // screen.
        Disposable closeClicks = MapUtils.throttledClicks(closeRoot).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object click) {
                hideKeyboard();
                // The pop runs 300 ms after hideKeyboard is called, so the keyboard starts closing
                // before the screen is removed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        FragmentActivity activity = BubblePostFragment.this.getActivity();
                        if (activity != null) {
                            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                            if (supportFragmentManager != null) {
                                supportFragmentManager.popBackStack();
                            }
                        }
                    }
                }, 300L);
            }
        });
        DisposableKt.addTo(closeClicks, getCompositeDisposable());
        // updateCountdown has to come first, because startCountdown returns early unless the
        // countdown is already above zero.
        updateCountdown();
        startCountdown();
        return binding.getRoot();
    }

    private final void startCountdown() {
        HomeViewState state = this.viewModel;
        // A missing state counts as 0, so nothing is started.
        if ((state != null ? state.getCountdown() : 0) <= 0) {
            return;
        }
        // Emits one tick per second, the first one second after subscribing.
        Flowable<Long> interval = Flowable.interval(1L, TimeUnit.SECONDS);

        // Lowers the remaining countdown by one on every tick until it reaches zero.
        final class CountdownTick extends Lambda implements Function1 {
            CountdownTick() {
                super(1);
            }

            @Override
            public Object invoke(Object tick) {
                invoke((Long) tick);
                return Unit.INSTANCE;
            }

            public final void invoke(Long tick) {
                HomeViewState current = viewModel;
                // At zero a tick does nothing, but the interval keeps running until the composite
                // disposable is disposed. A countdown of 3 goes 2, 1, 0 over three seconds, then
                // later ticks change nothing.
                if (current != null && current.getCountdown() == 0) {
                    return;
                }
                HomeViewState source = viewModel;
                if (source != null) {
                    int countdown = source.getCountdown();
                    HomeViewState target = viewModel;
                    if (target != null) {
                        countdown--;
                        target.setCountdown(countdown);
                    }
                }
            }
        }
        DisposableKt.addTo(MapUtils.easySubscribe(interval, new CountdownTick()), getCompositeDisposable());
    }

    private final void publishBubble() {
        HomeViewState state = this.viewModel;
        if (state != null) {
            ApiService api = ApiClient.instance.getRxApi();
            String content = state.getContent();
            int status = state.getBubbleType();
            // Latitude and longitude come from the same location live data, read twice, and are
            // sent as strings.
            GeoLocation location = MapUtils.getLocationLiveData().getValue();
            String lat = String.valueOf(location != null ? Double.valueOf(location.getLatitude()) : null);
            GeoLocation lngLocation = MapUtils.getLocationLiveData().getValue();

            // Success callback that receives the created bubble view once the common response
            // processing has run.
            final class OnBubblePublished extends Lambda implements Function1 {
                OnBubblePublished() {
                    super(1);
                }

                @Override
                public Object invoke(Object response) {
                    invoke((ApiService.BubbleView) response);
                    return Unit.INSTANCE;
                }

                public final void invoke(ApiService.BubbleView apiBubble) {
                    HomeViewState current = viewModel;
                    if (current != null) {
                        current.setContent("");
                        ApiBubble bubble = apiBubble.getBubble();
                        Long cooldownEnd;
                        long value;
                        // A missing bubble or expiry time stores 0, and updateCountdown then
                        // computes a negative remainder and sets the countdown to 0.
                        if (bubble != null && (cooldownEnd = bubble.getExpireTime()) != null) {
                            value = cooldownEnd;
                        } else {
                            value = 0L;
                        }
                        current.setCooldownEnd(value);
                    }
                    HomeViewModel map = mapViewModel;
                    if (map != null) {
                        MapStatus mapStatus = map.getMapStatus();
                        if (mapStatus != null) {
                            HomeViewModel target = mapViewModel;
                            if (target != null) {
                                // The reload happens only when the map view model has a map
                                // status.
                                target.loadNearbyFlights(mapStatus);
                            }
                        }
                    }
                    hideKeyboard();
                    FragmentActivity activity = BubblePostFragment.this.getActivity();
                    if (activity != null) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            supportFragmentManager.popBackStack();
                        }
                    }
                    MobclickAgent.onEvent(BubblePostFragment.this.getActivity(), "click.fly.push");
                }
            }
            // createBubble takes content, type code, then longitude before latitude. The result
            // goes through the common response processing before the success callback.
            DisposableKt.addTo(MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(api.createBubble(content, status,
                    String.valueOf(lngLocation != null ? Double.valueOf(lngLocation.getLongitude()) : null), lat)),
                    new OnBubblePublished()), getCompositeDisposable());
        }
    }

    private final void updateCountdown() {
        // The current time is taken in seconds, so the cooldown end is compared as epoch seconds.
        // A cooldown end of 1,000,060 with a current time of 1,000,000 gives a countdown of 60.
        long currentTime = System.currentTimeMillis() / 1000;
        HomeViewState state = this.viewModel;
        long remaining = (state != null ? state.getCooldownEnd() : 0L) - currentTime;
        if (remaining > 0L) {
            HomeViewState target = this.viewModel;
            if (target != null) {
                // The remainder is narrowed to int for the countdown field.
                target.setCountdown((int) remaining);
            }
        } else {
            HomeViewState target = this.viewModel;
            if (target != null) {
                // A past or missing cooldown end gives 0, so the countdown is never set negative
                // here.
                target.setCountdown(0);
            }
        }
    }

    private final void toggleSoftInput() {
        FragmentActivity activity = getActivity();
        Object systemService;
        if (activity != null) {
            systemService = activity.getSystemService("input_method");
        } else {
            systemService = null;
        }
        // An absent service, or one that is not an InputMethodManager, becomes null and is
        // skipped.
        InputMethodManager manager = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
        if (manager != null) {
            // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
            // Show flags 0 is a plain request, and hide flag 2 is HIDE_NOT_ALWAYS.
            manager.toggleSoftInput(0, 2);
        }
    }

    /**
     * Lazy id-to-view cache. A stored null is looked up again on the next call, and nothing is
     * cached while there is no root view.
     */
    private HashMap viewCache;

    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        HashMap cache = viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so views from the destroyed hierarchy are not returned after recreation.
        clearViewCache();
    }
}
