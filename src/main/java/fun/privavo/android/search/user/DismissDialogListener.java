package fun.privavo.android.search.user;

import android.app.Dialog;

import io.reactivex.functions.Consumer;

/**
 * Dismisses the dialog on every emission and ignores the item.
 */
final class DismissDialogListener<T> implements e_2<Object> {
    final Dialog dialog;

    @Override
    public final void a(Object it) {
        this.dialog.dismiss();
    }

    DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
