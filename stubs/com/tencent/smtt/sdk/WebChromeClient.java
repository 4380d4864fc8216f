// Stand-in for the Tencent X5 browser engine (a renderer, not served): loading progress callback, given the X5 WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }
}
