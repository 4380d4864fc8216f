/*
 * Shows a pull-to-refresh list of authorisation record rows. It reuses the record layout and its
 * refresh and RecyclerView ids, under its own header title and adapter. initView wires the views,
 * initData seeds the list and calls updateUI, and the refresh and load-more gestures call
 * requestData. A successful PUSH response replaces the list and redraws it. Every response,
 * success or error, stops both spinners.
 */
package com.hl.stb.Activity.Renzheng;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hl.stb.Adapter.ShouquanRecordAdapter;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.NodataUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShouquanRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, IAdapterListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds the rows bound to the adapter. Its reference may be replaced, so updateUI always
     * passes the current list along.
     */
    private List<String> datas = new ArrayList<>();
    private ShouquanRecordAdapter adapter;

    @Override
    public int initLayoutId() {
        return R.layout.act_renzheng_record;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_shouquanhis,0);

        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        // Seeds fourteen empty strings, giving fourteen rows with no text. The updateUI call at
        // the end depends on recyclerView having been set in initView.
        datas.add("");
        datas.add("");
        datas.add("");
        datas.add("");
        datas.add("");
        datas.add("");
        datas.add("");
        datas.add("");
        datas.add("");
        datas.add("");

        datas.add("");
        datas.add("");
        datas.add("");
        datas.add("");
        updateUI();
    }

    @Override
    public void requestData() {

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        // Stopping both spinners on each response ends whichever gesture triggered the request.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (result.getRequestCode()) {
            case R.string.PUSH:
                if (result.getObj() != null) {
                    // The payload is cast unchecked to a string list and replaces the current rows
                    // outright. A null object keeps the existing rows.
                    datas = (List<String>) result.getObj();
                    updateUI();
                }
                break;
            default:
                break;

        }
    }


    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void updateUI() {
        // Passes the list and an empty-state message to NodataUtil on every redraw.
        NodataUtil.nodata(act, datas, "没有授权记录哦~_~");
        // The first call builds the adapter, attaches the click listener and installs it. Every
        // later call only refreshes the adapter with the current list.
        if (adapter == null) {
            adapter = new ShouquanRecordAdapter(context, datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(View v) {

    }


    @Override
    public void onViewClick(int id, Object obj, int position) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        requestData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Switches to a new empty list before requesting. The adapter still holds the previous
        // list until updateUI runs.
        datas = new ArrayList<>();
        requestData();
    }
}
