/*
 * Lets the user add one school entry with a start year to their profile: a school is picked in a
 * search fragment, a year in a picker dialog, and the entry is then saved. The form's values live
 * in the activity-scoped SchoolSettingViewModel, which the layout binds to. The chosen school
 * comes in through a separate selection view model, and saving goes through addSchoolViewModel.
 * onCreate fetches all three view models, which onCreateView and the click handlers then read.
 * Each click subscription is added to the fragment's composite disposable.
 */
package fun.privavo.android.user.setting.school;

import android.app.Dialog;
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
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProviders;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import fun.privavo.android.common.BaseFragment;
import fun.privavo.android.databinding.BaseSchoolSettingBinding;
import fun.privavo.android.school.School;
import fun.privavo.android.school.SchoolMatchFragment;
import fun.privavo.android.school.*;
import fun.privavo.android.user.sign.SignUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class AddSchoolFragment extends BaseFragment {
   private BaseSchoolSettingBinding binding;
   private SchoolSettingViewModel settingViewModel;
   private SchoolViewModel addSchoolViewModel;
   private fun.privavo.android.school.SchoolViewModel mSchoolSelectionViewModel;
   /**
    * Raw map from view id to found View, built lazily by findCachedView and emptied in
    * onDestroyView.
    */
   private HashMap viewCache;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      FragmentActivity activity = this.getActivity();
      if (activity != null) {
         // All three view models are scoped to the activity, so any fragment of the same activity
         // asking for the same class gets the same instance and sees the same state.
         this.addSchoolViewModel = ViewModelProviders.of(activity).get(SchoolViewModel.class);
         this.settingViewModel = ViewModelProviders.of(activity).get(SchoolSettingViewModel.class);
         this.mSchoolSelectionViewModel = ViewModelProviders.of(activity).get(fun.privavo.android.school.SchoolViewModel.class);
      }

      // Clears the previous search results, selected school and query so a new add starts from an
      // empty search.
      this.mSchoolSelectionViewModel.getMatchedSchools().setValue(CollectionsKt.emptyList());
      // the last two arguments are the default-argument mask and its marker
      this.mSchoolSelectionViewModel.getSelectedSchool().setValue(new School(0L, null, null, null, 0, 31, null));
      this.mSchoolSelectionViewModel.setQuery("");
      // Runs SchoolSelectedAction on the selected school through the MapUtils helpers, with this
      // fragment as owner.
      MapUtils.observeNonNull(MapUtils.nonNull(this.mSchoolSelectionViewModel.getSelectedSchool()), this,
            new SchoolSelectedAction());
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.user_setting_frag_add_school, container,
            false);
      this.binding = (BaseSchoolSettingBinding) inflated;
      // Binds the form's observable year and school name to the layout, so changes made in code
      // show up on screen.
      this.binding.setSchoolSetting(this.settingViewModel);

      View root = this.binding.getRoot();
      ImageButton upBackButton = (ImageButton) root.findViewById(R.id.up_back_ibn);
      Disposable disposable = MapUtils.throttledClicks(upBackButton).subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            FragmentActivity activity = AddSchoolFragment.this.getActivity();
            if (activity != null) {
               FragmentManager fragmentManager = activity.getSupportFragmentManager();
               if (fragmentManager != null) {
                  // The back arrow leaves this screen by popping the back stack.
                  fragmentManager.popBackStack();
               }
            }
         }
      });
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());

      root = this.binding.getRoot();
      TextView textView = (TextView) root.findViewById(R.id.user_setting_account_school_name_tv);
      disposable = MapUtils.throttledClicks(textView).subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            FragmentActivity activity = AddSchoolFragment.this.getActivity();
            if (activity != null) {
               FragmentManager fragmentManager = activity.getSupportFragmentManager();
               if (fragmentManager != null) {
                  FragmentTransaction transaction = fragmentManager.beginTransaction();
                  if (transaction != null) {
                     // add, not replace, puts the search fragment over the whole activity content
                     // area and keeps this fragment beneath it. addToBackStack lets back return
                     // here.
                     FragmentTransaction withFragment = transaction.add(android.R.id.content, new SchoolMatchFragment());
                     if (withFragment != null) {
                        transaction = withFragment.addToBackStack(null);
                        if (transaction != null) {
                           transaction.commit();
                        }
                     }
                  }
               }
            }
         }
      });
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());

      root = this.binding.getRoot();
      textView = (TextView) root.findViewById(R.id.user_setting_account_start_year_tv);
      disposable = MapUtils.throttledClicks(textView).subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            AddSchoolFragment.this.showYearDialog();
         }
      });
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());

      root = this.binding.getRoot();
      textView = (TextView) root.findViewById(R.id.user_school_editing_save_tv);
      disposable = MapUtils.throttledClicks(textView).subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            AddSchoolFragment.this.addNewSchool();
         }
      });
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());

      return this.binding.getRoot();
   }

   /**
    * Validates the form and, if the school id and year are both set, asks addSchoolViewModel to
    * store the entry.
    */
   private final void addNewSchool() {
      SchoolSettingViewModel viewModel = this.settingViewModel;
      if (viewModel != null) {
         // Both error labels are refreshed first, so each missing field shows its own message even
         // when both are missing.
         this.updateSchoolError();
         this.updateYearError();
         boolean valid;
         // Both fields must be positive. For example, school id 7 with year 0 gives false: the
         // year error shows and nothing is sent.
         if (viewModel.getSchoolId() > 0L & viewModel.getYear().get() > 0) {
            valid = true;
         } else {
            valid = false;
         }

         if (valid) {
            SchoolViewModel schoolViewModel = this.addSchoolViewModel;
            if (schoolViewModel != null) {
               // The callback handed to addSchool resets the form, reloads the school list and
               // closes this screen.
               schoolViewModel.addSchool(new School(viewModel.getSchoolId(), null, null, null, viewModel.getYear().get(), 14, null), new Function0<Unit>() {
                  @Override
                  public Unit invoke() {
                     this.save();
                     return Unit.INSTANCE;
                  }

                  public final void save() {
                     // Clears search results and zeroes id, year and name, so the next add opens
                     // with an empty form and no stale match.
                     AddSchoolFragment.this.mSchoolSelectionViewModel.getMatchedSchools().setValue(CollectionsKt.emptyList());
                     SchoolSettingViewModel settings = AddSchoolFragment.this.settingViewModel;
                     if (settings != null) {
                        settings.setSchoolId(0L);
                     }

                     settings = AddSchoolFragment.this.settingViewModel;
                     if (settings != null) {
                        ObservableInt year = settings.getYear();
                        if (year != null) {
                           year.set(0);
                        }
                     }

                     settings = AddSchoolFragment.this.settingViewModel;
                     if (settings != null) {
                        ObservableField<String> schoolName = settings.getSchoolName();
                        if (schoolName != null) {
                           schoolName.set("");
                        }
                     }

                     SchoolViewModel schools = AddSchoolFragment.this.addSchoolViewModel;
                     if (schools != null) {
                        schools.loadSchools();
                     }

                     FragmentActivity activity = AddSchoolFragment.this.getActivity();
                     if (activity != null) {
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        if (fragmentManager != null) {
                           fragmentManager.popBackStack();
                        }
                     }
                  }
               });
            }
         }
      }
   }

   /**
    * Shows the no-school label while the school id is 0 or less, and hides it otherwise.
    */
   private final void updateSchoolError() {
      SchoolSettingViewModel viewModel = this.settingViewModel;
      if (viewModel != null) {
         if (viewModel.getSchoolId() <= 0L) {
            View root = this.binding.getRoot();
            TextView errorView = (TextView) root.findViewById(R.id.error_no_school_tv);
            errorView.setVisibility(View.VISIBLE);
         } else {
            View root = this.binding.getRoot();
            TextView errorView = (TextView) root.findViewById(R.id.error_no_school_tv);
            errorView.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Same rule as updateSchoolError, applied to the year and its own label.
    */
   private final void updateYearError() {
      SchoolSettingViewModel viewModel = this.settingViewModel;
      if (viewModel != null) {
         if (viewModel.getYear().get() <= 0) {
            View root = this.binding.getRoot();
            TextView errorView = (TextView) root.findViewById(R.id.error_no_year_tv);
            errorView.setVisibility(View.VISIBLE);
         } else {
            View root = this.binding.getRoot();
            TextView errorView = (TextView) root.findViewById(R.id.error_no_year_tv);
            errorView.setVisibility(View.GONE);
         }
      }
   }

   /**
    * Opens a dialog whose NumberPicker is limited to the SignUtils start-year range. Confirm
    * writes the choice into the form, and cancel just closes.
    */
   private final void showYearDialog() {
      final Dialog dialog = new Dialog(this.getActivity());
      dialog.setTitle(this.getString(R.string.user_sign_edu_start_year));
      dialog.setContentView(R.layout.dialog_year_picker);
      NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
      int initialYear = 0;
      yearPicker.setWrapSelectorWheel(false);
      yearPicker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
      yearPicker.setMaxValue(SignUtils.getMaxStartYear());
      yearPicker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
      yearPicker.setMinValue(SignUtils.getMinStartYear());
      // Set again once the range is in place, so the picker ends up not wrapping.
      yearPicker.setWrapSelectorWheel(false);
      yearPicker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
      SchoolSettingViewModel viewModel = this.settingViewModel;
      ObservableInt year;
      // an unset year starts the picker at its newest value
      if (viewModel != null && (year = viewModel.getYear()) != null && year.get() == 0) {
         NumberPicker maxPicker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
         initialYear = maxPicker.getMaxValue();
      } else {
         SchoolSettingViewModel currentViewModel = this.settingViewModel;
         if (currentViewModel != null) {
            ObservableInt currentYear = currentViewModel.getYear();
            if (currentYear != null) {
               initialYear = currentYear.get();
            }
         }
      }

      // With wrapping off, NumberPicker clamps a value outside min..max to the nearer end.
      yearPicker.setValue(initialYear);
      // throttleFirst passes only the first click in each one-second window, so a double tap
      // cannot confirm twice.
      Disposable disposable = RxView.clicks((Button) dialog.findViewById(R.id.confirm_pick_btn))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(new Consumer<Object>() {
         @Override
         public final void accept(Object it) {
            SchoolSettingViewModel settings = AddSchoolFragment.this.settingViewModel;
            if (settings != null) {
               ObservableInt selectedYear = settings.getYear();
               if (selectedYear != null) {
                  NumberPicker picker = (NumberPicker) dialog.findViewById(R.id.years_to_select_np);
                  selectedYear.set(picker.getValue());
               }
            }

            // Rechecks the year right away, so the error label hides as soon as a valid year is
            // chosen.
            AddSchoolFragment.this.updateYearError();
            dialog.dismiss();
         }
      });
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
      final Disposable confirmDisposable = disposable;
      disposable = RxView.clicks((Button) dialog.findViewById(R.id.cancel_pick_btn))
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .subscribe(new DismissClickListener(dialog));
      io.reactivex.rxkotlin.DisposableKt.addTo(disposable, this.getCompositeDisposable());
      final Disposable cancelDisposable = disposable;
      dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dismissed) {
            // Removing a subscription from a CompositeDisposable also disposes it, so reopening
            // the dialog does not pile up subscriptions for buttons that are already gone.
            AddSchoolFragment.this.getCompositeDisposable().remove(confirmDisposable);
            AddSchoolFragment.this.getCompositeDisposable().remove(cancelDisposable);
         }
      });
      dialog.show();
   }

   @Override
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View) this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         // A null result is stored too, but a null hit is treated as a miss, so that id is looked
         // up again on the next call.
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
      // Drops cached views from the destroyed hierarchy so they are not returned once a new view
      // is created.
      this.clearViewCache();
   }

   /**
    * Copies each selected school into the form and hides the no-school error, since a school is
    * now chosen.
    */
   final class SchoolSelectedAction implements Function1<School, Unit> {
      SchoolSelectedAction() {
      }

      @Override
      public Unit invoke(School school) {
         this.handleSchool(school);
         return Unit.INSTANCE;
      }

      public final void handleSchool(School school) {
         SchoolSettingViewModel viewModel = AddSchoolFragment.this.settingViewModel;
         if (viewModel != null) {
            viewModel.setSchoolId(school.getId());
         }

         viewModel = AddSchoolFragment.this.settingViewModel;
         if (viewModel != null) {
            ObservableField<String> schoolName = viewModel.getSchoolName();
            if (schoolName != null) {
               schoolName.set(school.getName());
            }
         }

         View root = AddSchoolFragment.this.binding.getRoot();
         TextView errorView = (TextView) root.findViewById(R.id.error_no_school_tv);
         errorView.setVisibility(View.GONE);
      }
   }
}
