/*
 * Screen for editing the user's school and enrollment year, built on three view models taken from
 * the activity. onCreate seeds the form from the user's current school and then observes the
 * selection model, so any school that reaches its selectedSchool lands in SchoolEditViewModel as
 * id and name. The year is picked in a NumberPicker dialog and written to the same form model.
 * Saving shows an error text for each missing field and, only when both are set, sends a School to
 * the user model, whose completion callback resets the form, reloads schools and leaves the
 * screen. Every click is a throttled Rx subscription held in the base fragment's composite
 * disposable.
 */
package fun.privavo.android.user.setting.school;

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
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.databinding.SchoolSettingBinding2;
import fun.privavo.android.school.School;
import fun.privavo.android.school.SchoolMatchFragment;
import fun.privavo.android.school.*;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.user.sign.SignUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class EditSchoolFragment extends BaseFragment {

    /**
     * User-side school model from this package, since same-package types take precedence over the
     * fun.privavo.android.school wildcard import; it supplies the current school and saves and
     * reloads schools.
     */
    private SchoolViewModel userSchoolViewModel;
    /**
     * Form state (picked school id, name and year), read by the layout through setSchoolInfo and
     * by the checks in editSchool.
     */
    private SchoolEditViewModel schoolEditViewModel;
    /**
     * Selection model from the school package, written fully qualified to tell it from this
     * package's SchoolViewModel; its selectedSchool drives the form, and its matched list and
     * query are reset or seeded here.
     */
    private fun.privavo.android.school.SchoolViewModel schoolSelectionViewModel;
    /**
     * Set in onCreateView; SchoolSelectedAction, the error updaters and editSchool all reach views
     * through its root, so they need the view to exist.
     */
    private SchoolSettingBinding2 binding;
    /**
     * Id-to-View cache for findCachedView, created on first use and emptied in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * Checks the cache first, otherwise searches the current view and stores the result; returns
     * null when the fragment has no view. A null result is stored too, but a null from the map
     * counts as a miss, so such ids are searched again on every call.
     */
    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View view2 = getView();
        if (view2 == null) {
            return null;
        }
        View findViewById = view2.findViewById(id);
        this.viewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied after teardown so later lookups can't return views from the destroyed hierarchy.
        clearViewCache();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // View models come from the activity, so the same instances outlive this fragment and are
        // shared with any fragment of that activity that asks for the same classes.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.userSchoolViewModel = ViewModelProviders.of(activity).get(SchoolViewModel.class);
            this.schoolEditViewModel = ViewModelProviders.of(activity).get(SchoolEditViewModel.class);
            this.schoolSelectionViewModel = ViewModelProviders.of(activity).get(fun.privavo.android.school.SchoolViewModel.class);
        }
        fun.privavo.android.school.SchoolViewModel selectionViewModel = this.schoolSelectionViewModel;
        // Matched schools start empty on each creation, so results from an earlier search are not
        // shown again.
        selectionViewModel.getMatchedSchools().setValue(kotlin.collections.CollectionsKt.emptyList());
        // When the user already has a school, it is copied into the selection model, its enrolled
        // year into the form and its name into the query, so the screen opens on the current
        // value.
        SchoolViewModel schoolViewModel = this.userSchoolViewModel;
        if (schoolViewModel != null) {
            School school = schoolViewModel.getSelectedSchool();
            if (school != null) {
                fun.privavo.android.school.SchoolViewModel selectionViewModel2 = this.schoolSelectionViewModel;
                selectionViewModel2.getSelectedSchool().setValue(school);
                SchoolEditViewModel schoolEditViewModel2 = this.schoolEditViewModel;
                ObservableInt year;
                if (!(schoolEditViewModel2 == null || (year = schoolEditViewModel2.getYear()) == null)) {
                    year.set(school.getEnrolledYear());
                }
                fun.privavo.android.school.SchoolViewModel selectionViewModel3 = this.schoolSelectionViewModel;
                selectionViewModel3.setQuery(school.getName());
            }
        }
        fun.privavo.android.school.SchoolViewModel selectionViewModel4 = this.schoolSelectionViewModel;
        LiveData selectedSchool = (LiveData) selectionViewModel4.getSelectedSchool();
        // Registered after the seeding above, so a seeded school is already the current value of
        // selectedSchool when observation starts; each non-null school then goes through
        // SchoolSelectedAction, with this fragment as lifecycle owner.
        MapUtils.observeNonNull(MapUtils.nonNull(selectedSchool), (LifecycleOwner) this,
                (Function1) new SchoolSelectedAction());
    }

    /**
     * Observer body for selectedSchool: copies the school's id and name into the form and hides
     * the no-school error, since a school is now set. It reads binding, which onCreateView must
     * have set before a value arrives.
     */
    final class SchoolSelectedAction extends Lambda implements Function1 {
        SchoolSelectedAction() {
            super(1);
        }

        /**
         * Function1 entry point: casts the argument to School and returns Unit, because Function1
         * must return a value.
         */
        @Override
        public Object invoke(Object school) {
            invoke((School) school);
            return Unit.INSTANCE;
        }

        public final void invoke(School school) {
            SchoolEditViewModel schoolEditViewModel = EditSchoolFragment.this.schoolEditViewModel;
            if (schoolEditViewModel != null) {
                schoolEditViewModel.setSchoolId(school.getId());
            }
            SchoolEditViewModel schoolEditViewModel2 = EditSchoolFragment.this.schoolEditViewModel;
            ObservableField<String> schoolName;
            if (!(schoolEditViewModel2 == null || (schoolName = schoolEditViewModel2.getSchoolName()) == null)) {
                schoolName.set(school.getName());
            }
            SchoolSettingBinding2 binding = EditSchoolFragment.this.binding;
            View root = binding.getRoot();
            TextView textView = (TextView) root.findViewById(R.id.error_no_school_tv);
            // 8 is View.GONE; updateSchoolError shows this same view again whenever the form's id
            // is not positive.
            textView.setVisibility(8);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.user_setting_frag_edit_school,
                viewGroup, false);
        this.binding = (SchoolSettingBinding2) inflated;
        SchoolSettingBinding2 binding2 = this.binding;
        // Binds the layout to the form model so the name and year fields follow its observable
        // fields.
        binding2.setSchoolInfo(this.schoolEditViewModel);
        SchoolSettingBinding2 binding3 = this.binding;
        View root = binding3.getRoot();
        ImageButton upBackButton = (ImageButton) root.findViewById(R.id.up_back_ibn);
        // Up button pops this fragment off the back stack without saving; the form model keeps
        // whatever was entered.
        Disposable textUpBackDisposable = MapUtils.throttledClicks(upBackButton).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                FragmentActivity activity = EditSchoolFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        supportFragmentManager.popBackStack();
                    }
                }
            }
        });
        // The disposable is tied to getCompositeDisposable(), as with each click subscription
        // below.
        io.reactivex.rxkotlin.DisposableKt.addTo(textUpBackDisposable, getCompositeDisposable());
        SchoolSettingBinding2 binding4 = this.binding;
        View root2 = binding4.getRoot();
        TextView schoolNameView = (TextView) root2.findViewById(R.id.user_setting_account_school_name_tv);
        // Tapping the name opens SchoolMatchFragment over the whole activity content
        // (android.R.id.content). Using add rather than replace keeps this fragment underneath,
        // and the back-stack entry lets back return here.
        Disposable textSchoolNameDisposable = MapUtils.throttledClicks(schoolNameView).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                FragmentActivity activity = EditSchoolFragment.this.getActivity();
                if (activity != null) {
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    if (supportFragmentManager != null) {
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        if (transaction != null) {
                            FragmentTransaction transaction2 = transaction.add(android.R.id.content,
                                    (Fragment) new SchoolMatchFragment());
                            if (transaction2 != null) {
                                FragmentTransaction transaction3 = transaction2.addToBackStack((String) null);
                                if (transaction3 != null) {
                                    transaction3.commit();
                                }
                            }
                        }
                    }
                }
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(textSchoolNameDisposable, getCompositeDisposable());
        SchoolSettingBinding2 binding5 = this.binding;
        View root3 = binding5.getRoot();
        TextView startYearView = (TextView) root3.findViewById(R.id.user_setting_account_start_year_tv);
        // Year field opens the picker dialog, which writes straight into the form's year.
        Disposable textStartYearDisposable = MapUtils.throttledClicks(startYearView).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                EditSchoolFragment.this.showYearPickerDialog();
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(textStartYearDisposable, getCompositeDisposable());
        SchoolSettingBinding2 binding6 = this.binding;
        View root4 = binding6.getRoot();
        TextView saveView = (TextView) root4.findViewById(R.id.user_school_editing_save_tv);
        // Save runs the checks and, when both pass, the update.
        Disposable textSaveDisposable = MapUtils.throttledClicks(saveView).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                EditSchoolFragment.this.editSchool();
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(textSaveDisposable, getCompositeDisposable());
        SchoolSettingBinding2 binding7 = this.binding;
        return binding7.getRoot();
    }

    /**
     * Both error updaters run before the check, so each missing field shows its own message at
     * once. The update is sent only when id and year are both positive. Example: id 0 and year
     * 2019 shows the school error, hides the year error and sends nothing. The & evaluates both
     * sides, with the same outcome as &&.
     */
    private final void editSchool() {
        SchoolEditViewModel schoolEditViewModel = this.schoolEditViewModel;
        if (schoolEditViewModel != null) {
            updateSchoolError();
            updateYearError();
            if ((schoolEditViewModel.getSchoolId() > ((long) 0)) & (schoolEditViewModel.getYear().get() > 0)) {
                SchoolViewModel schoolViewModel = this.userSchoolViewModel;
                if (schoolViewModel != null) {
                    // Only the id and enrolled year come from the form; on completion
                    // ClearSchoolAction runs.
                    schoolViewModel.updateSchool(new School(schoolEditViewModel.getSchoolId(), null, null, null,
                            schoolEditViewModel.getYear().get(), 14, null), (Function0) new ClearSchoolAction());
                }
            }
        }
    }

    /**
     * Completion callback of updateSchool. The form model lives in the activity, so its id, year
     * and name are reset here, together with the matched list, to keep them from carrying into the
     * next edit; then the user's schools are reloaded and this screen is popped.
     */
    final class ClearSchoolAction extends Lambda implements Function0 {
        ClearSchoolAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            clearSchool();
            return Unit.INSTANCE;
        }

        public final void clearSchool() {
            EditSchoolFragment.this.schoolSelectionViewModel.getMatchedSchools().setValue(kotlin.collections.CollectionsKt.emptyList());
            SchoolEditViewModel editViewModel = EditSchoolFragment.this.schoolEditViewModel;
            if (editViewModel != null) {
                editViewModel.setSchoolId(0L);
            }
            SchoolEditViewModel editViewModel2 = EditSchoolFragment.this.schoolEditViewModel;
            ObservableInt year;
            if (!(editViewModel2 == null || (year = editViewModel2.getYear()) == null)) {
                year.set(0);
            }
            SchoolEditViewModel editViewModel3 = EditSchoolFragment.this.schoolEditViewModel;
            ObservableField<String> schoolName;
            if (!(editViewModel3 == null || (schoolName = editViewModel3.getSchoolName()) == null)) {
                schoolName.set("");
            }
            SchoolViewModel userSchoolViewModel = EditSchoolFragment.this.userSchoolViewModel;
            if (userSchoolViewModel != null) {
                userSchoolViewModel.loadSchools();
            }
            FragmentActivity activity = EditSchoolFragment.this.getActivity();
            if (activity != null) {
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                if (supportFragmentManager != null) {
                    supportFragmentManager.popBackStack();
                }
            }
        }
    }

    /**
     * Shows the no-school error (0 is View.VISIBLE) when schoolId is 0 or below, otherwise hides
     * it (8 is View.GONE); does nothing without a form model.
     */
    private final void updateSchoolError() {
        SchoolEditViewModel schoolEditViewModel = this.schoolEditViewModel;
        if (schoolEditViewModel != null) {
            if (schoolEditViewModel.getSchoolId() <= ((long) 0)) {
                SchoolSettingBinding2 binding2 = this.binding;
                View root = binding2.getRoot();
                TextView textView = (TextView) root.findViewById(R.id.error_no_school_tv);
                textView.setVisibility(0);
                return;
            }
            SchoolSettingBinding2 binding3 = this.binding;
            View root2 = binding3.getRoot();
            TextView textView2 = (TextView) root2.findViewById(R.id.error_no_school_tv);
            textView2.setVisibility(8);
        }
    }

    /**
     * Same rule for the year error, keyed on year <= 0; it also runs after the picker confirms, so
     * the message clears once a year is picked.
     */
    private final void updateYearError() {
        SchoolEditViewModel schoolEditViewModel = this.schoolEditViewModel;
        if (schoolEditViewModel != null) {
            if (schoolEditViewModel.getYear().get() <= 0) {
                SchoolSettingBinding2 binding2 = this.binding;
                View root = binding2.getRoot();
                TextView textView = (TextView) root.findViewById(R.id.error_no_year_tv);
                textView.setVisibility(0);
                return;
            }
            SchoolSettingBinding2 binding3 = this.binding;
            View root2 = binding3.getRoot();
            TextView textView2 = (TextView) root2.findViewById(R.id.error_no_year_tv);
            textView2.setVisibility(8);
        }
    }

    /**
     * Builds a new Dialog on each call, with a NumberPicker bounded by SignUtils.getMinYear() and
     * getCurrentYear(); wrapping is off so scrolling stops at either end.
     */
    private final void showYearPickerDialog() {
        final Dialog dialog = new Dialog((Context) getActivity());
        dialog.setTitle(getString(R.string.user_sign_edu_start_year));
        dialog.setContentView(R.layout.dialog_year_picker);
        NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
        yearPicker.setWrapSelectorWheel(false);
        NumberPicker yearPicker2 = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
        yearPicker2.setMaxValue(SignUtils.getCurrentYear());
        NumberPicker yearPicker3 = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
        yearPicker3.setMinValue(SignUtils.getMinYear());
        yearPicker3.setWrapSelectorWheel(false);
        NumberPicker yearPicker4 = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
        SchoolEditViewModel schoolEditViewModel = this.schoolEditViewModel;
        ObservableInt currentYear;
        // A non-zero form year becomes the start value; for example, a form year of 2018 opens the
        // picker on 2018.
        if (schoolEditViewModel == null || (currentYear = schoolEditViewModel.getYear()) == null
                || currentYear.get() != 0) {
            SchoolEditViewModel schoolEditViewModel2 = this.schoolEditViewModel;
            ObservableInt year;
            yearPicker4.setValue(schoolEditViewModel2 != null && (year = schoolEditViewModel2.getYear()) != null
                    ? year.get() : 0);
        } else {
            // No year chosen yet: preselect the latest selectable year
            NumberPicker yearPicker5 = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
            yearPicker4.setValue(yearPicker5.getMaxValue());
        }
        // Confirm copies the picked value into the form year, rechecks the year error and
        // dismisses. throttleFirst keeps only the first click in each 1000 ms window, so a double
        // tap runs this once.
        Disposable yearPickerDialogDisposable = RxView.clicks((Button) dialog.findViewById(R.id.confirm_pick_btn))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object obj) {
                SchoolEditViewModel editViewModel = EditSchoolFragment.this.schoolEditViewModel;
                ObservableInt year;
                if (!(editViewModel == null || (year = editViewModel.getYear()) == null)) {
                    NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
                    year.set(picker.getValue());
                }
                EditSchoolFragment.this.updateYearError();
                dialog.dismiss();
            }
        });
        io.reactivex.rxkotlin.DisposableKt.addTo(yearPickerDialogDisposable, getCompositeDisposable());
        // Cancel only dismisses, leaving the form year as it was.
        Disposable yearPickerDialogDisposable2 = RxView.clicks((Button) dialog.findViewById(R.id.cancel_pick_btn))
                .throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new DismissDialogAction(dialog));
        io.reactivex.rxkotlin.DisposableKt.addTo(yearPickerDialogDisposable2, getCompositeDisposable());
        // Runs on any dismissal: confirm, cancel or back. CompositeDisposable.remove also disposes
        // what it removes, so both button subscriptions end with this dialog instead of piling up
        // in the composite across repeated openings.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                getCompositeDisposable().remove(yearPickerDialogDisposable);
                getCompositeDisposable().remove(yearPickerDialogDisposable2);
            }
        });
        dialog.show();
    }
}
