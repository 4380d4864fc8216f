/*
 * Shows a page in the platform WebView. The bundle supplies the title (C_FLAG_TITLE) and URL
 * (C_FLAG), and the activity finishes if either is missing. initData extracts an optional jumpUrl,
 * normalises the URL through ComUtil, and configures the settings, zoom and layer type. It then
 * installs the clients and loads the page. The chrome client posts load progress to a Handler,
 * which drives the progress bar. The view client keeps every navigation inside the WebView, except
 * one that matches jumpUrl, which returns RESULT_OK to the caller.
 */
package com.hl.stb.Activity.Web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.ZoomButtonsController;

import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;

import java.lang.reflect.Method;

public class WebActivity extends BaseActivity {

    private WebView web;
    private ProgressBar bar;
    /**
     * Carries progress values from the chrome client to the progress bar.
     */
    private Handler handler;
    /**
     * Set only by the reflection path in setZoomControlHide.
     */
    ZoomButtonsController zoomController;

    @Override
    public int initLayoutId() {
        return R.layout.act_web;
    }

    @Override
    public void initView() {
        web = getView(R.id.web_wvView);
        bar = getView(R.id.web_pbBar);
    }

    /**
     * Holds the address that, once navigated to, closes the page. It stays null when the URL has
     * no jumpUrl= marker.
     */
    String jumpUrl;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        Bundle bundle = getBundle();
        // The C_FLAG key must be present and the title must be non-null. Otherwise the else branch
        // finishes the activity without loading anything.
        if (bundle != null && bundle.containsKey("C_FLAG") && bundle.getString("C_FLAG_TITLE") != null) {
            String title = bundle.getString("C_FLAG_TITLE");
            String url = bundle.getString("C_FLAG");

            if (HyUtil.isNoEmpty(url) && url.contains("jumpUrl=")) {
                // Takes everything after "jumpUrl=", which is 8 characters, up to the end. So
                // "x?jumpUrl=abc&k=1" yields "abc&k=1", including any later parameters.
                jumpUrl = url.substring(url.indexOf("jumpUrl=") + 8, url.length());
            }

            // Normalisation happens after jumpUrl has been cut from the raw bundle value, so the
            // comparison uses the unnormalised text.
            url = ComUtil.checkPath(context, url);
            MyLog.e("url=" + url);

            setTitle(title);
            setHeaderLeft(R.mipmap.ico_back_white);

            // Progress is encoded in msg.what. A value of 0 or 100 hides the bar, and any other
            // value, such as 45, shows it at that level.
            if (handler == null) {
                handler = new Handler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        if (bar != null) {
                            if (msg.what == 0 || msg.what == 100) {
                                bar.setVisibility(View.GONE);
                            } else {
                                bar.setVisibility(View.VISIBLE);
                                bar.setProgress(msg.what);
                            }
                        }
                        return false;
                    }
                });
            }
            WebSettings wbs = web.getSettings();
            wbs.setJavaScriptEnabled(true);
            wbs.setJavaScriptCanOpenWindowsAutomatically(true);
            wbs.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wbs.setAppCacheEnabled(true);
            wbs.setBlockNetworkImage(false);
            wbs.setDatabaseEnabled(true);

            wbs.setSaveFormData(false);
            wbs.setAllowFileAccess(true);
            wbs.setDomStorageEnabled(true);
            wbs.setGeolocationEnabled(true);


            wbs.setSupportZoom(true);
            // Built-in zoom stays on for pinch gestures, while hideZoom below removes the
            // on-screen buttons.
            wbs.setBuiltInZoomControls(true);
            wbs.setUseWideViewPort(true);
            wbs.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            wbs.setLoadWithOverviewMode(true);

            hideZoom();
            // Switches the WebView to a software layer on API 11 and above.
            closeSoftWare();

            web.setVerticalFadingEdgeEnabled(true);
            web.setVerticalScrollBarEnabled(false);
            web.setHorizontalScrollBarEnabled(false);
            web.setWebViewClient(new WebViewClient() {

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    MyLog.e("shouldOverrideUrlLoading=" + url);
                    if (jumpUrl != null && jumpUrl.equals(url)) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        view.loadUrl(url);
                    }
                    return true;
                }
            });
            web.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    MyLog.i("" + newProgress);
                    if (handler != null) {
                        // The handler check covers callbacks that arrive before the handler
                        // exists.
                        handler.sendEmptyMessage(newProgress);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                }
            });

            web.loadUrl(url);

        } else {
            finish();
        }
    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    /**
     * From API 11 the zoom buttons are hidden through the setting. Older releases fall back to the
     * reflective lookup of the zoom controller.
     */
    @SuppressLint("NewApi")
    private void hideZoom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            web.getSettings().setDisplayZoomControls(false);
        } else {
            setZoomControlHide(web);
        }
    }

    /**
     * Looks up WebView's getZoomButtonsController by reflection and hides its container. Any
     * failure, such as a missing method or a null controller, is caught and printed, and the
     * controls stay as they were.
     */
    public void setZoomControlHide(View view) {
        try {
            Class<?> webview = Class.forName("android.webkit.WebView");
            Method method = webview
                    .getMethod("getZoomButtonsController");
            zoomController = (ZoomButtonsController) method.invoke(view);
            zoomController.getContainer().setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The version check keeps setLayerType, which only exists from API 11, from running on older
     * releases.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void closeSoftWare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            web.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onViewClick(View v) {

    }
}
