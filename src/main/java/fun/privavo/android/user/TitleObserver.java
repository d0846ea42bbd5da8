/*
 * Puts each non-blank title value into the title text view of the view it was built with.
 * MomentListFragment passes it to MapUtils.observeNonNull, which calls invoke with each title
 * string.
 */
package fun.privavo.android.user;

import android.view.View;
import android.widget.TextView;

import fun.privavo.android.R;

final class TitleObserver extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    private final View view;

    @Override
    public Object invoke(Object o1) {
        showTitle((String)o1);
        return kotlin.Unit.INSTANCE;
    }

    public final void showTitle(String it) {
        CharSequence title = it;
        // Text is set only when isBlank(title) is false. Otherwise the previously shown title
        // stays.
        if (!kotlin.text.StringsKt.isBlank(title)) {
            TextView textView = (TextView) view.findViewById(R.id.title_text_tv);
            textView.setText(title);
        }
    }

    TitleObserver(View view) {
        // Arity 1 matches the single title argument that invoke takes.
        super(1);
        this.view = view;
    }
}
