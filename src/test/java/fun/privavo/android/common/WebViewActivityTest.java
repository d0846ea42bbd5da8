/*
 * Clicks the first link in the sign-in screen's terms text, builds WebViewActivity from the Intent
 * that click started, and checks through ShadowWebView that the "web_url" extra was loaded, that
 * the client is a ResourceClient and that a received title reaches the title view. Back handling
 * is then tested by calling the WebView's key listener directly, first with no history and then
 * after two pages are pushed.
 */
package fun.privavo.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import fun.privavo.android.R;
import fun.privavo.android.user.sign.LoginRegisterActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** The welcome screen's agreement link opens the page; Back goes back in the page's history. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void agreementLinkOpensPageAndBackKeyGoesBack() {
        // setup() runs create, start and resume, so the terms text and its spans exist before the
        // click.
        LoginRegisterActivity welcome = Robolectric.buildActivity(LoginRegisterActivity.class).setup().get();
        TextView terms = welcome.findViewById(R.id.law_terms_statement_ac_tv);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());

        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView web = activity.findViewById(R.id.user_web_view);
        ShadowWebView shadow = shadowOf(web);
        String url = page.getStringExtra("web_url");
        assertEquals(url, shadow.getLastLoadedUrl());
        assertTrue(shadow.getWebViewClient() instanceof ResourceClient);
        shadow.getWebChromeClient().onReceivedTitle(web, "Terms");
        assertEquals("Terms", ((TextView) activity.findViewById(R.id.web_title_tv)).getText().toString());

        // WebView hands keys to its engine, which calls the view's OnKeyListener; the host's engine doesn't
        View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, back)); // first page: the key falls through to the screen
        shadow.pushEntryToHistory(url);
        shadow.pushEntryToHistory(url + "#part2"); // a link followed on the page
        // With two history entries the view can go back, so the listener consumes the key and
        // calls goBack exactly once.
        assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadow.getGoBackInvocations());
    }
}
