/*
 * Lists the user's sync history in a ListView under a pull-to-refresh layout. requestData posts
 * the user token with the SYNCHRON request code, and onRequestSuccess matches it, stores the
 * returned list (or an empty one when none comes back) and calls updateUI. Errors also reset datas
 * to an empty list, so a failed request shows the no-data text instead of stale rows. updateUI
 * switches between the list and the no-data text, then creates the adapter once or refreshes it.
 * Load-more does nothing.
 */
package com.hl.stb.Activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.stb.Adapter.TongbuAdapter;
import com.hl.stb.Bean.TongbuBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

//同步
public class TongbuActivity extends BaseActivity implements  OnRefreshLoadmoreListener{
    private List<TongbuBean> datas = new ArrayList<>();
    private TongbuAdapter adapter;
    private TextView txt_nodata;
    private SmartRefreshLayout refreshLayout;
    private ListView my_list;

    @Override
    public int initLayoutId() {
        return R.layout.act_tongbu;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_tongbuhis, 0);
        txt_nodata=getView(R.id.txt_nodata);
        my_list=getView(R.id.my_list);
        refreshLayout=getView(R.id.refresh);
        refreshLayout.setOnRefreshLoadmoreListener(this);
        txt_nodata=getView(R.id.txt_nodata);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void onViewClick(View view) {
    }

    @Override
    public void requestData() {
        AjaxParams ajaxParams = new AjaxParams();
        ajaxParams.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(true);
        getClient().post(R.string.SYNCHRON, ajaxParams, TongbuBean.class, true);
    }

    @Override
    public void onRequestSuccess(ResultInfo info) {
        super.onRequestSuccess(info);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        switch (info.getRequestCode()) {
            case R.string.SYNCHRON:
                // Putting an empty list in place of a null result means updateUI gets a list and
                // takes its empty branch, showing the no-data text.
                if (info.getObj() != null) {
                    datas = (List<TongbuBean>) info.getObj();
                } else {
                    datas = new ArrayList<>();
                }
                updateUI();
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo info) {
        super.onRequestError(info);
        refreshLayout.finishLoadmore();
        refreshLayout.finishRefresh();
        // Clearing on error makes the screen show the no-data text rather than rows from an
        // earlier request.
        datas=new ArrayList<>();
        updateUI();
    }

    @Override
    public void updateUI() {
        // Only one of the two views is visible: a non-empty list shows my_list, and an empty one
        // shows txt_nodata.
        if (HyUtil.isNoEmpty(datas)) {
            my_list.setVisibility(View.VISIBLE);
            txt_nodata.setVisibility(View.GONE);
        } else {
            my_list.setVisibility(View.GONE);
            txt_nodata.setVisibility(View.VISIBLE);
        }
        // The first call creates and attaches the adapter, and later calls pass the new list to
        // refresh instead.
        if (adapter == null) {
            adapter = new TongbuAdapter(context, datas);
            my_list.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }


    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Cleared up front, but the screen changes only when the success or error callback calls
        // updateUI.
        datas = new ArrayList<>();
        requestData();
    }
}
