// Stand-in for the hy framework (not served): base dialog template (layout, window, initView, initData, clicks).
package com.hy.frame.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    protected abstract int initLayoutId();

    /**
     * Sizes the window, usually with windowDeploy.
     */
    protected abstract void initWindow();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onViewClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(initLayoutId());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initWindow();
        initView();
        initData();
    }

    /**
     * @param widthRatio part of the screen width, 0 or less for the full width
     * @param height     window height in px, or MATCH_PARENT (-1) / WRAP_CONTENT (-2)
     * @param gravity    window gravity, 0 for the centre
     */
    protected void windowDeploy(float widthRatio, int height, int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = widthRatio > 0 ? (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio)
                : ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = height;
        if (gravity != 0) lp.gravity = gravity;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    protected <T extends View> T getViewAndClick(int id) {
        T v = getView(id);
        v.setOnClickListener(this);
        return v;
    }

    protected void setOnClickListener(int id) {
        getView(id).setOnClickListener(this);
    }

    public BaseApplication getApp() {
        return (BaseApplication) getContext().getApplicationContext();
    }
}
