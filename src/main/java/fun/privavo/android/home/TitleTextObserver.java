package fun.privavo.android.home;

import android.view.View;
import android.widget.TextView;

import fun.privavo.android.R;

final class TitleTextObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   final View $view;

   @Override
   public Object invoke(Object value) {
      this.showTitle((String)value);
      return kotlin.Unit.INSTANCE;
   }

   /**
    * Sets title_text_tv to each observed string unless the isBlank test on it is true, in which
    * case the previous text stays.
    */
   public final void showTitle(String it) {
      CharSequence text = it;
      if(!kotlin.text.StringsKt.isBlank(text)) {
         TextView titleView = (TextView)this.$view.findViewById(R.id.title_text_tv);
         titleView.setText(text);
      }
   }

   TitleTextObserver(View view) {
      super(1);
      this.$view = view;
   }
}
