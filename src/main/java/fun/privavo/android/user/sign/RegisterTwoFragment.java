/*
 * Gathers nickname, real name and gender for register step 2. Gender is kept on the signing view
 * model as a Gender label: the radio group is set from that label and writes it back on every
 * change. Next sets or clears an error on each name field and calls submitProfile only when both
 * names pass. Its subscription is added to the fragment's disposables.
 */
package fun.privavo.android.user.sign;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.databinding.RegisterProfileBaseBinding;
import fun.privavo.android.user.Gender;

/**
 * Register step 2: nickname, real name and gender. Next submits them when both names are valid.
 */
public final class RegisterTwoFragment extends BaseSigningFragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final RegisterProfileBaseBinding binding = DataBindingUtil.inflate(inflater, R.layout.user_sign_frag_register_two, container, false);
    final SignInViewModel viewModel = getSigningViewModel();
    binding.setUser(viewModel);
    // Any gender text other than the male label, including an empty one, checks the girl button.
    binding.sexRadioGroup.check(Gender.MALE.getLabel().equals(viewModel.getGenderText()) ? R.id.register_sex_radio_btn_boy : R.id.register_sex_radio_btn_girl);
    binding.sexRadioGroup.setOnCheckedChangeListener((group, checkedId) ->
        viewModel.setGenderText((checkedId == R.id.register_sex_radio_btn_boy ? Gender.MALE : Gender.FEMALE).getLabel()));
    getCompositeDisposable().add(MapUtils.throttledClicks(binding.signGoNextBtn).subscribe(it -> {
      boolean nicknameValid = viewModel.isNicknameValid();
      boolean realNameValid = viewModel.isRealNameValid();
      binding.nicknameLayout.setError(nicknameValid ? null : getString(R.string.error_invalid_nickname));
      binding.usernameLayout.setError(realNameValid ? null : getString(R.string.error_invalid_username));
      if (nicknameValid && realNameValid) {
        getCompositeDisposable().add(viewModel.submitProfile());
      }
    }));
    return binding.getRoot();
  }
}
