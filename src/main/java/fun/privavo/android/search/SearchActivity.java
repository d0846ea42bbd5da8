/*
 * Search screen. One input field drives two LiveData values on the ViewModel and swaps which
 * fragment fills the shared container. Each edit is trimmed and updates the clear button, and
 * after 600 ms of quiet it becomes the hint, which shows the matched-words fragment. Pressing the
 * keyboard's search key or the search button sets the query instead. That saves the query to
 * history, shows the result tabs, starts the ViewModel loads and hides the keyboard. Search
 * history is kept as a JSON list in SharedPreferences, newest first.
 */
package fun.privavo.android.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.lifecycle.LiveData;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.RobinApplication;
import fun.privavo.android.common.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SearchActivity extends BaseActivity {
    /**
     * Assigned in onCreate. Reading it earlier through getSearchViewModel throws.
     */
    private SearchViewModel2 mSearchViewModel;
    /**
     * Created lazily. It maps a view id to the view found for it.
     */
    private HashMap _$_findViewCache;
    /**
     * The tags let each show method find its fragment and skip the swap when that fragment is
     * already visible.
     */
    private final String historyFragmentTag;
    private final String matchedFragmentTag;
    private final String resultFragmentTag;

    public SearchActivity() {
        this.historyFragmentTag = "historyAndPopularFragment";
        this.matchedFragmentTag = "matchedSearchWordFragment";
        this.resultFragmentTag = "resultTabAndPagerFragment";
    }

    private SearchViewModel2 getSearchViewModel() {
        SearchViewModel2 searchViewModel = this.mSearchViewModel;
        if (searchViewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mSearchViewModel");
        }
        return searchViewModel;
    }

    // Runs the search for a non-blank query and keeps the input field in sync with it.
    private final class SearchInputObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        SearchInputObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onQuery((String) obj);
            return kotlin.Unit.INSTANCE;
        }

        /**
         * For a non-blank query, history is saved and the result tabs are shown before the loads
         * begin. The field sync below runs for every query, blank or not. When the query came from
         * somewhere other than the field, the field is overwritten. Equal text is left alone, so
         * the field is not reset by its own submission.
         */
        public final void onQuery(String str) {
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) str, "it");
            CharSequence sequence = str;
            if (!kotlin.text.StringsKt.isBlank(sequence)) {
                addToSearchHistory(str);
                showResultTabFragment();
                resetViewModelState();
                AppCompatEditText appCompatEditText = (AppCompatEditText) _$_findCachedViewById(R.id.search_input_tiet);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "search_input_tiet");
                hideKeyboard(appCompatEditText);
            }
            AppCompatEditText appCompatEditText = (AppCompatEditText) _$_findCachedViewById(R.id.search_input_tiet);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "search_input_tiet");
            if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) str, (Object) String.valueOf(appCompatEditText.getText()))) {
                ((AppCompatEditText) _$_findCachedViewById(R.id.search_input_tiet)).setText(sequence);
            }
        }
    }

    // Shows matching words while the typed input differs from the current query.
    private final class SearchQueryObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
        SearchQueryObserver() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            onHintQuery((String) obj);
            return kotlin.Unit.INSTANCE;
        }

        /**
         * The query itself is skipped. Text written into the field by the query observer flows
         * through the debounce back to the hint, and this check keeps that echo from replacing the
         * result tabs with the matched fragment.
         */
        public final void onHintQuery(String str) {
            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) str, (Object) getSearchViewModel().getQuery().getValue())) {
                return;
            }
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) str, "it");
            if (!kotlin.text.StringsKt.isBlank(str)) {
                showMatchedFragment();
            }
        }
    }

    final class autoDispose implements io.reactivex.functions.Function {
        @Override
        public Object apply(Object obj) {
            return trimmed((CharSequence) obj);
        }

        /**
         * Runs on every edit, before the debounce, so the clear button reacts to each keystroke
         * while the hint waits.
         */
        public final String trimmed(CharSequence charSequence) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(charSequence, "it");
            String trim = kotlin.text.StringsKt.trim(charSequence).toString();
            updateClearButton(trim);
            return trim;
        }
    }

    final class autoDispose2 implements io.reactivex.functions.Consumer<String> {
        @Override
        public final void accept(String str) {
            // Receives the trimmed, debounced text on the main thread, as LiveData's setValue
            // requires.
            getSearchViewModel().getHint().setValue(str);
        }
    }

    static final class onAny implements io.reactivex.functions.Consumer<Object> {
        final SearchActivity activity;

        onAny(SearchActivity searchActivity) {
            this.activity = searchActivity;
        }

        @Override
        public final void accept(Object obj) {
            // The back button closes the screen.
            this.activity.finish();
        }
    }

    static final class onAny2 implements io.reactivex.functions.Consumer<Object> {
        final SearchActivity activity;

        onAny2(SearchActivity searchActivity) {
            this.activity = searchActivity;
        }

        @Override
        public final void accept(Object obj) {
            AppCompatEditText appCompatEditText = (AppCompatEditText) this.activity._$_findCachedViewById(R.id.search_input_tiet);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "search_input_tiet");
            Editable text = appCompatEditText.getText();
            if (text != null) {
                // getText may return null, which is why the check is needed. Clearing the text
                // fires a text change that hides the clear button.
                text.clear();
            }
        }
    }

    static final class onAny3 implements io.reactivex.functions.Consumer<Object> {
        final SearchActivity activity;

        onAny3(SearchActivity searchActivity) {
            this.activity = searchActivity;
        }

        @Override
        public final void accept(Object obj) {
            AppCompatEditText appCompatEditText = (AppCompatEditText) this.activity._$_findCachedViewById(R.id.search_input_tiet);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(appCompatEditText, "search_input_tiet");
            String valueOf = String.valueOf(appCompatEditText.getText());
            // The raw field text is used here, without trimming or a blank check. A blank value
            // only triggers the field sync in the query observer.
            this.activity.getSearchViewModel().getQuery().setValue(valueOf);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The ViewModel is scoped to this activity. It must be set before the observers below call
        // getSearchViewModel.
        Object obj = androidx.lifecycle.ViewModelProviders.of((androidx.fragment.app.FragmentActivity) this).get(SearchViewModel2.class);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(obj, "ViewModelProviders.of(th\u2026rchViewModel::class.java)");
        this.mSearchViewModel = (SearchViewModel2) obj;
        // The layout must be inflated before any cached view lookup, because findViewById finds
        // nothing until then.
        setContentView(R.layout.activity_search);
        // Both observers are bound to this activity's lifecycle and only see non-null values.
        MapUtils.observeNonNull(MapUtils.nonNull((LiveData) getSearchViewModel().getQuery()), (androidx.lifecycle.LifecycleOwner) this, (kotlin.jvm.functions.Function1) new SearchInputObserver());
        MapUtils.observeNonNull(MapUtils.nonNull((LiveData) getSearchViewModel().getHint()), (androidx.lifecycle.LifecycleOwner) this, (kotlin.jvm.functions.Function1) new SearchQueryObserver());
        // throttleFirst passes the first tap and drops others for a second. Taps at 0 ms and 400
        // ms close the screen once.
        getCompositeDisposable().add(com.jakewharton.rxbinding2.view.RxView.clicks((ImageButton) _$_findCachedViewById(R.id.search_up_back_ibn))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((io.reactivex.functions.Consumer) new onAny(this)));
        // skipInitialValue ignores the text present at subscription. debounce runs its timer off
        // the main thread, which is why observeOn brings the result back. Typing "a", "ab" and
        // "abc" within 600 ms sets the hint once, to "abc".
        io.reactivex.disposables.Disposable disposable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges((AppCompatEditText) _$_findCachedViewById(R.id.search_input_tiet))
                .skipInitialValue().map((io.reactivex.functions.Function) new autoDispose()).debounce(600L, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe((io.reactivex.functions.Consumer) new autoDispose2());
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(disposable, "RxTextView.textChanges(s\u2026rSearchInput.value = it }");
        // This subscription is kept in the same composite as the click streams.
        io.reactivex.rxkotlin.DisposableKt.addTo(disposable, getCompositeDisposable());
        ((AppCompatEditText) _$_findCachedViewById(R.id.search_input_tiet)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Returning false leaves the key's default handling in place.
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // 3 is the keyboard's search action
                if (actionId == 3) {
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "textView");
                    // Blank input is ignored here, so the search key never submits whitespace.
                    if (!kotlin.text.StringsKt.isBlank(textView.getText().toString())) {
                        getSearchViewModel().getQuery().setValue(textView.getText().toString());
                    }
                }
                return false;
            }
        });
        getCompositeDisposable().add(com.jakewharton.rxbinding2.view.RxView.clicks((ImageButton) _$_findCachedViewById(R.id.clear_input_ibn))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((io.reactivex.functions.Consumer) new onAny2(this)));
        getCompositeDisposable().add(com.jakewharton.rxbinding2.view.RxView.clicks((ImageButton) _$_findCachedViewById(R.id.search_action_ibn))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe((io.reactivex.functions.Consumer) new onAny3(this)));
        // The history fragment is the first screen shown.
        showHistoryFragment();
    }

    private final void resetViewModelState() {
        // These are the three ViewModel loads started for each non-blank query.
        getSearchViewModel().loadHot();
        getSearchViewModel().loadLatest();
        getSearchViewModel().loadGroups();
    }

    /**
     * The new query is placed first, followed by up to four older entries with copies of it
     * removed. For example, if old is [b, a, c, d, e] and the new query is a, the loop reads b,
     * skips a, reads c and d, and stops at index 4, saving [a, b, c, d]. At most five entries
     * result.
     */
    private final void addToSearchHistory(String str) {
        List<String> loadStringList = loadStringList("searchHistory");
        List<String> arrayList = new ArrayList<>();
        arrayList.add(str);
        if (!loadStringList.isEmpty()) {
            int size = loadStringList.size();
            int i = 0;
            while (i < size && i != 4) {
                if (!kotlin.jvm.internal.Intrinsics.areEqual((Object) str, (Object) loadStringList.get(i))) {
                    arrayList.add(loadStringList.get(i));
                }
                i++;
            }
        }
        // The list always holds at least the new query, so the save is never skipped here.
        saveStringList("searchHistory", arrayList);
    }

    /**
     * A null or empty list writes nothing and leaves any stored value in place. The mode of 0 is
     * MODE_PRIVATE, and apply writes asynchronously.
     */
    private final void saveStringList(String str, List<String> list) {
        if (list != null && !list.isEmpty()) {
            String json = new com.google.gson.Gson().toJson(list);
            SharedPreferences.Editor edit = RobinApplication.Companion.getInstance().getSharedPreferences("dangerous", 0).edit();
            edit.putString(str, json);
            edit.apply();
        }
    }

    /**
     * The same preferences file and key as saveStringList are read here. A missing key gives a new
     * empty list.
     */
    private final List<String> loadStringList(String str) {
        List<String> arrayList = new ArrayList<>();
        str = RobinApplication.Companion.getInstance().getSharedPreferences("dangerous", 0).getString(str, null);
        if (str != null) {
            Object json = new com.google.gson.Gson().fromJson(str, new HistoryListType().getType());
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(json, "gson.fromJson<List<Strin\u2026<String>>() {\n    }.type)");
            arrayList = (List) json;
        }
        return arrayList;
    }

    private final void showHistoryFragment() {
        // The container is replaced only when this tag's fragment is absent or hidden. Repeated
        // calls therefore do not rebuild a visible fragment.
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(this.historyFragmentTag);
        if (fragment == null || !fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, (androidx.fragment.app.Fragment) new SearchHistoryFragment(), this.historyFragmentTag)
                    .commit();
        }
    }

    private final void showMatchedFragment() {
        // Follows the same rule as the history fragment, under the matched-words tag.
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(this.matchedFragmentTag);
        if (fragment == null || !fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, (androidx.fragment.app.Fragment) new MatchedSearchFragment(), this.matchedFragmentTag)
                    .commit();
        }
    }

    private final void showResultTabFragment() {
        // Follows the same rule, under the result-tabs tag. Repeated queries keep the existing
        // tabs while they are visible.
        androidx.fragment.app.Fragment fragment = getSupportFragmentManager().findFragmentByTag(this.resultFragmentTag);
        if (fragment == null || !fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, (androidx.fragment.app.Fragment) new SearchResultTabsFragment(), this.resultFragmentTag)
                    .commit();
        }
    }

    /**
     * A visibility of 0 is VISIBLE and 8 is GONE. Any non-blank trimmed text shows the button.
     */
    private final void updateClearButton(String str) {
        if (!kotlin.text.StringsKt.isBlank(str)) {
            ImageButton imageButton = (ImageButton) _$_findCachedViewById(R.id.clear_input_ibn);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageButton, "clear_input_ibn");
            imageButton.setVisibility(0);
            return;
        }
        ImageButton imageButton = (ImageButton) _$_findCachedViewById(R.id.clear_input_ibn);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(imageButton, "clear_input_ibn");
        imageButton.setVisibility(8);
    }

    private final void hideKeyboard(View view) {
        // The type check turns an unexpected service object into null, and then the hide is
        // skipped.
        Object systemService = getSystemService("input_method");
        if (!(systemService instanceof InputMethodManager)) {
            systemService = null;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) systemService;
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * A null lookup result is stored, but it reads as a miss, so the next call searches again.
     */
    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
