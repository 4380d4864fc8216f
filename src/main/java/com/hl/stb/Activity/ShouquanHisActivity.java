/*
 * Shows the current user's authorization records in a pull-to-refresh list. requestData posts the
 * user token under the AUTHRECORDUSER request code, and onRequestSuccess matches that code,
 * replaces datas with the returned list and calls updateUI. updateUI sets the empty-data display
 * and then binds or refreshes the adapter. Both the success and error callbacks end the refresh
 * and load-more animations, so the spinner stops whichever way the request ends. Pull-to-refresh
 * repeats the same request, and load-more does nothing, so each response supplies the whole list.
 */
package com.hl.stb.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hl.stb.Adapter.ShouquanHisAdapter;
import com.hl.stb.Bean.ShouquanBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.Util.NodataUtil;
import com.hy.frame.adapter.IAdapterListener;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.refresh.DividerItemDecoration;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

//授权
public class ShouquanHisActivity extends BaseActivity implements OnRefreshLoadmoreListener, IAdapterListener {
    /**
     * Replaced by a new list on each successful response rather than appended to, so it holds the
     * latest result.
     */
    private List<ShouquanBean> datas = new ArrayList<>();
    private ShouquanHisAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @Override
    public int initLayoutId() {
        return R.layout.act_shouquan_his;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_shouquanjilu, 0);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
        recyclerView = getView(R.id.recycle_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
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
        // The request code passed here is the one onRequestSuccess switches on to route the
        // response.
        getClient().post(R.string.AUTHRECORDUSER, ajaxParams, ShouquanBean.class, true);

    }

    @Override
    public void onRequestSuccess(ResultInfo info) {
        super.onRequestSuccess(info);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        switch (info.getRequestCode()) {
            case R.string.AUTHRECORDUSER:
                // A null result leaves the previous list and adapter untouched, so the screen
                // keeps what it already showed.
                if (info.getObj() != null) {
                    datas = (List<ShouquanBean>) info.getObj();
                    updateUI();
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo info) {
        super.onRequestError(info);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void updateUI() {
        // Runs before the adapter check so the empty-state display follows datas on the first load
        // and on each refresh alike.
        NodataUtil.nodata(act, datas);
        // The adapter is built once and given this activity as its listener. Later results reuse
        // it through refresh instead of setting a new adapter on the RecyclerView.
        if (adapter == null) {
            adapter = new ShouquanHisAdapter(context, datas);
            adapter.setListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.refresh(datas);
        }
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {

    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Cleared before the request, but the adapter keeps showing the old rows until a non-null
        // response reaches updateUI.
        datas = new ArrayList<>();
        requestData();
    }
}
