/*
 * Runs a user search form whose fields are school, introduction, gender and start year, and opens
 * a SearchUserResultFragment when the form passes a readiness check. Form values live in a
 * UserProfile2 view model and the chosen school in a SchoolViewModel, both taken from the host
 * activity in onCreate, which must run before onCreateView resets and binds them. Each school
 * emitted by the selection view model is copied into the form. Button clicks arrive as Rx streams
 * whose disposables go into the fragment's composite, and the year dialog's subscriptions are
 * removed again when that dialog closes.
 */
package fun.privavo.android.search.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.umeng.analytics.MobclickAgent;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.databinding.ProfileEditBindingBase;
import fun.privavo.android.school.School;
import fun.privavo.android.school.SchoolMatchFragment;
import fun.privavo.android.school.SchoolViewModel;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.common.KeyboardHelper;
import fun.privavo.android.user.Gender;
import fun.privavo.android.user.UserProfile2;
import fun.privavo.android.user.sign.SignUtils;

import java.util.HashMap;

public final class SearchUserFragment extends BaseFragment {
    /**
     * Lazily created map from a view id to the view found under the fragment's root, emptied in
     * onDestroyView.
     */
    private HashMap viewCache;
    private ProfileEditBindingBase binding;
    /**
     * Holds the selected school, scoped to the host activity, so any fragment asking the same
     * activity gets this same instance.
     */
    private SchoolViewModel selectionViewModel;
    /**
     * Activity-scoped form state bound into the layout and read by the readiness check and the
     * dialogs.
     */
    private UserProfile2 searchViewModel;

    private final UserProfile2 getSearchViewModel() {
        return this.searchViewModel;
    }

