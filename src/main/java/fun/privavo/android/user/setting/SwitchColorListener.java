/*
 * Click handler for the switch button that exchanges the draft background and accent colors held
 * by the binding's BgViewModel.
 */
package fun.privavo.android.user.setting;

import fun.privavo.android.databinding.BgSettingBinding;
import io.reactivex.functions.Consumer;

// Swaps the background and accent colors.
final class SwitchColorListener<T> implements Consumer<Object> {
   final BgSettingBinding binding;

   @Override
   public final void accept(Object o) {
      String bgColor;
      BgSettingFragment.BgViewModel settingInfo = this.binding.getSettingInfo();

      bgColor = settingInfo.getBgColor();
      settingInfo = this.binding.getSettingInfo();

      BgSettingFragment.BgViewModel source = this.binding.getSettingInfo();

      settingInfo.setBgColor(source.getAccentColor());
      settingInfo = this.binding.getSettingInfo();

      settingInfo.setAccentColor(bgColor);
   }

   SwitchColorListener(BgSettingBinding binding) {
      this.binding = binding;
   }
}
