/*
 * Shows a list of moments held by a NearbyViewModel that is shared through the host activity, with
 * a back button, pull-to-refresh and an image for an empty list. onCreate gets the view model.
 * onCreateView builds the adapter from the list held at that moment and wires the click and
 * refresh handlers. onViewCreated observes the title and list LiveData so later changes reach the
 * screen. Each resume and each swipe calls fetchDynamics, whose callback turns the spinner off.
 * The adapter gets a callback into removeMoment, which publishes a copy of the list without the
 * given moment.
 */
package fun.privavo.android.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fun.privavo.android.MapUtils;
import fun.privavo.android.NonNullLiveData;
import fun.privavo.android.R;
import fun.privavo.android.UiMoment;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseActivity;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.moment.MomentListAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;

public final class MomentListFragment extends BaseFragment {

    /**
     * Scoped to the activity, so other fragments of the same activity get the same instance; it
     * stays null when onCreate ran without an activity, and every use checks for that.
     */
    private NearbyViewModel viewModel;
    /**
     * Only set in onCreateView when the host is a BaseActivity; otherwise the RecyclerView gets a
     * null adapter and MomentListObserver skips submitting lists.
     */
    private MomentListAdapter momentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity != null) {
            viewModel = ViewModelProviders.of(activity).get(NearbyViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.moment_common_list_with_app_bar, container, false);

        ImageButton backButton = (ImageButton) view.findViewById(R.id.up_back_ibn);
        // Each click that MapUtils.throttledClicks emits pops the top entry of the activity's
        // support fragment manager back stack; nothing happens once the fragment is detached.
        io.reactivex.disposables.Disposable disposable = MapUtils.throttledClicks(backButton)
                .subscribe((io.reactivex.functions.Consumer<Object>) o -> {
                    androidx.fragment.app.FragmentActivity activity = getActivity();
                    if (activity != null) {
                        androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            fragmentManager.popBackStack();
                        }
                    }
                });
        // Keeping the subscription in the fragment's composite disposable lets it be disposed
        // together with this fragment's other subscriptions.
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, getCompositeDisposable());

        BaseActivity baseActivity = null;
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            baseActivity = (BaseActivity) activity;
        }

        if (baseActivity != null) {
            // The adapter starts from whatever list the view model holds now, or an empty list
            // when there is none yet; later values arrive through MomentListObserver.
            List<UiMoment> list = null;

            NearbyViewModel viewModel = this.viewModel;
            if (viewModel != null) {
                androidx.lifecycle.MutableLiveData<List<UiMoment>> data = viewModel.getDynamics();
                if (data != null) {
                    list = data.getValue();
                }
            }

            if (list == null) {
                list = kotlin.collections.CollectionsKt.emptyList();
            }

            // The fragment is bound as the receiver, so when the adapter calls this function the
            // call lands in removeMoment on this fragment.
            kotlin.jvm.functions.Function1<UiMoment, kotlin.Unit> removeCallback = new RemoveMomentCallback(this);

            momentAdapter = new MomentListAdapter(baseActivity, list, removeCallback);
            if (momentAdapter != null) {
                // The adapter adds its subscriptions to the same container as the fragment.
                momentAdapter.setCompositeDisposable(getCompositeDisposable());
            }
        }

        RecyclerView listView = (RecyclerView) view.findViewById(R.id.inside_moment_list_rv);
        listView.setLayoutManager(new BxLinearLayoutManager(listView.getContext()));
        listView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        listView.setAdapter(momentAdapter);

        ((SwipeRefreshLayout) view.findViewById(R.id.moment_swipe_refresh))
                .setOnRefreshListener(new RefreshListener());

        return view;
    }

    /**
     * Copies the current list value into a new mutable list, removes the first element equal to
     * uiMoment and sets the copy, so observers get a new list while the old one stays unchanged.
     * Example: a value of [a, b, c] with b removed publishes a new [a, c]. If the moment is not
     * present, an equal copy is set and observers are still notified.
     */
    private void removeMoment(UiMoment uiMoment) {
        NearbyViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            androidx.lifecycle.MutableLiveData<List<UiMoment>> data = viewModel.getDynamics();
            if (data != null) {
                List<UiMoment> list = null;
                if (viewModel != null) {
                    androidx.lifecycle.MutableLiveData<List<UiMoment>> actualData = viewModel.getDynamics();
                    if (actualData != null) {
                        List<UiMoment> t = actualData.getValue();
                        if (t != null) {
                            list = kotlin.collections.CollectionsKt.toMutableList((Collection) t);
                        }
                    }

                    if (list != null) {
                        list.remove(uiMoment);
                    }
                }

                // LiveData.setValue must be called on the main thread, so this method must be too.
                data.setValue(list);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        NearbyViewModel viewModel = this.viewModel;
        if (viewModel != null) {
            // Observed with the view lifecycle owner, so the observer is removed when this view is
            // destroyed and added again for the next view; TitleObserver gets the root view to
            // find its text view.
            androidx.lifecycle.MutableLiveData<String> title = viewModel.getTitle();
            if (title != null) {
                NonNullLiveData<String> titleLiveData = MapUtils.nonNull(title);
                if (titleLiveData != null) {
                    MapUtils.observeNonNull(titleLiveData, getViewLifecycleOwner(), new TitleObserver(view));
                }
            }
        }

        if (viewModel != null) {
            // Each non-null list value goes to MomentListObserver, which shows or hides the empty
            // image and hands the list to the adapter.
            androidx.lifecycle.MutableLiveData<List<UiMoment>> dynamics = viewModel.getDynamics();
            if (dynamics != null) {
                NonNullLiveData<List<UiMoment>> dynamicsLiveData = MapUtils.nonNull(dynamics);
                if (dynamicsLiveData != null) {
                    MapUtils.observeNonNull(dynamicsLiveData, getViewLifecycleOwner(), new MomentListObserver(view));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posting to the SwipeRefreshLayout runs the work later on the UI thread, queued until the
        // view is attached, rather than during the resume call itself.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                SwipeRefreshLayout refreshLayout =
                        (SwipeRefreshLayout) findCachedView(R.id.moment_swipe_refresh);
                // The spinner is shown before the fetch starts, and RefreshStartCallback hides it
                // when fetchDynamics calls back.
                refreshLayout.setRefreshing(true);
                NearbyViewModel viewModel = MomentListFragment.this.viewModel;
                if (viewModel != null) {
                    // A fetch starts on every resume, not only the first one.
                    io.reactivex.disposables.Disposable disposable =
                            viewModel.fetchDynamics(new RefreshStartCallback());
                    if (disposable != null) {
                        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, getCompositeDisposable());
                    }
                }
            }
        };
        ((SwipeRefreshLayout) findCachedView(R.id.moment_swipe_refresh)).post(runnable);
    }

    // Views looked up by id, cached until the view is destroyed
    private HashMap viewCache;

    /**
     * Each id is searched in the root view once per view lifetime and the result is stored. Later
     * calls return the stored view. It returns null while getView() is null, that is, before
     * onCreateView returns or after the view is destroyed.
     */
    @Override
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache here stops a later view of this fragment from receiving views from
        // the destroyed hierarchy.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    /**
     * A function object bound to a fragment. invoke casts its argument to UiMoment and calls
     * removeMoment on that fragment. The name, owner and signature methods describe the referenced
     * function to Kotlin's reflection.
     */
    private static final class RemoveMomentCallback extends kotlin.jvm.internal.FunctionReference
            implements kotlin.jvm.functions.Function1 {

        @Override
        public kotlin.Unit invoke(Object uiMoment) {
            ((MomentListFragment) receiver).removeMoment((UiMoment) uiMoment);
            return kotlin.Unit.INSTANCE;
        }

        @Override
        public final String getName() {
            return "removeUiMoment";
        }

        @Override
        public final kotlin.reflect.KDeclarationContainer getOwner() {
            return kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MomentListFragment.class);
        }

        @Override
        public final String getSignature() {
            // The JVM descriptor of a method taking a UiMoment and returning void. It is kept
            // together with the name "removeUiMoment" returned by getName().
            return "removeUiMoment(Lfun/privavo/android/UiMoment;)V";
        }

        RemoveMomentCallback(MomentListFragment $receiver) {
            // Arity 1 and the fragment as receiver; invoke reads that receiver back.
            super(1, $receiver);
        }
    }

    /**
     * Receives each list value from the observed LiveData and updates the view it was created
     * with.
     */
    private final class MomentListObserver extends kotlin.jvm.internal.Lambda<kotlin.Unit>
            implements kotlin.jvm.functions.Function1<List<UiMoment>, kotlin.Unit> {

        private final View view;

        @Override
        public kotlin.Unit invoke(List<UiMoment> list) {
            showMoments(list);
            return kotlin.Unit.INSTANCE;
        }

        public final void showMoments(List<UiMoment> list) {
            // The empty image is shown for an empty list and hidden otherwise. The list is passed
            // to the adapter in both cases, so an empty list also reaches it.
            if (list.isEmpty()) {
                ImageView nothingView = (ImageView) view.findViewById(R.id.moment_list_nothing_iv);
                nothingView.setVisibility(View.VISIBLE);
            } else {
                ImageView nothingView = (ImageView) view.findViewById(R.id.moment_list_nothing_iv);
                nothingView.setVisibility(View.GONE);
            }
            // Read through the outer fragment; it is null when the host was not a BaseActivity.
            MomentListAdapter adapter = momentAdapter;
            if (adapter != null) {
                adapter.submitMoments(list);
            }
        }

        MomentListObserver(View view) {
            // Arity 1 matches the single list argument of invoke.
            super(1);
            this.view = view;
        }
    }

    /**
     * Completion callback for the fetch started in onResume; it turns off the spinner that
     * onResume turned on.
     */
    private final class RefreshStartCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        @Override
        public kotlin.Unit invoke() {
            resetRefresh();
            return kotlin.Unit.INSTANCE;
        }

        public final void resetRefresh() {
            // The lookup goes through the view cache, so it relies on the fragment's view still
            // existing when fetchDynamics calls back.
            SwipeRefreshLayout refreshLayout =
                    (SwipeRefreshLayout) findCachedView(R.id.moment_swipe_refresh);
            refreshLayout.setRefreshing(false);
        }

        RefreshStartCallback() {
            super(0);
        }
    }

    /**
     * Set on the SwipeRefreshLayout in onCreateView. The layout shows the spinner itself on a user
     * swipe, so this only starts the fetch and leaves hiding the spinner to RefreshStopCallback.
     */
    private final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            NearbyViewModel viewModel = MomentListFragment.this.viewModel;
            if (viewModel != null) {
                io.reactivex.disposables.Disposable disposable = viewModel.fetchDynamics(new RefreshStopCallback());
                if (disposable != null) {
                    io.reactivex.rxkotlin.DisposableKt.addTo(disposable, getCompositeDisposable());
                }
            }
        }
    }

    /**
     * Completion callback for a swipe-started fetch; it hides the spinner the same way
     * RefreshStartCallback does.
     */
    private final class RefreshStopCallback extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function0<kotlin.Unit> {
        @Override
        public kotlin.Unit invoke() {
            resetRefresh();
            return kotlin.Unit.INSTANCE;
        }

        public final void resetRefresh() {
            SwipeRefreshLayout refreshLayout =
                    (SwipeRefreshLayout) findCachedView(R.id.moment_swipe_refresh);
            refreshLayout.setRefreshing(false);
        }

        RefreshStopCallback() {
            super(0);
        }
    }
}