    /**
     * True when either check on the form returns true, so a school alone or an introduction alone
     * is enough to search.
     */
    private final boolean isSearchReady() {
        // Non-short-circuit: both checks are always evaluated.
        return this.getSearchViewModel().hasSchoolId() | this.getSearchViewModel().normalizeIntroduction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        this.binding = (ProfileEditBindingBase) DataBindingUtil.inflate(inflater, R.layout.fragment_search_user, container, false);
        // Resetting before setViewModel makes the layout first show the cleared values rather than
        // leftovers from an earlier search in the same activity.
        this.resetSearchState();
        this.binding.setViewModel(this.searchViewModel);
        this.bindClickListeners(this.binding);
        return this.binding.getRoot();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = this.getActivity();
        // Both view models must be set here, because onCreateView and resetSearchState read them
        // without null checks.
        this.searchViewModel = ViewModelProviders.of(activity).get(UserProfile2.class);
        activity = this.getActivity();
        this.selectionViewModel = ViewModelProviders.of(activity).get(SchoolViewModel.class);

        // Each emitted school copies its id into schoolId and its name into schoolName, which
        // isSearchReady then checks.
        MapUtils.observeNonNull(MapUtils.nonNull(this.selectionViewModel.getSelectedSchool()), this, new Function1<School, Unit>() {
            @Override
            public Unit invoke(School school) {
                SearchUserFragment.this.getSearchViewModel().setSchoolId(school.getId());
                SearchUserFragment.this.getSearchViewModel().setSchoolName(school.getName());
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Blanks every form field each time the view is created; the sex label is set to a fixed
     * string with code 0, which the sex dialog maps to the last choice, Gender.ALL, only if that
     * string equals Gender.ALL's label.
     */
    private final void resetSearchState() {
        UserProfile2 viewModel = this.searchViewModel;
        viewModel.setIntroduction("");
        viewModel.setSchoolId(0L);
        viewModel.setSchoolName("");
        viewModel.setSexLabel("不限");
        viewModel.setSexCode(0);
        viewModel.setYear(0);

        // The held School is changed in place instead of a new value being set, so the
        // selected-school observer is not triggered by this reset.
        School school = this.selectionViewModel.getSelectedSchool().getValue();
        if (school != null) {
            school.setId(0L);
            school.setName("");
        }

    }

    /**
     * Every click subscription is added to the fragment's composite disposable so it ends together
     * with the fragment's other subscriptions.
     */
    @SuppressLint({"CheckResult"})
    private final void bindClickListeners(final ProfileEditBindingBase profileBinding) {
        ImageButton upBackButton = profileBinding.upBackButton;
        Disposable disposable = MapUtils.throttledClicks((View) upBackButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                FragmentActivity activity = SearchUserFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    if (fragmentManager != null) {
                        fragmentManager.popBackStack();
                    }
                }

                // The keyboard is hidden even when there is no activity and nothing was popped.
                KeyboardHelper.INSTANCE.hideKeyboard(profileBinding.getRoot());
            }
        });
        DisposableKt.addTo(disposable, this.getCompositeDisposable());

        Button toSearchButton = profileBinding.toSearchUserButton;
        disposable = MapUtils.throttledClicks((View) toSearchButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                FragmentActivity activity = SearchUserFragment.this.getActivity();
                if (activity != null) {
                    // With a ready form the result screen is added over android.R.id.content with
                    // a back stack entry, so Back returns to this form; otherwise a toast is shown
                    // and nothing is opened.
                    if (SearchUserFragment.this.isSearchReady()) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            if (transaction != null) {
                                FragmentTransaction withFragment = transaction.add(android.R.id.content, new SearchUserResultFragment());
                                if (withFragment != null) {
                                    FragmentTransaction withBackStack = withFragment.addToBackStack((String) null);
                                    if (withBackStack != null) {
                                        withBackStack.commit();
                                    }
                                }
                            }
                        }
                        // The analytics event is sent whenever a ready search is clicked, even if
                        // the transaction chain stopped at a null.
                        MobclickAgent.onEvent((Context) activity, "click.person.friends.addfriends.search");
                    } else {
                        Toast.makeText((Context) activity, "请填写姓名或者选择学校", 0).show();
                    }
                }

                KeyboardHelper.INSTANCE.hideKeyboard(profileBinding.getRoot());
            }
        });
        DisposableKt.addTo(disposable, this.getCompositeDisposable());

        Button sexSelectButton = profileBinding.sexSelectButton;
        disposable = MapUtils.throttledClicks((View) sexSelectButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                SearchUserFragment.this.showSexDialog();
                KeyboardHelper.INSTANCE.hideKeyboard(profileBinding.getRoot());
            }
        });
        DisposableKt.addTo(disposable, this.getCompositeDisposable());

        Button eduStartYearSelectButton = profileBinding.eduStartYearSelectButton;
        disposable = MapUtils.throttledClicks((View) eduStartYearSelectButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                // Unlike the other buttons, this one leaves the keyboard as it is.
                SearchUserFragment.this.showYearPickerDialog();
            }
        });
        DisposableKt.addTo(disposable, this.getCompositeDisposable());

        Button schoolEditButton = profileBinding.schoolEditButton;
        disposable = MapUtils.throttledClicks((View) schoolEditButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                FragmentActivity activity = SearchUserFragment.this.getActivity();
                FragmentManager fragmentManager;
                if (activity != null) {
                    fragmentManager = activity.getSupportFragmentManager();
                } else {
                    fragmentManager = null;
                }

                // SchoolMatchFragment is added on top with a back stack entry; the school shown in
                // the form changes only through the selected-school observer set up in onCreate.
                fragmentManager.beginTransaction().add(android.R.id.content, new SchoolMatchFragment()).addToBackStack((String) null).commit();
                KeyboardHelper.INSTANCE.hideKeyboard(profileBinding.getRoot());
            }
        });
        DisposableKt.addTo(disposable, this.getCompositeDisposable());
    }

    /**
     * Shows a single-choice list in the order male, female, all; the current label picks the
     * checked index, for example the female label gives 1, and an unmatched label gives -1, so
     * nothing starts checked.
     */
    private final void showSexDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) this.getActivity());
        final String[] labels = new String[]{Gender.MALE.getLabel(), Gender.FEMALE.getLabel(), Gender.ALL.getLabel()};
        int checkedItem = -1;
        String selectedLabel = this.searchViewModel.getSexLabel();
        if (Intrinsics.areEqual(selectedLabel, Gender.ALL.getLabel())) {
            checkedItem = 2;
        } else if (Intrinsics.areEqual(selectedLabel, Gender.MALE.getLabel())) {
            checkedItem = 0;
        } else if (Intrinsics.areEqual(selectedLabel, Gender.FEMALE.getLabel())) {
            checkedItem = 1;
        }

        builder.setSingleChoiceItems((CharSequence[]) labels, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface d, int which) {
                // which is the tapped index in labels, so tapping index 2 stores the ALL label and
                // then sex code 0.
                SearchUserFragment.this.getSearchViewModel().setSexLabel(labels[which]);
                UserProfile2 viewModel = SearchUserFragment.this.getSearchViewModel();
                String label = SearchUserFragment.this.getSearchViewModel().getSexLabel();
                // Stores a gender code in sexCode: male 1, female 2, anything else 0.
                viewModel.setSexCode(Intrinsics.areEqual(label, Gender.MALE.getLabel()) ? 1 : (Intrinsics.areEqual(label, Gender.FEMALE.getLabel()) ? 2 : 0));
                d.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Shows a year picker ranging from SignUtils.getMinYear() to the current year, then stores the
     * confirmed value as the form's year.
     */
    private final void showYearPickerDialog() {
        final Dialog dialog = new Dialog((Context) this.getActivity());
        dialog.setTitle(this.getString(R.string.user_sign_edu_start_year));
        dialog.setContentView(R.layout.dialog_year_picker);
        NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
        picker.setWrapSelectorWheel(false);
        picker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
        picker.setMaxValue(SignUtils.getCurrentYear());
        picker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
        picker.setMinValue(SignUtils.getMinYear());
        // Wrapping is turned off again after the bounds are set, so whatever the range setters
        // did, the wheel ends non-wrapping.
        picker.setWrapSelectorWheel(false);
        picker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);

        int year;
        // A year that fails the validity check is not shown; the picker starts at its maximum, the
        // current year, instead.
        if (this.searchViewModel.hasValidYear()) {
            year = this.searchViewModel.getYear();
        } else {
            NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
            year = yearPicker.getMaxValue();
        }

        picker.setValue(year);
        Button button = (Button) dialog.findViewById(R.id.confirm_pick_btn);
        Disposable disposable = MapUtils.throttledClicks((View) button).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                UserProfile2 viewModel = SearchUserFragment.this.getSearchViewModel();
                NumberPicker selectedPicker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
                viewModel.setYear(selectedPicker.getValue());
                dialog.dismiss();
            }
        });
        DisposableKt.addTo(disposable, this.getCompositeDisposable());
        // Final copies are needed because disposable is reassigned below while the dismiss
        // listener must still see the confirm subscription.
        final Disposable confirmDisposable = disposable;
        button = (Button) dialog.findViewById(R.id.cancel_pick_btn);
        disposable = MapUtils.throttledClicks((View) button).subscribe(new DismissDialogListener<Object>(dialog));
        DisposableKt.addTo(disposable, this.getCompositeDisposable());
        final Disposable cancelDisposable = disposable;
        // Every opening of the dialog adds two subscriptions; removing them from the composite on
        // dismiss also disposes them, so repeated openings do not pile up live subscriptions.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                SearchUserFragment.this.getCompositeDisposable().remove(confirmDisposable);
                SearchUserFragment.this.getCompositeDisposable().remove(cancelDisposable);
            }
        });
        dialog.show();
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * Looks up a view by id once and reuses it; returns null when the fragment has no view yet,
     * and a null lookup is stored but fetched again next time, since the map returns null for it
     * too.
     */
    @Override
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            view = root.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops the cache from handing out views of a destroyed hierarchy once a new
        // view is created.
        this.clearViewCache();
    }
}
