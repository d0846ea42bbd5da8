/*
 * Result handler for a like or unlike request: whatever the response holds, it inverts the liked
 * flag of the moment captured at construction.
 */
package fun.privavo.android.home;

import fun.privavo.android.UiMoment;
import fun.privavo.android.api.ApiService.HotIndexWrap;

final class LikeToggleCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   final UiMoment $moment;

   @Override
   public Object invoke(Object value) {
      this.toggleLiked((HotIndexWrap)value);
      return kotlin.Unit.INSTANCE;
   }

   public final void toggleLiked(HotIndexWrap it) {
      this.$moment.getIsLiked().set(!this.$moment.getIsLiked().get());
   }

   LikeToggleCallback(UiMoment moment) {
      super(1);
      this.$moment = moment;
   }
}
