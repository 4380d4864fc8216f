// Stand-in for the hy framework (not served): base activity template (header + layout, initView, initData, clicks).
package com.hy.frame.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.hy.http.MyHttpClient;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {
    protected Context context;
    protected FragmentActivity act;
    private HeaderBar header;
    private MyHttpClient client;

    /**
     * @return the content layout, 0 for none
     */
    public abstract int initLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void requestData();

    public abstract void updateUI();

    public abstract void onViewClick(View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        act = this;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new HeaderBar(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightClick();
            }
        });
        root.addView(header);
        int layout = initLayoutId();
        if (layout != 0)
            root.addView(getLayoutInflater().inflate(layout, root, false),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * Header back button: finishes the screen.
     */
    public void onLeftClick() {
        finish();
    }

    public void onRightClick() {
    }

    public void hideHeader() {
        header.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (header != null) header.setTitleText(title);
    }

    @Override
    public void setTitle(int title) {
        setTitle(title == 0 ? "" : getString(title));
    }

    public void setHeaderLeft(int drawable) {
        header.setLeftIcon(drawable);
    }

    public void setHeaderRight(int drawable) {
        header.setRightIcon(drawable);
    }

    public void setHeaderRightTxt(int txt) {
        header.setRightText(txt == 0 ? null : getString(txt));
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public <T extends View> T getViewAndClick(int id) {
        T v = getView(id);
        v.setOnClickListener(this);
        return v;
    }

    public void setOnClickListener(int id) {
        getView(id).setOnClickListener(this);
    }

    /**
     * @return the extras of the start intent
     */
    public Bundle getBundle() {
        return getIntent().getExtras();
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public BaseApplication getApp() {
        return (BaseApplication) getApplication();
    }

    protected MyHttpClient getClient() {
        return client;
    }

    protected void setClient(MyHttpClient client) {
        this.client = client;
    }
}
