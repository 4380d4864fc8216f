/*
 * A full-height dialog that shows the page at the constructor's URL in an X5WebView, with a
 * progress bar and cancel and ensure controls. initView normalizes the URL through
 * ComUtil.checkPath, keeps every link navigation inside the same web view, and routes page-load
 * progress through a Handler that shows or hides the bar. Ensure calls the listener set with
 * setListener and then dismisses; cancel only dismisses.
 */
package com.hl.stb.Dialog;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.View.X5WebView;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.MyLog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class XieyiDialog extends BaseDialog {
    private String url;

    public XieyiDialog(Context context,String url) {
        super(context);
        this.url = url;

    }

    private  Handler handler;
    private X5WebView mX5WebView;
    private ProgressBar bar;
    @Override
    protected int initLayoutId() {
        return R.layout.dlg_xieyi;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f,ViewGroup.LayoutParams.MATCH_PARENT,0);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // The checked URL replaces the field, so the log and loadUrl below both use the normalized
        // value.
        url = ComUtil.checkPath(getContext(), url);
        MyLog.e("url="+url);
        mX5WebView = getView(R.id.x5_webview);
        setOnClickListener(R.id.lly_cancle);
        setOnClickListener(R.id.txt_ensure);
        bar = getView(R.id.web_pbBar);
        // The handler is created once and reused if initView runs again. Its callback returns
        // false, so the message is not reported as consumed.
        if (handler == null) {
            handler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    if (bar != null) {
                        // Both 0 and 100 hide the bar, so it shows only while a load is in
                        // progress. For example, 45 makes it visible with progress 45.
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
        initHardwareAccelerate();
        mX5WebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                MyLog.e("拦截url=="+url);
                webView.loadUrl(url);
                return true;
            }
        });
        mX5WebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                MyLog.i(newProgress+"");
                // The percentage travels as the message's what code, which the handler above uses
                // as the bar value.
                if (handler != null)
                    handler.sendEmptyMessage(newProgress);
            }
        });
        mX5WebView.loadUrl(url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId())
        {
            case R.id.lly_cancle:
                dismiss();
                break;
            case R.id.txt_ensure:
                listener.ensure();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void initHardwareAccelerate() {
        try {
            // Build.VERSION.SDK holds the API level as a string, and parseInt converts it for the
            // comparison. Any exception is swallowed, so the dialog still opens without the flag.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        android.view.WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }

    }

    /**
     * This listener is set through setListener after construction, and onViewClick calls it before
     * dismissing on ensure.
     */
    private EnsureListener listener;
    public void setListener(EnsureListener listener) {
        this.listener = listener;
    }
    public interface EnsureListener{
        void ensure();
    }
}
