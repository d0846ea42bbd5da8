/*
 * Holds the four views of a web page layout (a back button, a WebView, a progress view and a title
 * text), each assigned once by a subclass through the constructor.
 */
package fun.privavo.android.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebPageBinding extends ViewDataBinding {
    public final ImageButton backButton;
    public final View progressView;
    public final TextView titleText;
    public final WebView webView;

    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton back_button, WebView web_view, View progress_bar, TextView title_text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = back_button;
        this.webView = web_view;
        // The progress_bar parameter is stored as a plain View in progressView.
        this.progressView = progress_bar;
        this.titleText = title_text;
    }
}
