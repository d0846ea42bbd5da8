/*
 * Rx consumer that ignores the emitted value and dismisses the dialog it was given, used for
 * cancel clicks.
 */
package fun.privavo.android.user.setting.school;

import android.app.Dialog;

import io.reactivex.functions.Consumer;

final class DismissDialogAction<T> implements Consumer<Object> {
    final Dialog dialog;

    DismissDialogAction(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object obj) {
        this.dialog.dismiss();
    }
}
