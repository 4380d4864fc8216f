/*
 * Shows a page in an X5WebView, the com.tencent.smtt WebView. All setup runs in initView: it reads
 * the title and URL from the bundle, extracts an optional jumpUrl, and normalises the URL. It then
 * builds a progress Handler, sets window hardware acceleration, and loads the page. The view
 * client can end the activity in two ways. It returns result code 222 when jumpUrl is reached, and
 * 333 with an extracted task_id when the verification return address appears. The back key walks
 * the WebView history before the activity handles it, and onDestroy releases the WebView.
 */
package com.hl.stb.Activity.Web;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.View.X5WebView;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebActivity extends BaseActivity {

    private X5WebView mX5WebView;
    private String url;
    /**
     * Starts as an empty string, so the equality check below needs no null guard. When the URL has
     * no jumpUrl= marker, no real address matches.
     */
    private String jumpUrl = "";
    private ProgressBar bar;
    private Handler handler;

    @Override
    public int initLayoutId() {
        return R.layout.act_x5_web;
    }

    @Override
    public void initView() {
        Bundle bundle = getBundle();
        // The activity finishes without loading when C_FLAG is absent or the title is null.
        if (bundle != null && bundle.containsKey("C_FLAG") && bundle.getString("C_FLAG_TITLE") != null) {
            String title = bundle.getString("C_FLAG_TITLE");
            url = bundle.getString("C_FLAG");

            setTitle(title);
            setHeaderLeft(R.mipmap.app_ico_back);

            if (HyUtil.isNoEmpty(url) && url.contains("jumpUrl=")) {
                // Keeps everything after the 8-character "jumpUrl=" marker through the end of the
                // string.
                jumpUrl = url.substring(url.indexOf("jumpUrl=") + 8, url.length());
            }

            // ComUtil normalises the URL only after jumpUrl has been taken from the raw value.
            url = ComUtil.checkPath(context, url);
            MyLog.e("url=" + url);
            mX5WebView = getView(R.id.x5_webview);
            bar = getView(R.id.web_pbBar);

            if (handler == null) {
                // A progress of 0 or 100 hides the bar, and any value in between shows it at that
                // level.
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

            //硬件加速器的使用
            initHardwareAccelerate();
            mX5WebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    MyLog.e("拦截url==" + url);
                    // An exact match ends the activity with code 222 and no data.
                    if (jumpUrl.equals(url)) {
                        setResult(222);
                        finish();
                        return true;
                    }
                    // Return address after the verification is completed; carries task_id
                    if (url.contains("http://www.hl.example/?all_submit")) {
                        // Cuts the text between "task_id=" and "&passback_params". For example,
                        // "...?all_submit&task_id=42&passback_params=x" gives "42". Both markers
                        // must be present with task_id= first, or substring throws.
                        String task_id = url.substring(url.indexOf("task_id=") + 8, url.indexOf("&passback_params"));
                        Intent intent = new Intent();
                        intent.putExtra("C_FLAG", task_id);
                        // Code 333 returns the task id under the C_FLAG extra.
                        setResult(333, intent);
                        finish();
                    } else {
                        view.loadUrl(url);
                    }
                    // Every navigation is handled here and none leaves this WebView.
                    return true;
                }
            });
            mX5WebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView webView, int newProgress) {
                    MyLog.i("" + newProgress);
                    if (handler != null) {
                        handler.sendEmptyMessage(newProgress);
                    }
                }
            });
            mX5WebView.loadUrl(url);

        } else {
            finish();
        }
    }

    @Override
    public void initData() {

    }

    //重写onKeyDown，当浏览网页，WebView可以后退时执行后退操作。
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is no history, the event falls through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mX5WebView != null && mX5WebView.canGoBack()) {
            mX5WebView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //销毁Webview
    @Override
    protected void onDestroy() {
        if (mX5WebView != null) {
            // The WebView is destroyed before super.onDestroy while the activity is still valid.
            mX5WebView.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK is the string form of the API level and is parsed here. Any
            // exception is swallowed, which leaves the window flags unchanged.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow()
                        .setFlags(
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                                android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
    }

}
