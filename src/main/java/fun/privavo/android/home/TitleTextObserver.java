package fun.privavo.android.home;

import android.view.View;
import android.widget.TextView;

import fun.privavo.android.ViewIds;

final class TitleTextObserver extends c.e.b.l implements c.e.a.b_2 {
   final View $view;

   @Override
   public Object a(Object value) {
      this.a((String)value);
      return c.o.a;
   }

   /**
    * Sets title_text_tv to each observed string unless the c.k.h.a test on it is true, in which
    * case the previous text stays.
    */
   public final void a(String it) {
      CharSequence text = (CharSequence)it;
      if(!c.k.h.a(text)) {
         TextView titleView = (TextView)this.$view.findViewById(ViewIds.title_text_tv);
         titleView.setText(text);
      }
   }

   TitleTextObserver(View view) {
      super(1);
      this.$view = view;
   }
}
