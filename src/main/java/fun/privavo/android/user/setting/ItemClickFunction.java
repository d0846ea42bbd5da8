/*
 * Wraps a BlackListFragment as a one-argument function that the adapter calls with the tapped
 * BlackListModel. Invoking it passes the stored fragment and the entry to
 * BlackListFragment.onItemClick, which opens the removal dialog. getOwner, getName and
 * getSignature only describe the reference to Kotlin reflection.
 */
package fun.privavo.android.user.setting;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

final class ItemClickFunction extends FunctionReference implements Function1 {
   ItemClickFunction(BlackListFragment fragment) {
      super(1, fragment);
   }

   @Override
   public final KDeclarationContainer getOwner() {
      return Reflection.getOrCreateKotlinClass(BlackListFragment.class);
   }

   @Override
   public final String getName() {
      return "onItemClickListener";
   }

   @Override
   public final String getSignature() {
      return "onItemClickListener(Lfun/privavo/android/user/setting/BlackListModel;)V";
   }

   public final void invoke(BlackListModel item) {
      Intrinsics.checkNotNullParameter(item, "p1");
      BlackListFragment.onItemClick((BlackListFragment)this.receiver, item);
   }

   @Override
   public Object invoke(Object item) {
      // Untyped entry for callers holding a Function1: casts to BlackListModel, forwards, and
      // returns Unit.
      this.invoke((BlackListModel)item);
      return Unit.INSTANCE;
   }
}
