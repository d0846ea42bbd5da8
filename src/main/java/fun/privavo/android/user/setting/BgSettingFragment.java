/*
 * Lets the user pick a background and accent color pair from a fixed palette and save it to the
 * server. onCreateView gets two activity-scoped view models: SettingViewModel holds the saved
 * colors and BgViewModel an editable draft. It copies the saved colors into the draft, builds one
 * selectable item per palette color and wires the click handlers. Tapping a grid cell shifts the
 * draft colors, the switch button swaps them, and submit sends the pair. On success it copies the
 * draft back into SettingViewModel, saves it and pops the back stack.
 */
package fun.privavo.android.user.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jakewharton.rxbinding2.view.RxView;

import fun.privavo.android.R;
import fun.privavo.android.MapUtils;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.ObservableViewModel;
import fun.privavo.android.databinding.BgSettingBinding;
import fun.privavo.android.databinding.SettingItemBindingBase;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class BgSettingFragment extends BaseFragment {
    private BgSettingBinding binding;
    private SettingViewModel userViewModel;
    private BgViewModel bgViewModel;
    private HashMap viewCache;
    /**
     * The 22 palette entries; items is filled in this same order, so an index into this array is
     * also an index into items.
     */
    private final String[] colors = new String[]{"#F44336","#E91E63","#9C27B0","#673AB7","#3F51B5","#2196F3","#03A9F4","#00BCD4","#009688","#4CAF50","#8BC34A","#CDDC39","#FFEB3B","#FFC107","#FF9800","#FF5722","#795548","#9E9E9E","#607D8B","#333333","#85F4EF","#FE79A5"};
    /**
     * The same list instance is handed to BgAdapter, so selection changes on these models reach
     * the grid through data binding rather than adapter notifications.
     */
    private List<BgItemSettingViewModel> items = new ArrayList<>();
    /**
     * Holds the draft background color that selectBgItem is about to replace, so its grid item can
     * be deselected.
     */
    private String currentColor = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.user_setting_frag_bg_change, container, false);
        this.binding = (BgSettingBinding)inflated;
        FragmentActivity activity = this.getActivity();

        // Activity-scoped, so this is the same instance any other fragment of this activity gets,
        // and it outlives this fragment's view.
        ViewModel settingModel = ViewModelProviders.of(activity).get(SettingViewModel.class);
        this.userViewModel = (SettingViewModel)settingModel;
        FragmentActivity hostActivity = this.getActivity();

        ViewModel bgModel = ViewModelProviders.of(hostActivity).get(BgViewModel.class);
        this.bgViewModel = (BgViewModel)bgModel;

        // Both models must be set on the binding before populateColors, because that method reads
        // them back from the binding.
        this.binding.setSetting(this.userViewModel);

        this.binding.setSettingInfo(this.bgViewModel);
        this.populateColors();

        this.bindClickListeners(this.binding);

        View root = this.binding.getRoot();
        return root;
    }

    private final void populateColors(){
        BgViewModel settingInfo = this.binding.getSettingInfo();
        if (settingInfo != null) {
            SettingViewModel setting = this.binding.getSetting();

            // Starts the draft from the stored colors, overwriting any draft left in the
            // activity-scoped model by an earlier visit that was never submitted.
            settingInfo.setBgColor(setting.getBgColor());
        }

        settingInfo = this.binding.getSettingInfo();
        if (settingInfo != null) {
            SettingViewModel setting = this.binding.getSetting();

            settingInfo.setAccentColor(setting.getAccentColor());
        }

        for (String color : this.colors) {
            BgItemSettingViewModel item = new BgItemSettingViewModel();
            SettingViewModel setting = this.binding.getSetting();
            // a color is preselected when it is the current background or accent color
            if (!Intrinsics.areEqual(color, setting != null ? setting.getBgColor() : null)) {
                SettingViewModel currentSetting = this.binding.getSetting();
                String accentColor = currentSetting != null ? currentSetting.getAccentColor() : null;
                if (Intrinsics.areEqual(color, accentColor)) {
                    item.setSelected(true);
                }
            } else {
                item.setSelected(true);
            }

            item.setColor(color);
            List<BgItemSettingViewModel> list = this.items;
            if (list != null) {
                list.add(item);
            }
        }

    }

    @SuppressLint("CheckResult")
    private final void bindClickListeners(BgSettingBinding binding) {
        // throttleFirst drops repeat taps within one second, so a quick double tap pops the back
        // stack only once.
        Disposable disposable = RxView.clicks(binding.upBackButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object o) {
                FragmentActivity activity = BgSettingFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }

            }
        });
        DisposableKt.addTo(disposable, this.getCompositeDisposable());
        disposable = RxView.clicks(binding.bgSwitchIv).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new SwitchColorListener(binding));
        DisposableKt.addTo(disposable, this.getCompositeDisposable());
        disposable = RxView.clicks(binding.editingSubmitTv).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object o) {
                BgSettingFragment.this.updateBgColor();
            }
        });
        DisposableKt.addTo(disposable, this.getCompositeDisposable());
        RecyclerView recyclerView = binding.bgChooseRv;
        // Five columns: the 22 colors fill four full rows and a last row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this.getActivity(), 5));
        recyclerView.setAdapter(new BgAdapter(items, new Function1<BgItemSettingViewModel, Unit>() {
            @Override
            public Unit invoke(BgItemSettingViewModel item) {
                BgSettingFragment.this.selectBgItem(item);
                return Unit.INSTANCE;
            }
        }));
    }

    private final void selectBgItem(BgItemSettingViewModel item) {
        // Tapping a color that is already selected (the current background or accent) changes
        // nothing.
        if (!item.isSelected()) {
            item.setSelected(true);

            currentColor = this.bgViewModel.getBgColor();
            // the old accent color becomes the background, the picked color the new accent
            this.bgViewModel.setBgColor(this.bgViewModel.getAccentColor());

            this.bgViewModel.setAccentColor(item.getColor());
            List<BgItemSettingViewModel> list = this.items;
            // Example: draft bg "#F44336", accent "#673AB7", tap "#2196F3" gives bg "#673AB7",
            // accent "#2196F3", and the item at index 0 ("#F44336") is deselected. A color missing
            // from the palette gives -1 and nothing is cleared.
            int index = Arrays.asList(this.colors).indexOf(currentColor);
            if (index >= 0) {
                list.get(index).setSelected(false);
            }
        }

    }

    private final void updateBgColor() {
        ApiService api = ApiClient.instance.getRxApi();

        // The server value is "background,accent", e.g. "#673AB7,#2196F3".
        String value = this.bgViewModel.getBgColor() + ",";

        value = value + this.bgViewModel.getAccentColor();
        Single request = ApiResponses.apiResponseCommonProcessing(api.updateUserInfo("color", value)).observeOn(Schedulers.io());
        DisposableKt.addTo(MapUtils.easySubscribe(request, new Function1<ApiService.UpdateContent, Unit>() {
            @Override
            public Unit invoke(ApiService.UpdateContent result) {
                // Runs only when the update succeeds; the back button skips this, so the saved
                // colors stay unchanged unless the user submits.
                userViewModel.setBgColor(bgViewModel.getBgColor());
                userViewModel.setAccentColor(bgViewModel.getAccentColor());
                userViewModel.saveUserInfo();
                FragmentActivity activity = BgSettingFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }

                return Unit.INSTANCE;
            }
        }), this.getCompositeDisposable());
    }

    /**
     * Lazily creates the cache and looks each id up in the current root view on a miss. It returns
     * null without caching when the fragment has no view yet.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            this.viewCache.put(id, view);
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
        // Emptied here so views from the destroyed hierarchy are not handed out after the view is
        // recreated.
        this.clearViewCache();
    }

    /**
     * Draft color pair being edited on this screen. Both defaults are palette entries.
     */
    public static final class BgViewModel extends ObservableViewModel {
        private String bgColor = "#F44336";
        private String accentColor = "#673AB7";

        public final String getBgColor() {
            return this.bgColor;
        }

        public final void setBgColor(String value) {
            // Observers are notified only when the value actually changes, so setting the same
            // color again causes no rebind.
            if (!Intrinsics.areEqual(this.bgColor, value)) {
                this.bgColor = value;
                this.notifyChange(71);
            }

        }

        public final String getAccentColor() {
            return this.accentColor;
        }

        public final void setAccentColor(String value) {
            if (!Intrinsics.areEqual(this.accentColor, value)) {
                this.accentColor = value;
                this.notifyChange(27);
            }

        }
    }

    /**
     * Grid adapter over the fragment's item list. It forwards a cell tap to onItemClick with that
     * cell's model.
     */
    public final class BgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<BgItemSettingViewModel> items;
        private Function1<? super BgItemSettingViewModel, Unit> onItemClick;

        public BgAdapter(List<BgItemSettingViewModel> items, Function1<? super BgItemSettingViewModel, Unit> onItemClick) {
            this.items = items;
            this.onItemClick = onItemClick;
        }

        @Override
        @SuppressLint({"InflateParams"})
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewDataBinding inflated = DataBindingUtil.inflate(BgSettingFragment.this.getLayoutInflater(), R.layout.user_setting_grid_item_bg_choose, parent, false);
            SettingItemBindingBase itemBinding = (SettingItemBindingBase)inflated;
            return new BgSettingFragment.BgAdapter.BgViewHolder(itemBinding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof BgSettingFragment.BgAdapter.BgViewHolder) {
                BgSettingFragment.BgAdapter.BgViewHolder viewHolder = (BgSettingFragment.BgAdapter.BgViewHolder)holder;
                // A new throttled click subscription is made on every bind. It reads the position
                // at click time, so it follows the item now shown in that holder.
                viewHolder.bindClickListener();
                List<BgItemSettingViewModel> list = this.items;

                viewHolder.bind(list.get(position));
            }

        }

        @Override
        public int getItemCount() {
            List<BgItemSettingViewModel> list = this.items;

            // Sized from the shared list, so the count matches the palette once populateColors has
            // run.
            return list.size();
        }

        public final class BgViewHolder extends RecyclerView.ViewHolder {
            private SettingItemBindingBase binding;

            @SuppressLint({"CheckResult"})
            public final void bindClickListener() {
                RxView.clicks(this.itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object o) {
                        Function1<? super BgItemSettingViewModel, Unit> listener = BgAdapter.this.onItemClick;
                        if (listener != null) {
                            List<BgItemSettingViewModel> list = BgAdapter.this.items;

                            // getAdapterPosition is read when the click happens, not when the
                            // holder was bound.
                            listener.invoke(list.get(getAdapterPosition()));
                        }

                    }
                });
            }

            public final void bind(BgItemSettingViewModel item) {
                this.binding.setItem(item);
                // Applies the new item immediately, so a recycled cell does not briefly show the
                // previous color or selection.
                this.binding.executePendingBindings();
            }

            public BgViewHolder(SettingItemBindingBase binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * One palette cell: its color string and whether it is currently marked as chosen.
     */
    public static final class BgItemSettingViewModel extends ObservableViewModel {
        private boolean selected;
        private String color = "";

        public final String getColor() {
            return this.color;
        }

        public final void setColor(String value) {
            if (!Intrinsics.areEqual(this.color, value)) {
                this.color = value;
                this.notifyChange(75);
            }

        }

        public final boolean isSelected() {
            return this.selected;
        }

        public final void setSelected(boolean value) {
            // Like the color setter, it notifies observers only on a real change.
            if (this.selected != value) {
                this.selected = value;
                this.notifyChange(63);
            }

        }
    }
}
