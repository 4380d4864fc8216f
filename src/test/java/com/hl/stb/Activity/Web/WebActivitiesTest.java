/*
 * Tests the two in-app browser screens, X5WebActivity and WebActivity. open() starts either one
 * with an optional URL and title, and go() calls the screen's WebViewClient the way a page
 * navigation would. Relative URLs are loaded under HOST and absolute ones as given. Reaching the
 * jumpUrl, or a URL with all_submit=1, closes the screen with a result code. If either extra is
 * missing, the screen finishes at once.
 */
package com.hl.stb.Activity.Web;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.hl.stb.AppTestBase;
import com.hl.stb.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebActivitiesTest extends AppTestBase {
    /**
     * A relative C_FLAG such as "auth/page?tid=7" is loaded as HOST plus that path.
     */
    private static final String HOST = "http://127.0.0.1:8765/";
    /**
     * Used as the jumpUrl; when navigation reaches it, the page closes with a result.
     */
    private static final String DONE = "http://www.hl.example/done";

    private <T extends Activity> T open(Class<T> cls, String url, String title) {
        Intent i = new Intent(app, cls);
        // A null argument leaves its extra out, which is how missingFlagsFinish builds its cases.
        if (url != null) i.putExtra("C_FLAG", url);
        if (title != null) i.putExtra("C_FLAG_TITLE", title);
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static boolean go(WebView web, String url) {
        // Returns the client's shouldOverrideUrlLoading verdict; true means the screen handled the
        // URL itself.
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void x5PageLoadsAndReturnsItsResults() {
        X5WebActivity act = open(X5WebActivity.class, "auth/page?tid=7&jumpUrl=" + DONE, "芝麻认证");
        WebView web = act.findViewById(R.id.x5_webview);
        ShadowWebView sw = shadowOf(web);
        assertEquals("芝麻认证", act.getTitle().toString());
        assertEquals(HOST + "auth/page?tid=7&jumpUrl=" + DONE, sw.getLastLoadedUrl());
        // Progress 40 shows the progress bar and 100 hides it; the idle lets the UI update run.
        sw.getWebChromeClient().onProgressChanged(web, 40);
        idleFor(10);
        View bar = act.findViewById(R.id.web_pbBar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        sw.getWebChromeClient().onProgressChanged(web, 100);
        idleFor(10);
        assertEquals(View.GONE, bar.getVisibility());
        // An ordinary URL is taken over and loaded into the same WebView, and the screen stays
        // open.
        assertTrue(go(web, "http://www.hl.example/next"));
        assertEquals("http://www.hl.example/next", sw.getLastLoadedUrl());
        assertFalse(act.isFinishing());
        sw.setCanGoBack(true);
        // When there is history, back goes back one page and consumes the key instead of
        // finishing.
        assertTrue(act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, sw.getGoBackInvocations());
        go(web, DONE);
        assertTrue(act.isFinishing());
        // In X5WebActivity, reaching the jumpUrl finishes with result code 222.
        assertEquals(222, shadowOf(act).getResultCode());

        act = open(X5WebActivity.class, "https://verify.example/start?tid=8", "认证");
        web = act.findViewById(R.id.x5_webview);
        // An absolute https URL is loaded as given, without HOST in front.
        assertEquals("https://verify.example/start?tid=8", shadowOf(web).getLastLoadedUrl());
        // For example, all_submit=1 with task_id=T42 finishes with code 333 and puts "T42" in
        // C_FLAG of the result intent.
        go(web, "http://www.hl.example/?all_submit=1&task_id=T42&passback_params=p");
        ShadowActivity sa = shadowOf(act);
        assertTrue(act.isFinishing());
        assertEquals(333, sa.getResultCode());
        assertEquals("T42", sa.getResultIntent().getStringExtra("C_FLAG"));
    }

    @Test
    public void webPageLoadsAndReturnsOkAtJumpUrl() {
        WebActivity act = open(WebActivity.class, "auth/page?tid=7&jumpUrl=" + DONE, "运营商认证");
        WebView web = act.findViewById(R.id.web_wvView);
        assertEquals("运营商认证", act.getTitle().toString());
        assertEquals(HOST + "auth/page?tid=7&jumpUrl=" + DONE, shadowOf(web).getLastLoadedUrl());
        assertTrue(go(web, "http://www.hl.example/next"));
        assertEquals("http://www.hl.example/next", shadowOf(web).getLastLoadedUrl());
        assertFalse(act.isFinishing());
        go(web, DONE);
        assertTrue(act.isFinishing());
        // WebActivity answers the same jumpUrl with RESULT_OK instead of 222.
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
    }

    @Test
    public void missingFlagsFinish() {
        // Missing either the URL or the title makes both screens finish during setup.
        assertTrue(open(X5WebActivity.class, null, "t").isFinishing());
        assertTrue(open(X5WebActivity.class, "auth/page", null).isFinishing());
        assertTrue(open(WebActivity.class, null, "t").isFinishing());
        assertTrue(open(WebActivity.class, "auth/page", null).isFinishing());
    }
}
