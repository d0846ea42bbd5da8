package fun.privavo.android.home;

import fun.privavo.android.UiMoment;
import fun.privavo.android.api.HotIndexWrap;

final class LikeToggleCallback extends c.e.b.l implements c.e.a.b_2 {
   final UiMoment $moment;

   @Override
   public Object a(Object value) {
      this.a((HotIndexWrap)value);
      return c.o.a;
   }

   /**
    * Flips the moment's liked flag when called. The HotIndexWrap value is not read.
    */
   public final void a(HotIndexWrap it) {
      this.$moment.getIsLiked().a(!this.$moment.getIsLiked().b());
   }

   LikeToggleCallback(UiMoment moment) {
      super(1);
      this.$moment = moment;
   }
}
