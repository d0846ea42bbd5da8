/*
 * An RxJava consumer that ignores the value it receives and dismisses the dialog it was built
 * with.
 */
package fun.privavo.android.search.user;

import android.app.Dialog;

import io.reactivex.functions.Consumer;

final class DismissDialogListener<T> implements Consumer<Object> {
    final Dialog dialog;

    @Override
    public final void accept(Object it) {
        this.dialog.dismiss();
    }

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
