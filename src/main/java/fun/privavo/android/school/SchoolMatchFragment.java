/*
 * Search screen where the user types a school name, sees the matching schools and picks one. Text
 * changes are debounced and sent to the school search API, and the results are written to
 * matchedSchools in the activity-scoped SchoolViewModel. An observer on that LiveData then diffs
 * them into the list adapter. Tapping a row stores the school as selectedSchool, copies its name
 * into the query, pops this fragment and hides the keyboard, while Cancel pops without selecting.
 * The adapter is built in onCreate, and the view wiring in onCreateView and onViewCreated relies
 * on it.
 */
package fun.privavo.android.school;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

import com.jakewharton.rxbinding2.widget.RxTextView;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.api.ApiClient;
import fun.privavo.android.api.ApiResponses;
import fun.privavo.android.api.ApiService;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.BxLinearLayoutManager;
import fun.privavo.android.databinding.SchoolSearchMatchBase;
import fun.privavo.android.databinding.SearchResultItemBase;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * viewModel and schoolsAdapter are both set in onCreate, and every accessor throws if they are
 * read earlier. viewCache maps view ids to looked-up views and is emptied when the view is
 * destroyed.
 */
public final class SchoolMatchFragment extends BaseFragment {
    private HashMap viewCache;
    private SchoolViewModel viewModel;
    private SchoolsAdapter schoolsAdapter;

    /**
     * These static bridges let the nested listener classes reach this fragment's members.
     */
    public static final void dismissPage(SchoolMatchFragment schoolMatchFragment) {
        schoolMatchFragment.hideKeyboard();
    }

    public static final void selectSchool(SchoolMatchFragment schoolMatchFragment, School school) {
        schoolMatchFragment.onItemClickListener(school);
    }

