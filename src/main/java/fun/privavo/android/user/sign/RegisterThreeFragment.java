/*
 * Collects the school and start year for the last register step. The picked school arrives through
 * an activity-scoped SchoolViewModel observed from onCreate, and the year comes from a
 * NumberPicker dialog; both are stored on the signing view model. updateNextButton re-checks both
 * values after every change, and Next calls submitBirthday only when both are present.
 */
package fun.privavo.android.user.sign;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.databinding.EduInfoBaseBinding;
import fun.privavo.android.school.SchoolMatchFragment;
import fun.privavo.android.school.SchoolViewModel;

/**
 * Register step 3: the school (picked in SchoolMatchFragment) and its start year. Next is enabled
 * once both are set and finishes the registration.
 */
public final class RegisterThreeFragment extends BaseSigningFragment {
  /**
   * Held so that the school observer and the year dialog can update the Next button; it is null
   * until onCreateView runs.
   */
  private EduInfoBaseBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // SchoolMatchFragment writes the picked school into the activity-scoped SchoolViewModel
    ViewModelProviders.of(requireActivity()).get(SchoolViewModel.class).getSelectedSchool().observe(this, school -> {
      if (school != null) {
        // The school's id and name go into these view-model fields. hasBirthTimestamp is one of
        // the two checks that enable Next.
        getSigningViewModel().setBirthTimestamp(school.getId());
        getSigningViewModel().setInviteCode(school.getName());
        // The observer may fire before the view exists. In that case updateNextButton does
        // nothing, and onCreateView sets the button later.
        updateNextButton();
      }
    });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.user_sign_frag_register_three, container, false);
    final SignInViewModel viewModel = getSigningViewModel();
    binding.setUser(viewModel);
    updateNextButton();
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.schoolEditBtn).subscribe(it ->
        requireActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SchoolMatchFragment()).addToBackStack(null).commit()));
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.startYearSelectBtn).subscribe(it -> showYearPickerDialog()));
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.signGoNextBtn).subscribe(it -> {
      // The values are checked again at click time, so submitBirthday runs only when both are set.
      if (viewModel.hasBirthTimestamp() && viewModel.hasBirthYear()) {
        getCompositeDisposable().add(viewModel.submitBirthday());
      }
    }));
    return binding.getRoot();
  }

  private void updateNextButton() {
    if (binding != null) {
      binding.signGoNextBtn.setEnabled(getSigningViewModel().hasBirthTimestamp() && getSigningViewModel().hasBirthYear());
    }
  }

  private void showYearPickerDialog() {
    final Dialog dialog = new Dialog(requireActivity());
    dialog.setTitle(getString(R.string.user_sign_edu_start_year));
    dialog.setContentView(R.layout.dialog_year_picker);
    final NumberPicker picker = dialog.findViewById(R.id.years_to_select_np);
    picker.setMaxValue(SignUtils.getMaxStartYear());
    picker.setMinValue(SignUtils.getMinStartYear());
    // With wrapping off, the wheel stops at 1950 and at the current year instead of cycling round.
    picker.setWrapSelectorWheel(false);
    picker.setValue(getSigningViewModel().hasBirthYear() ? getSigningViewModel().getBirthYear() : picker.getMaxValue());
    dialog.findViewById(R.id.confirm_pick_btn).setOnClickListener(v -> {
      // Only confirm stores the year; cancelling leaves the earlier value in place.
      getSigningViewModel().setBirthYear(picker.getValue());
      updateNextButton();
      dialog.dismiss();
    });
    dialog.findViewById(R.id.cancel_pick_btn).setOnClickListener(v -> dialog.dismiss());
    dialog.show();
  }
}
