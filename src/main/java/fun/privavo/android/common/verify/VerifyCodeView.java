/*
 * Shows a six-box verification code input. A VerifyEditText with a hidden cursor receives the
 * typing, and the boxes display it. After every text change, a watcher copies the text into
 * editContent and tells the listener whether at least codeLength characters are present. It then
 * writes each character into its box and blanks the remaining boxes. The three constructors
 * inflate the same layout and collect the boxes tv_0 to tv_5 in order before attaching the
 * watcher.
 */
package fun.privavo.android.common.verify;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fun.privavo.android.R;
import fun.privavo.android.R;

public final class VerifyCodeView extends RelativeLayout {
    public static final VerifyCodeView.Companion Companion = new VerifyCodeView.Companion();
    /**
     * Index equals character position. The array length of 6 must be at least codeLength, or the
     * watcher loop would index past the end.
     */
    private TextView[] codeViews;
    private final EditText editText;
    /**
     * Null until the first text change, so getEditContent returns null before any input.
     */
    private String editContent;
    /**
     * Fixed at 6, matching the number of boxes the constructors collect.
     */
    private final int codeLength = DEFAULT_CODE_LENGTH;
    /**
     * May be null; the watcher checks it before every callback.
     */
    private VerifyCodeView.OnInputCompleteListener inputCompleteListener;
    private static final int DEFAULT_CODE_LENGTH = 6;

    private final void setupTextWatcher() {
        // Local copy read by the anonymous watcher.
        final int codeLength = this.codeLength;
        this.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Reads the whole current text on every change rather than tracking the edit, so
                // pastes and deletions are handled the same way.
                VerifyCodeView.this.editContent = VerifyCodeView.this.editText.getText().toString();
                if (inputCompleteListener != null) {
                    String editContent = VerifyCodeView.this.editContent;
                    // For example, "12345" reports incomplete and "123456" reports complete.
                    // Exactly one of the two callbacks fires per change, and text longer than six
                    // characters also counts as complete.
                    if(editContent.length() >= codeLength)
                        inputCompleteListener.onInputComplete();
                    else
                        inputCompleteListener.onInputIncomplete();
                }

                // Show one character of the entered code in each box, clear the rest
                byte start = 0;
                int count = codeLength;
                int index = start;
                TextView codeView;
                // With start 0 and count 6 the guard is always true, so the loop visits indexes 0
                // through 5.
                if (start < count) {
                    do {
                        // Tracing "42": boxes 0 and 1 get "4" and "2", and boxes 2 to 5 are
                        // cleared. Characters beyond index 5 are never displayed.
                        if (index < VerifyCodeView.this.editContent.length()) {
                            codeView = VerifyCodeView.this.codeViews[index];
                            codeView.setText(String.valueOf(VerifyCodeView.this.editContent.charAt(index)));
                        } else {
                            codeView = VerifyCodeView.this.codeViews[index];
                            codeView.setText("");
                        }
                        ++index;
                    } while (index < count);

                }
            }
        });
    }


    public final String getEditContent() {
        return this.editContent;
    }

    public VerifyCodeView(Context context) {
        super(context);
        TextView[] views;
        TextView codeView;
        // Passing this as the parent attaches the layout's children to this view, so the lookups
        // below search inside it.
        View root = View.inflate(this.getContext(), R.layout.custom_view_verify_code, (ViewGroup)this);
        views = new TextView[6];
        codeView = (TextView) root.findViewById(R.id.tv_0);
        views[0] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_1);
        views[1] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_2);
        views[2] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_3);
        views[3] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_4);
        views[4] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_5);
        views[5] = codeView;
        this.codeViews = views;
        // The cast fails unless the layout's edit_text_view is a VerifyEditText.
        VerifyEditText verifyEditText = (VerifyEditText) root.findViewById(R.id.edit_text_view);
        this.editText = (EditText) verifyEditText;
        // The cursor is hidden because the boxes, not the edit text, show what was typed.
        this.editText.setCursorVisible(false);
        // Must come after editText is assigned, since the watcher reads editText.
        this.setupTextWatcher();

    }

    /**
     * Same steps as the single-argument constructor, with style attributes passed to
     * RelativeLayout.
     */
    public VerifyCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextView[] views;
        TextView codeView;
        View root = View.inflate(this.getContext(), R.layout.custom_view_verify_code, (ViewGroup)this);
        views = new TextView[6];
        codeView = (TextView) root.findViewById(R.id.tv_0);
        views[0] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_1);
        views[1] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_2);
        views[2] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_3);
        views[3] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_4);
        views[4] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_5);
        views[5] = codeView;
        this.codeViews = views;
        VerifyEditText verifyEditText = (VerifyEditText) root.findViewById(R.id.edit_text_view);
        this.editText = (EditText) verifyEditText;
        this.editText.setCursorVisible(false);
        this.setupTextWatcher();
    }

    /**
     * Same steps as the single-argument constructor, used when inflated from XML.
     */
    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextView[] views;
        TextView codeView;
        View root = View.inflate(this.getContext(), R.layout.custom_view_verify_code, (ViewGroup)this);
        views = new TextView[6];
        codeView = (TextView) root.findViewById(R.id.tv_0);
        views[0] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_1);
        views[1] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_2);
        views[2] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_3);
        views[3] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_4);
        views[4] = codeView;
        codeView = (TextView) root.findViewById(R.id.tv_5);
        views[5] = codeView;
        this.codeViews = views;
        VerifyEditText verifyEditText = (VerifyEditText) root.findViewById(R.id.edit_text_view);
        this.editText = (EditText) verifyEditText;
        this.editText.setCursorVisible(false);
        this.setupTextWatcher();

    }

    /**
     * Replaces any previous listener; null stops the callbacks, but the boxes still update.
     */
    public final void setInputCompleteListener(VerifyCodeView.OnInputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    /**
     * Receives one of the two calls after every text change.
     */
    public interface OnInputCompleteListener {
        void onInputComplete();

        void onInputIncomplete();
    }

    /**
     * Holds no members and cannot be constructed from outside.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}
