/*
 * Lets ViewModelProvider build a MomentViewModel bound to one moment id; create ignores the
 * requested class and always returns that type.
 */
package fun.privavo.android.moment;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class MomentViewModelFactory extends ViewModelProvider.NewInstanceFactory {
   private final String momentId;

   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      return (T)(new MomentViewModel(this.momentId));
   }

   public MomentViewModelFactory(String momentId) {
      super();
      this.momentId = momentId;
   }
}
