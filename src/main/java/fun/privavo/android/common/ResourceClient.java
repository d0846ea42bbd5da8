/*
 * The WebViewClient that WebViewActivity installs. It hands each resource load to the default
 * handling.
 */
package fun.privavo.android.common;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class ResourceClient extends WebViewClient {
  ResourceClient() {
  }

  @Override
  public void onLoadResource(WebView view, String url) {
    super.onLoadResource(view, url);
  }
}