    /**
     * Throws an uninitialized-property exception when called before onCreate has assigned the view
     * model.
     */
    public static final SchoolViewModel getViewModel(SchoolMatchFragment schoolMatchFragment) {
        SchoolViewModel schoolViewModel = schoolMatchFragment.viewModel;
        if (schoolViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        return schoolViewModel;
    }

    public static final SchoolsAdapter getSchoolsAdapter(SchoolMatchFragment schoolMatchFragment) {
        SchoolsAdapter schoolsAdapter = schoolMatchFragment.schoolsAdapter;
        if (schoolsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("schoolsAdapter");
        }
        return schoolsAdapter;
    }

    /**
     * Gets the view model from the activity's provider, so other fragments of that activity share
     * the same instance and it outlives this fragment. Throws if the fragment is not attached. The
     * adapter starts from whatever matchedSchools already holds, or from an empty list, so
     * reopening the screen shows the last results at once.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        ViewModel provided = ViewModelProviders.of(activity).get(SchoolViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull((Object) provided, "ViewModelProviders.of(ac…ionViewModel::class.java)");
        this.viewModel = (SchoolViewModel) provided;
        SchoolViewModel schoolViewModel = this.viewModel;
        if (schoolViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        List<School> matchedSchools = (List) schoolViewModel.getMatchedSchools().getValue();
        if (matchedSchools == null) {
            matchedSchools = kotlin.collections.CollectionsKt.emptyList();
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) matchedSchools, "mViewModel.matchedSchools.value ?: listOf()");

        // Bound reference to onItemClickListener.
        final class OnItemClickReference extends FunctionReference implements Function1 {
            @Override
            public Object invoke(Object obj) {
                invoke((School) obj);
                return Unit.INSTANCE;
            }

            /**
             * Row clicks arrive here and go on, through the static bridge, to the private
             * onItemClickListener; receiver is the fragment passed to the constructor.
             */
            public final void invoke(School school) {
                Intrinsics.checkParameterIsNotNull(school, "p1");
                SchoolMatchFragment.selectSchool((SchoolMatchFragment) receiver, school);
            }

            OnItemClickReference(SchoolMatchFragment fragment) {
                super(1, fragment);
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(SchoolMatchFragment.class);
            }

            @Override
            public final String getName() {
                return "onItemClickListener";
            }

            @Override
            public final String getSignature() {
                return "onItemClickListener(Lfun/privavo/android/school/School;)V";
            }
        }
        // The click callback is this fragment through the reference above, so the adapter keeps
        // the fragment reachable for as long as the adapter lives.
        this.schoolsAdapter = new SchoolsAdapter(matchedSchools, new OnItemClickReference(this));
    }

    /**
     * Inflates the layout through data binding and gives the result list a linear layout manager
     * and the adapter from onCreate. It then focuses the search field, toggles the soft keyboard
     * and hands the shared view model to the binding for the layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.school_frag_match_and_select, container, false);
        Intrinsics.checkExpressionValueIsNotNull((Object) inflated, "DataBindingUtil.inflate(…select, container, false)");
        SchoolSearchMatchBase schoolSearchMatchBase = (SchoolSearchMatchBase) inflated;
        RecyclerView recyclerView = schoolSearchMatchBase.resultList;
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView, "binding.schoolMatchResultRv");
        recyclerView.setLayoutManager(new BxLinearLayoutManager(getActivity()));
        RecyclerView recyclerView2 = schoolSearchMatchBase.resultList;
        Intrinsics.checkExpressionValueIsNotNull((Object) recyclerView2, "binding.schoolMatchResultRv");
        SchoolsAdapter schoolsAdapter = this.schoolsAdapter;
        if (schoolsAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("schoolsAdapter");
        }
        recyclerView2.setAdapter(schoolsAdapter);
        // The field gets focus before the keyboard is toggled, so keystrokes go to it.
        schoolSearchMatchBase.searchInput.requestFocus();
        toggleKeyboard();
        SchoolViewModel schoolViewModel = this.viewModel;
        if (schoolViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        schoolSearchMatchBase.setViewModel(schoolViewModel);
        return schoolSearchMatchBase.getRoot();
    }

    /**
     * Gets the input method service from the activity and toggles the soft keyboard, using flag 0
     * for showing and HIDE_NOT_ALWAYS (2) for hiding. It does nothing when the fragment is
     * detached or the service is not an InputMethodManager.
     */
    private final void toggleKeyboard() {
        FragmentActivity activity = getActivity();
        Object systemService = activity != null ? activity.getSystemService("input_method") : null;
        if (!(systemService instanceof InputMethodManager)) {
            systemService = null;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, 2);
        }
    }

    /**
     * Wires three streams once the view exists: both Rx subscriptions join the base fragment's
     * composite disposable, and the LiveData observer is bound to this fragment's lifecycle.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView) findCachedView(R.id.school_match_cancel);
        Intrinsics.checkExpressionValueIsNotNull((Object) textView, "school_match_cancel");
        // Clicks are throttled through MapUtils. Cancel then pops this fragment off the activity's
        // back stack and hides the keyboard, writing nothing to the view model.
        DisposableKt.addTo(MapUtils.throttledClicks((View) textView).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                FragmentActivity activity = SchoolMatchFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        supportFragmentManager.popBackStack();
                    }
                }
                SchoolMatchFragment.dismissPage(SchoolMatchFragment.this);
            }
        }), getCompositeDisposable());
        // A search runs only after the text has stayed unchanged for 600 ms, so typing "har"
        // quickly sends one request for "har" rather than one per keystroke.
        DisposableKt.addTo(RxTextView.textChanges((AppCompatEditText) findCachedView(R.id.school_name_acet)).debounce(600L, TimeUnit.MILLISECONDS).subscribe(new Consumer<CharSequence>() {
            @Override
            public final void accept(CharSequence charSequence) {
                String string = charSequence.toString();
                // Text shorter than two characters is dropped, so "a" sends nothing and "ab" sends
                // a search, and earlier results stay in matchedSchools.
                if (string.length() < 2) {
                    return;
                }
                final class OnSchoolsLoaded extends Lambda implements Function1 {
                    @Override
                    public Object invoke(Object obj) {
                        onSchools((ApiService.SchoolsWrap) obj);
                        return Unit.INSTANCE;
                    }

                    public final void onSchools(ApiService.SchoolsWrap schoolsWrap) {
                        Intrinsics.checkParameterIsNotNull(schoolsWrap, "it");
                        AppCompatEditText input = (AppCompatEditText) SchoolMatchFragment.this.findCachedView(R.id.school_name_acet);
                        // Drops a response whose query no longer matches the field's text, so a
                        // slow reply for "ab" cannot overwrite results already shown for "abc". If
                        // the field lookup returns null because the view is gone, the result is
                        // still stored in the view model.
                        if (input != null && !string.equals(String.valueOf(input.getText()))) {
                            return;
                        }
                        // Writing to matchedSchools triggers OnMatchedSchoolsChanged, which
                        // updates the list.
                        SchoolMatchFragment.getViewModel(SchoolMatchFragment.this).getMatchedSchools().setValue(schoolsWrap.getSchools());
                    }

                    OnSchoolsLoaded() {
                        super(1);
                    }
                }
                // The search request passes through the common response processing and
                // MapUtils.easySubscribe, and OnSchoolsLoaded receives the SchoolsWrap it emits.
                MapUtils.easySubscribe(ApiResponses.apiResponseCommonProcessing(ApiClient.instance.getRxApi().searchSchools(string)), new OnSchoolsLoaded());
            }
        }), getCompositeDisposable());
        SchoolViewModel schoolViewModel = this.viewModel;
        if (schoolViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        final class OnMatchedSchoolsChanged extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                onMatchedSchools((List) obj);
                return Unit.INSTANCE;
            }

            /**
             * Diffs the new list into the adapter. A non-empty result scrolls the list back to its
             * first row and hides the guide image (GONE), while an empty one shows the guide image
             * again.
             */
            public final void onMatchedSchools(List<School> it) {
                SchoolsAdapter schoolsAdapter = SchoolMatchFragment.getSchoolsAdapter(SchoolMatchFragment.this);
                Intrinsics.checkExpressionValueIsNotNull((Object) it, "it");
                schoolsAdapter.updateSchools(it);
                if (!it.isEmpty()) {
                    ((RecyclerView) view.findViewById(R.id.school_match_result_rv)).scrollToPosition(0);
                    ImageView imageView = (ImageView) SchoolMatchFragment.this.findCachedView(R.id.school_search_match_guide_iv);
                    Intrinsics.checkExpressionValueIsNotNull((Object) imageView, "school_search_match_guide_iv");
                    imageView.setVisibility(8);
                    return;
                }
                ImageView imageView2 = (ImageView) SchoolMatchFragment.this.findCachedView(R.id.school_search_match_guide_iv);
                Intrinsics.checkExpressionValueIsNotNull((Object) imageView2, "school_search_match_guide_iv");
                imageView2.setVisibility(0);
            }

            OnMatchedSchoolsChanged() {
                super(1);
            }
        }
        // The observer uses this fragment as lifecycle owner and is registered only once the view
        // exists, since its handler looks up views.
        MapUtils.observeNonNull(MapUtils.nonNull((LiveData) schoolViewModel.getMatchedSchools()), this, new OnMatchedSchoolsChanged());
    }

    /**
     * selectedSchool and query are updated before the back stack is popped and the keyboard
     * hidden, and the pop happens only while the fragment is still attached to an activity.
     */
    private final void onItemClickListener(School school) {
        SchoolViewModel schoolViewModel = this.viewModel;
        if (schoolViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        schoolViewModel.getSelectedSchool().setValue(school);
        SchoolViewModel schoolViewModel2 = this.viewModel;
        if (schoolViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
        }
        schoolViewModel2.setQuery(school.getName());
        FragmentActivity activity = getActivity();
        if (activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            if (supportFragmentManager != null) {
                supportFragmentManager.popBackStack();
            }
        }
        hideKeyboard();
    }

    /**
     * List adapter over the current matched schools. onItemClick may be null, and then clicks do
     * nothing.
     */
    public final class SchoolsAdapter extends RecyclerView.Adapter {
        private List<School> schools;
        private Function1<? super School, Unit> onItemClick;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((SchoolViewHolder) holder, position);
        }

        /**
         * The diff is computed against the old list before schools is replaced, and updates are
         * dispatched only after the replacement, so the adapter reports the new size while
         * RecyclerView applies the inserts, removals and moves. detectMoves is true, so reordered
         * schools animate as moves.
         */
        public final void updateSchools(List<School> schools) {
            Intrinsics.checkParameterIsNotNull(schools, "schools");
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff((DiffUtil.Callback) new SchoolDiffCallback(this.schools, schools), true);
            Intrinsics.checkExpressionValueIsNotNull((Object) diffResult, "DiffUtil.calculateDiff(\n…      diffCallback, true)");
            this.schools = schools;
            diffResult.dispatchUpdatesTo((RecyclerView.Adapter) this);
        }

        public SchoolViewHolder inflateHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            ViewDataBinding inflated = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.school_list_item_matched, parent, false);
            Intrinsics.checkExpressionValueIsNotNull((Object) inflated, "DataBindingUtil.inflate(…ed, parent, false\n      )");
            SchoolViewHolder holder = new SchoolViewHolder((SearchResultItemBase) inflated);
            // The click subscription is made once per holder rather than once per bind, and it is
            // disposed together with the fragment's composite disposable.
            holder.setupClickListener();
            return holder;
        }

        public void bindHolder(SchoolViewHolder holder, int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            // position must lie within the current list, and bind pushes that school into the
            // row's binding.
            holder.bind(this.schools.get(position));
        }

        @Override
        public int getItemCount() {
            return this.schools.size();
        }

        public final class SchoolViewHolder extends RecyclerView.ViewHolder {
            private ViewDataBinding binding;

            public final void setupClickListener() {
                View itemView = this.itemView;
                Intrinsics.checkExpressionValueIsNotNull((Object) itemView, "itemView");
                // The position is read at click time, so the handler stays correct after diff
                // updates move the row. A click while the row has no position, such as during
                // removal, is ignored.
                Disposable disposable = MapUtils.throttledClicks(itemView).subscribe(new Consumer<Object>() {
                    @Override
                    public final void accept(Object obj) {
                        Function1<? super School, Unit> onItemClick = SchoolsAdapter.this.onItemClick;
                        int adapterPosition = SchoolViewHolder.this.getAdapterPosition();
                        if (onItemClick != null && adapterPosition != RecyclerView.NO_POSITION) {
                            onItemClick.invoke(SchoolsAdapter.this.schools.get(adapterPosition));
                        }
                    }
                });
                DisposableKt.addTo(disposable, SchoolMatchFragment.this.getCompositeDisposable());
            }

            public final void bind(School school) {
                Intrinsics.checkParameterIsNotNull(school, "school");
                // The integer is the data-binding variable id for the row layout, and
                // executePendingBindings applies the value now rather than on the next frame.
                this.binding.setVariable(60, school);
                this.binding.executePendingBindings();
            }

            public SchoolViewHolder(ViewDataBinding binding) {
                super(binding.getRoot());
                Intrinsics.checkParameterIsNotNull(binding, "binding");
                this.binding = binding;
            }
        }

        public final class SchoolDiffCallback extends DiffUtil.Callback {
            private final List<School> newList;
            private final List<School> oldList;

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Two rows are the same item when their ids match, even if other fields changed.
                return this.oldList.get(oldItemPosition).getId() == this.newList.get(newItemPosition).getId();
            }

            /**
             * Contents count as the same when name, city and type are equal. enrolledYear is not
             * compared, so a school that differs only in enrolledYear keeps its old binding.
             */
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                School school = this.oldList.get(oldItemPosition);
                School school2 = this.newList.get(newItemPosition);
                if (Intrinsics.areEqual((Object) school.getName(), (Object) school2.getName())) {
                    School school3 = this.oldList.get(oldItemPosition);
                    School school4 = this.newList.get(newItemPosition);
                    if (Intrinsics.areEqual((Object) school3.getCity(), (Object) school4.getCity())) {
                        School school5 = this.oldList.get(oldItemPosition);
                        School school6 = this.newList.get(newItemPosition);
                        if (Intrinsics.areEqual((Object) school5.getType(), (Object) school6.getType())) {
                            return true;
                        }
                    }
                }
                return false;
            }

            @Override
            public int getOldListSize() {
                return this.oldList.size();
            }

            @Override
            public int getNewListSize() {
                return this.newList.size();
            }

            public SchoolDiffCallback(List<School> oldList, List<School> newList) {
                Intrinsics.checkParameterIsNotNull(oldList, "old");
                Intrinsics.checkParameterIsNotNull(newList, "new");
                this.oldList = oldList;
                this.newList = newList;
            }
        }

        public SchoolsAdapter(List<School> schools, Function1<? super School, Unit> function1) {
            Intrinsics.checkParameterIsNotNull(schools, "schools");
            this.schools = schools;
            this.onItemClick = function1;
        }
    }

    /**
     * Caches findViewById results by id, and returns null when the fragment has no view. A null
     * lookup is stored too, but a null entry reads as a miss, so the view is searched again on the
     * next call.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Empties the cache but keeps the map. onDestroyView calls it so that views from a destroyed
     * hierarchy are never handed back after the view is recreated.
     */
    @Override
    public void clearViewCache() {
        HashMap map = this.viewCache;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
