/*
 * Pins the selection to the end of the text and drops touch-downs that arrive within 500 ms of the
 * previous one. As a result, input is always appended and rapid repeated taps reach the base
 * EditText only once.
 */
package fun.privavo.android.common.verify;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public final class VerifyEditText extends AppCompatEditText {
    /**
     * Starts at 0, so the first touch-down always passes.
     */
    private long lastTouchTime;

    // Keeps the cursor at the end of the text
    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        Editable text = this.getText();
        // Any cursor placement or range selection collapses to the end; null text maps to position
        // 0.
        this.setSelection(text != null ? text.length() : 0);
    }

    // Swallows a touch-down that follows the previous one within 500 ms
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // 0 is MotionEvent.ACTION_DOWN; other actions pass straight through.
        if(event.getAction() == 0) {
            long now = System.currentTimeMillis();
            if(now - this.lastTouchTime < (long)500) {
                // The timestamp is updated even for a swallowed touch. For example, taps at 0, 300
                // and 900 ms: the one at 300 is dropped, and the one at 900 passes because 600 ms
                // have gone by since 300.
                this.lastTouchTime = now;
                return true;
            }

            this.lastTouchTime = now;
        }

        return super.onTouchEvent(event);
    }

    public VerifyEditText(Context context) {
        super(context);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerifyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
