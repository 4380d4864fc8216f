// Stand-in for the Tencent X5 browser engine (a renderer, not served): page navigation callbacks, given the X5 WebView.
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
