/*
 * Shows one web page in a WebView. onCreate reads the URL from the launching intent's "web_url"
 * extra, then sets up the back button, the WebView settings and handlers, and loads the page if
 * the URL is not blank. The page title is copied into a title text view, and the back key steps
 * through web history. The pause, resume and destroy callbacks are passed on to the WebView. Views
 * are found through a cache keyed by id.
 */
package fun.privavo.android.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import fun.privavo.android.MapUtils;
import fun.privavo.android.R;
import fun.privavo.android.R;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.rxkotlin.DisposableKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.HashMap;

public final class WebViewActivity extends BaseActivity {

  public static final Companion Companion = new Companion(null);
  /**
   * This stays empty when there is no intent or no extra, and setupWebView then skips loading.
   */
  private String webUrl = "";
  private HashMap viewCache3;
  private final ResourceClient resourceClient = new ResourceClient();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.common_acti_web_view);
    // This must run before setupWebView, which reads webUrl to decide whether to load.
    loadUrlFromIntent();
    setupWebView();
  }

  private void loadUrlFromIntent() {
    Intent intent = getIntent();
    if (intent != null) {
      String url = intent.getStringExtra("web_url");
      // A missing extra becomes "" so webUrl is never null.
      if (url == null) {
        url = "";
      }

      this.webUrl = url;
    }

  }

  @SuppressLint(value = {"SetJavaScriptEnabled"})
  private void setupWebView() {
    ImageButton up_back_ibn = (ImageButton) this._$_findCachedViewById(R.id.up_back_ibn);
    Intrinsics.checkExpressionValueIsNotNull(up_back_ibn, "up_back_ibn");
    // Back-button clicks pass through throttledClicks and close the screen. The subscription is
    // added to the base activity's composite disposable so it is disposed with the others.
    Disposable disposable = MapUtils.throttledClicks((View) up_back_ibn).subscribe((Consumer<Object>) (new Consumer<Object>() {
      @Override
      public final void accept(Object it) {
        finish();
      }
    }));
    Intrinsics.checkExpressionValueIsNotNull(disposable, "up_back_ibn.rxClicks()\n \u2026       finish()\n        }");
    DisposableKt.addTo(disposable, getCompositeDisposable());
    WebView webView = (WebView) _$_findCachedViewById(R.id.user_web_view);
    WebSettings settings;

    // The view lookup can return null if the layout lacks the id, so every later step checks for
    // null.
    if (webView != null) {
      settings = webView.getSettings();
    } else {
      settings = null;
    }

    WebSettings wWebSettings = settings;
    if (settings != null) {
      wWebSettings.setJavaScriptEnabled(true);
      wWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
      wWebSettings.setAllowContentAccess(true);
      wWebSettings.setSupportZoom(true);
    }

    WebView webViewForClient = (WebView) this._$_findCachedViewById(R.id.user_web_view);
    if (webViewForClient != null) {
      // All three handlers are instance fields, so they are already set when onCreate reaches this
      // point.
      webViewForClient.setWebChromeClient(this.chromeClient);
      webViewForClient.setWebViewClient(this.resourceClient);
      webViewForClient.setOnKeyListener(this.backKeyListener);
    }

    // Blank means empty or whitespace only. Such a URL leaves the view empty.
    if (!StringsKt.isBlank(webUrl)) {
      WebView webViewForUrl = (WebView) this._$_findCachedViewById(R.id.user_web_view);
      if (webViewForUrl != null) {
        webViewForUrl.loadUrl(webUrl);
      }
    }

  }

  private final WebChromeClient chromeClient = new WebChromeClient() {
    @Override
    public void onReceivedTitle(WebView view, String title) {
      super.onReceivedTitle(view, title);
      // String.valueOf turns a null title into the text "null" instead of failing.
      TextView web_title_tv = (TextView) WebViewActivity.this._$_findCachedViewById(R.id.web_title_tv);
      Intrinsics.checkExpressionValueIsNotNull(web_title_tv, "web_title_tv");
      web_title_tv.setText(String.valueOf(title));
    }
  };

  @Override
  protected void onPause() {
    super.onPause();
    // Pausing the WebView along with the activity stops its work while the screen is hidden.
    WebView webView = (WebView) this._$_findCachedViewById(R.id.user_web_view);
    if (webView != null) {
      webView.onPause();
    }

  }

  @Override
  protected void onResume() {
    super.onResume();
    WebView webView = (WebView) this._$_findCachedViewById(R.id.user_web_view);
    if (webView != null) {
      webView.onResume();
    }

  }

  @Override
  protected void onDestroy() {
    // The teardown order is: clear the cache, stop loading, detach both clients so no callback
    // reaches the finishing activity, and remove child views. destroy comes last because the view
    // cannot be used after it.
    super.onDestroy();
    WebView webView = (WebView) this._$_findCachedViewById(R.id.user_web_view);
    if (webView != null) {
      webView.clearCache(true);
    }

    webView = (WebView) this._$_findCachedViewById(R.id.user_web_view);
    if (webView != null) {
      webView.stopLoading();
    }

    webView = (WebView) this._$_findCachedViewById(R.id.user_web_view);
    if (webView != null) {
      webView.setWebViewClient((WebViewClient) null);
    }

    webView = (WebView) this._$_findCachedViewById(R.id.user_web_view);
    if (webView != null) {
      webView.setWebChromeClient((WebChromeClient) null);
    }

    webView = (WebView) this._$_findCachedViewById(R.id.user_web_view);
    if (webView != null) {
      webView.removeAllViews();
    }

    webView = (WebView) this._$_findCachedViewById(R.id.user_web_view);
    if (webView != null) {
      webView.destroy();
    }

  }

  // Goes back in the web history on the back key while there is a page to return to
  private final View.OnKeyListener backKeyListener = (View.OnKeyListener) (new View.OnKeyListener() {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
      Intrinsics.checkExpressionValueIsNotNull(event, "event");
      boolean handled = false;
      // Action 0 is ACTION_DOWN and key code 4 is KEYCODE_BACK, so only the press triggers goBack.
      // Returning false when there is no history lets the back key reach the activity, which can
      // then close.
      if (event.getAction() == 0 && 4 == keyCode) {
        WebView webView = (WebView) WebViewActivity.this._$_findCachedViewById(R.id.user_web_view);
        if (webView != null && webView.canGoBack()) {
          webView.goBack();
          handled = true;
        }
      }

      return handled;
    }
  });

  @Override
  public void _$_clearFindViewByIdCache() {
    // Clearing only drops cached references. The next lookup calls findViewById again.
    if (viewCache3 != null) {
      viewCache3.clear();
    }
  }

  // Looks views up once and caches them by id
  @Override
  public View _$_findCachedViewById(int viewId) {
    if (viewCache3 == null) {
      viewCache3 = new HashMap();
    }

    View view = (View) viewCache3.get(Integer.valueOf(viewId));
    // A null from findViewById is stored, but get returns null for it, so the id is searched again
    // on every call.
    if (view == null) {
      view = findViewById(viewId);
      viewCache3.put(Integer.valueOf(viewId), view);
    }

    return view;
  }

  /**
   * Holds the same value that loadUrlFromIntent reads as a literal. Callers put the page URL under
   * this key.
   */
  public static final String KEY_WEB_URL = "web_url";
  public static final String KEY_WEB_TITLE = "web_title";

  public static final class Companion {
    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

  }
}
