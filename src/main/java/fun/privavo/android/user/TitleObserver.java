package fun.privavo.android.user;

import android.view.View;
import android.widget.TextView;

import fun.privavo.android.ViewIds;

final class TitleObserver extends c.e.b.l implements c.e.a.b_2 {

    private final View view;

    @Override
    public Object a(Object o1) {
        showTitle((String)o1);
        return c.o.a;
    }

    public final void showTitle(String it) {
        CharSequence title = (CharSequence) it;
        // Text is set only when c.k.h.a(title) is false. Otherwise the previously shown title
        // stays.
        if (!c.k.h.a(title)) {
            TextView textView = (TextView) view.findViewById(ViewIds.Id.title_text_tv);
            textView.setText(title);
        }
    }

    TitleObserver(View view) {
        super(1);
        this.view = view;
    }
}
