// Stand-in for the hy framework (not served): base fragment template (header + layout, initView, initData, clicks).
package com.hy.frame.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hy.http.MyHttpClient;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, IFragmentListener {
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
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        act = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new HeaderBar(context, new View.OnClickListener() {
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
            root.addView(inflater.inflate(layout, root, false),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    /**
     * A message from the activity (IFragmentListener); nothing by default.
     */
    @Override
    public void sendMsg(int flag, Object obj) {
    }

    /**
     * Header back button: finishes the activity.
     */
    public void onLeftClick() {
        getActivity().finish();
    }

    public void onRightClick() {
    }

    public void hideHeader() {
        header.setVisibility(View.GONE);
    }

    public void setTitle(CharSequence title) {
        header.setTitleText(title);
    }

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
        return (T) getView().findViewById(id);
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
     * @return the fragment's arguments, else the extras of its activity's start intent
     */
    public Bundle getBundle() {
        if (getArguments() != null) return getArguments();
        return getActivity().getIntent().getExtras();
    }

    public void startAct(Class<?> cls) {
        startAct(cls, null);
    }

    public void startAct(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void startActForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }

    public BaseApplication getApp() {
        return (BaseApplication) getActivity().getApplication();
    }

    protected MyHttpClient getClient() {
        return client;
    }

    protected void setClient(MyHttpClient client) {
        this.client = client;
    }
}
