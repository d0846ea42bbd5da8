/*
 * Callback contract for passing an activity result's request code, result code and data onward.
 */
package fun.privavo.android.common;

import android.content.Intent;

/**
 * 用于通过Activity分发onActivityResult
 */
public interface ActivityResultListener {
    void onActivityResult2(int requestCode, int resultCode, Intent data);
}
