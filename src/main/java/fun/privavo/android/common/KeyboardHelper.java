/*
 * Hides the soft keyboard for the window that holds a given view, through one stateless shared
 * instance.
 */
package fun.privavo.android.common;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHelper {
    public static final KeyboardHelper INSTANCE = new KeyboardHelper();

    private KeyboardHelper() {
    }

    /**
     * The view must be non-null because its context is read directly. If the service is not an
     * InputMethodManager, the call quietly does nothing.
     */
    public final void hideKeyboard(View view) {
        Object systemService = view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        InputMethodManager inputMethodManager = (InputMethodManager) (systemService instanceof InputMethodManager ? systemService : null);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
