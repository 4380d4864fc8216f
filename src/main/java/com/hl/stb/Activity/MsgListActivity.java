package com.hl.stb.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hl.stb.Adapter.Msg_OSAdapter;
import com.hl.stb.Bean.Msg.MsgBean;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the messages from the PUSH request. A refresh replaces the whole list, and load-more does
 * nothing.
 */
public class MsgListActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener, IAdapterListener {
	private Msg_OSAdapter adapter;
	private RecyclerView recyclerView;
	private List<MsgBean> datas = new ArrayList<>();
	private SmartRefreshLayout refreshLayout;
	
	@Override
	public int initLayoutId() {
		return R.layout.act_msg_list;
	}

	@Override
	public void initView() {
		initHeaderBack(R.string.tab_osmsg, 0);
		
		refreshLayout = getView(R.id.refresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadmoreListener(this);

		recyclerView = getView(R.id.recycle_refresh);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.addItemDecoration(new DividerItemDecoration(this,LinearLayoutManager.VERTICAL));
	}
	
	@Override
	public void onBackPressed() {
		// Both back paths return RESULT_OK, so the caller is always told the screen closed
		// normally.
		setResult(RESULT_OK);
		finish();
	}
	@Override
	public void onLeftClick() {
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void initData() {
		requestData();
	}

	@Override
	public void requestData() {
		AjaxParams params = new AjaxParams();
		params.put("token", ComUtil.getUserToken(context));
		getClient().setShowDialog(true);
		getClient().get(R.string.PUSH, params, MsgBean.class, true);
	}

	@Override
	public void onRequestSuccess(ResultInfo result) {
		super.onRequestSuccess(result);
		refreshLayout.finishRefresh();
		refreshLayout.finishLoadmore();
		switch (result.getRequestCode()) {
		case R.string.PUSH:
			// A null result keeps the current list. A non-null result replaces it, even when
			// empty, and then updates the no-data view.
			if (result.getObj() != null) {
				datas = (List<MsgBean>) result.getObj();
				updateUI();
			}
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
		NodataUtil.nodata(act, datas);
		
		// The adapter is created once. Later responses pass the new list to refresh instead of
		// creating another adapter.
		if (adapter == null) {
			adapter = new Msg_OSAdapter(context, datas);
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
		
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		// The field is emptied before the request. The screen keeps showing the old items until a
		// successful response calls updateUI.
		datas = new ArrayList<MsgBean>();
		requestData();
	}
	
}
