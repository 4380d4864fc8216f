/*
 * WebView from the Tencent X5 SDK, with the same settings applied from both constructors.
 */
package com.hl.stb.View;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.tencent.smtt.sdk.WebView;

/**
 * The app's X5 WebView, set up for the verification and agreement pages (scripts, DOM storage,
 * page fitted to the width).
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        // Both constructors call initSettings, so views made in code and views made from layout
        // XML are set up alike.
        initSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    private void initSettings() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // With a wide viewport and overview mode together, the page's own viewport width is used
        // and the page is then zoomed out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
