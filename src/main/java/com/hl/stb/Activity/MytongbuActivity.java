package com.hl.stb.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.hl.stb.Activity.Web.X5WebActivity;
import com.hl.stb.Adapter.TongbuOneAdapter;
import com.hl.stb.Bean.Main.MainItemDataBean;
import com.hl.stb.Bean.Main.MainItembean;
import com.hl.stb.Bean.Main.MainauthBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.Interface.MainClickInterface;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the function groups with FUNCTION, then loads the auth states with AUTH and attaches them
 * to matching items. A tap opens a page or shows a toast, depending on the item's state and data
 * type.
 */
public class MytongbuActivity extends BaseActivity implements
		OnRefreshLoadmoreListener,MainClickInterface {

	private SmartRefreshLayout refresh;
	private ListView my_list;
	private List<MainItembean> itemdatas = new ArrayList<MainItembean>();
	private List<MainauthBean> authdatas = new ArrayList<MainauthBean>();
	private TongbuOneAdapter adapter;
	private String mxtoken = "YOUR_MX_TOKEN";

	@Override
	public int initLayoutId() {
		return R.layout.act_mytongbu;
	}
	@Override
	public void initView() {
		initHeaderBack(R.string.tab_mytongbu, 0);
		
		refresh = getView(R.id.refresh);
		refresh.setOnRefreshListener(this);
		refresh.setEnableLoadmore(false);
		my_list = getView(R.id.my_list);
	}
	@Override
	public void initData() {
		requestData();
	}
	
	@Override
	public void requestData() {
		AjaxParams params = new AjaxParams();
		params.put("token", ComUtil.getUserToken(context));
		params.put("hideType", "all");
		getClient().get(R.string.FUNCTION, params, MainItembean.class,true);
	}
	
	@Override
	public void onRequestSuccess(ResultInfo result) {
		super.onRequestSuccess(result);
		refresh.finishLoadmore();
		refresh.finishRefresh();
		switch (result.getRequestCode()) {
		case R.string.FUNCTION:
			if (result.getObj() != null) {
				itemdatas = (List<MainItembean>) result.getObj();
				// Shown even when empty, so the rows on screen always index this list.
				updateUI();
			}
			
			// AUTH is requested after every FUNCTION success, even when the result was null. This
			// keeps the merge running against the item list that is currently loaded.
			requestAuth();
			break;
		case R.string.AUTH:
			if (result.getObj() != null) {
				authdatas = (List<MainauthBean>) result.getObj();
				// For every auth entry, each item with an equal functionID gets that entry. If
				// functionIDs repeat, the last matching auth entry wins. The cost is auth entries
				// times all items.
				for (int k = 0; k < authdatas.size(); k++) {
					for (int i = 0; i < itemdatas.size(); i++) {
						for (int j = 0; j < itemdatas.get(i).getData().size(); j++) {
							if (itemdatas.get(i).getData().get(j)
									.getFunctionID()
									.equals(authdatas.get(k).getFunctionID())) {
								itemdatas.get(i).getData().get(j)
										.setBean((authdatas.get(k)));
							}
						}
					}
				}
			}
			// An empty item list was already shown by FUNCTION; it leaves the adapter untouched here.
			if (HyUtil.isNoEmpty(itemdatas)) {
				updateUI();
			}
			break;
		}
	}

	private void requestAuth() {
		AjaxParams params = new AjaxParams();
		params.put("token", ComUtil.getUserToken(context));
		getClient().setShowDialog(false);
		getClient().post(R.string.AUTH, params, MainauthBean.class,true);
	}
	
	@Override
	public void onRequestError(ResultInfo result) {
		super.onRequestError(result);
		refresh.finishLoadmore();
		refresh.finishRefresh();
	}
	
	@Override
	public void updateUI() {
		if (adapter == null) {
			adapter = new TongbuOneAdapter(context, itemdatas);
			adapter.setClickInterface(this);
			my_list.setAdapter(adapter);
		} else {
			adapter.refresh(itemdatas);
		}
	}
	@Override
	public void onViewClick(View v) {
	
	}
	
	@Override
	public void onLoadmore(RefreshLayout refreshlayout) {
	
	}
	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		requestData();
	}
	@Override
	public void ClickListener(int ziposition,int fuposition) {
		
		// State "0" is handled first and shows a toast before the bean is read. An item whose
		// auth state is not loaded (AUTH failed or has not answered yet) does nothing.
		if (itemdatas.get(fuposition).getData()
				.get(ziposition).getState().equals("0")) {
			MyToast.show(context, "暂未开通该服务，敬请期待");
		} else if (itemdatas.get(fuposition).getData()
				.get(ziposition).getBean() == null) {
		} else if (itemdatas.get(fuposition).getData()
				.get(ziposition).getBean().getAuthState()
				.equals("2")) {
			Bundle bundle = new Bundle();
			// When the auth state is "2", only state "1" goes further. Any other state does
			// nothing here.
			if (itemdatas.get(fuposition).getData()
					.get(ziposition).getState().equals("1")
					&& itemdatas.get(fuposition).getData()
							.get(ziposition).getBean().getAuthState()
							.equals("2")) {
				// Dispatch by data type: "4" opens the contact page for a result with request code
				// 999. "1" and "2" open the same web page with "?tid=" appended, except for function
				// "14", which opens its own page below. "3" opens the contact list, and "5" only
				// shows a toast.
				if (itemdatas.get(fuposition).getData()
						.get(ziposition).getDataType().equals("4")) {
					bundle.putString("C_FLAG", itemdatas
							.get(fuposition).getData()
							.get(ziposition).getFunctionID());
					startActForResult(EmeContactActivity.class,
							bundle, 999);
				} else if (itemdatas.get(fuposition).getData()
						.get(ziposition).getDataType().equals("1")
						&& !itemdatas.get(fuposition).getData()
								.get(ziposition).getFunctionID().equals("14")) {
					bundle.putString("C_FLAG_TITLE",
							itemdatas.get(fuposition)
									.getData()
									.get(ziposition)
									.getFunctionName());
					bundle.putString("C_FLAG", itemdatas
							.get(fuposition).getData()
							.get(ziposition).getAuthUrl()
							+ "?tid="
							+ itemdatas.get(fuposition)
									.getData().get(ziposition)
									.getBean().getTid());
					startAct(X5WebActivity.class, bundle);
				} else if (itemdatas.get(fuposition).getData()
						.get(ziposition).getDataType().equals("2")
						&& !itemdatas.get(fuposition).getData()
								.get(ziposition).getFunctionID().equals("14")) {
					bundle.putString("C_FLAG_TITLE",
							itemdatas.get(fuposition)
									.getData()
									.get(ziposition)
									.getFunctionName());
					bundle.putString("C_FLAG", itemdatas
							.get(fuposition).getData()
							.get(ziposition).getAuthUrl()
							+ "?tid="
							+ itemdatas.get(fuposition)
									.getData().get(ziposition)
									.getBean().getTid());
					startAct(X5WebActivity.class, bundle);
				} else if (itemdatas.get(fuposition).getData()
						.get(ziposition).getDataType().equals("3")) {
					startAct(ContactListActivity.class);
				} else if (itemdatas.get(fuposition).getData()
						.get(ziposition).getDataType().equals("5")) {
					MyToast.show(context, "已实名用户不支持查看实名信息");
				}
				// This check is separate from the data type branch: function "14" opens this web
				// page instead of the type "1"/"2" one above. Its URL adds the phone, for example
				// url?tid=7&tel=13800000000.
				if (itemdatas.get(fuposition).getData()
						.get(ziposition).getFunctionID().equals("14")) {
					bundle.putString("C_FLAG_TITLE",
							itemdatas.get(fuposition)
									.getData()
									.get(ziposition)
									.getFunctionName());
					bundle.putString("C_FLAG", itemdatas
							.get(fuposition).getData()
							.get(ziposition).getAuthUrl()
							+ "?tid="
							+ itemdatas.get(fuposition)
									.getData().get(ziposition)
									.getBean().getTid()
							+ "&tel="
							+ ComUtil.getUserPhone(context));
					startAct(X5WebActivity.class, bundle);
				}
			}
		} else if (itemdatas.get(fuposition).getData()
				.get(ziposition).getBean().getAuthState()
				.equals("1")) {
			MyToast.show(context, "暂未认证，请返回主界面认证");
		} else if (itemdatas.get(fuposition).getData()
				.get(ziposition).getBean().getAuthState()
				.equals("3")) {
			MyToast.show(context, "正在认证中,请稍后");
		} else if (itemdatas.get(fuposition).getData()
				.get(ziposition).getBean().getAuthState()
				.equals("4")) {
			MyToast.show(context, "认证失败，请返回主界面重新认证");
		} else if (itemdatas.get(fuposition).getData()
				.get(ziposition).getBean().getAuthState()
				.equals("5")) {
			MyToast.show(context, "认证已过期，请返回主界面重新认证");
		}
	}

}
