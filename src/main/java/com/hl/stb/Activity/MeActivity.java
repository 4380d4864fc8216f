package com.hl.stb.Activity;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.hl.stb.Activity.Pwd.LoginActivity;
import com.hl.stb.Activity.Setting.SettingActivity;
import com.hl.stb.Bean.RenzhengNumBean;
import com.hl.stb.Bean.ShouquanBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.Util.GsonUtils;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.PermissionUtils;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the user's phone, the sync count, the authorization count and the navigation entries. A
 * pull-to-refresh reloads both counts. Each location fix sends a report through requestData.
 */
public class MeActivity extends BaseActivity implements OnRefreshListener{
	private SmartRefreshLayout refreshLayout;
	private TextView txt_renzhengrecord, txt_shouquanrecord, txt_phone;
	private ImageView img_head;
	private LinearLayout lly_back;
	private int width;
	private RenzhengNumBean bean;
	private OkHttpClient okHttpClient;
	//定位相关
	private LocationClient locationClient = null;
	private BDLocationListener locationListener = new MyLocationListener();
	private BDLocation lastLocation;
	private List<ShouquanBean> datas = new ArrayList<ShouquanBean>();
	
	@Override
	public int initLayoutId() {
		return R.layout.act_me;
	}
	@Override
	public void initView() {
		hideHeader();
		width = getResources().getDisplayMetrics().widthPixels;
		
		lly_back = getViewAndClick(R.id.lly_back);
		lly_back.getLayoutParams().width = width;
		// The height is three fifths of the screen width, divided before multiplying. For example,
		// 1080 gives 216 * 3 = 648, and 1082 also gives 648 because the division truncates first.
		lly_back.getLayoutParams().height = width / 5 * 3;
		
		//选项按钮的点击事件
		setOnClickListener(R.id.nav1);
		setOnClickListener(R.id.nav2);
		setOnClickListener(R.id.nav3);
		setOnClickListener(R.id.nav_setting);
		
		refreshLayout = getView(R.id.refresh);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setEnableLoadmore(false);
		
		txt_renzhengrecord = getView(R.id.txt_renzhengrecord);
		txt_shouquanrecord = getView(R.id.txt_shouquanrecord);
		txt_phone = getView(R.id.txt_phone);
		img_head = getView(R.id.img_head);
		
		//记录条目点击事件
		setOnClickListener(R.id.lly_renzhengrecord);
		setOnClickListener(R.id.lly_shouquanrecord);

		setOnClickListener(R.id.img_back);
		
		okHttpClient = new OkHttpClient();
		
		// An empty stored phone shows "--".
		txt_phone.setText(HyUtil.isNoEmpty(ComUtil.getUserPhone(context)) ? ComUtil.getUserPhone(context)
				: "--");
		initPermission();
	}
	@Override
	public void initData() {
		requestStatistics();
		requestShouquan();
	}
	
	/**
	 * OkHttp runs enqueue callbacks off the main thread, so results come here to touch views.
	 * Message 0 carries the statistics and message 1 carries the authorization list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
				if (bean != null) {
					txt_renzhengrecord.setText(bean.getAuthCount() + "/"
							+ bean.getTotalCount());
				}
			}else if (msg.what == 1){
				// A null or empty list leaves the previous count on screen.
				if (HyUtil.isNoEmpty(datas)) {
					txt_shouquanrecord.setText(datas.size() + "");
				}
			}
		};
	};
	
	/**
	 * Stops the refresh indicators. OkHttp callbacks post it through handler, so the views change
	 * on the main thread.
	 */
	private final Runnable finishRefresh = new Runnable() {
		@Override
		public void run() {
			refreshLayout.finishLoadmore();
			refreshLayout.finishRefresh();
		}
	};

	/**
	 * 请求被授权记录
	 */
	private void requestShouquan() {
		FormBody formBody = new FormBody.Builder()
				.add("token", ComUtil.getUserToken(context)).build();
		Request request = new Request.Builder()
				.url(getString(R.string.API_HOST)
						+ getString(R.string.AUTHRECORDUSER))
				.post(formBody).build();
		okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				MyLog.e("onFailure", e.getMessage());
				handler.post(finishRefresh);
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				handler.post(finishRefresh);
				String result = response.body().string();
				MyLog.e("onResponse", result + "");
				if (HyUtil.isNoEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						// A missing "code" or "data" key throws a JSONException. It is caught
						// below, and no message is sent.
						String code = jsonObject.getString("code");
						String data = jsonObject.getString("data");
						// This endpoint reports success as "true", while the statistics endpoint
						// uses "1".
						if (code.equals("true")) {
							datas = GsonUtils.jsonToArrayList(data,
									ShouquanBean.class);
							handler.sendEmptyMessage(1);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * 请求统计
	 */
	private void requestStatistics() {
		FormBody formBody = new FormBody.Builder()
				.add("token", ComUtil.getUserToken(context)).build();
		Request request = new Request.Builder()
				.url(getString(R.string.API_HOST)
						+ getString(R.string.STATISTICS)).post(formBody)
				.build();
		okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				MyLog.e("onFailure", e.getMessage());
				handler.post(finishRefresh);
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {
				handler.post(finishRefresh);
				String result = response.body().string();
				MyLog.e("onResponse", result + "");
				if (HyUtil.isNoEmpty(result)) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String code = jsonObject.getString("code");
						String data = jsonObject.getString("data");
						// Success here is code "1". The bean is replaced only on success.
						if (code.equals("1")) {
							Gson gson = new Gson();
							bean = gson.fromJson(data, RenzhengNumBean.class);
							handler.sendEmptyMessage(0);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	/**
	 * This is called on each location fix, not from initData. It sends the token, the device brand
	 * and whatever position data the fix carries.
	 */
	@Override
	public void requestData() {
		AjaxParams params = new AjaxParams();
		params.put("token", ComUtil.getUserToken(context));
		params.put("phonemodel", Build.BRAND);
		// Coordinates are sent only when both are non-zero. The address is checked on its own, so
		// it can be sent without coordinates.
		if (lastLocation != null && lastLocation.getLatitude() != 0.00
				&& lastLocation.getLongitude() != 0.00) {
			params.put("latitude", lastLocation.getLatitude() + "");
			params.put("longitude", lastLocation.getLongitude() + "");
		}
		if (lastLocation != null && lastLocation.getAddrStr() != null) {
			params.put("location", lastLocation.getAddrStr());
		}

		getClient().setShowDialog(false);
		getClient().post(R.string.MOBILE, params, String.class);
	}
	@Override
	public void updateUI() {
		
	}
	
	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		//跳转到我的同步列表
		case R.id.nav1:
			startAct(MytongbuActivity.class);
			break;
		//跳转到同步页面
		case R.id.nav2:
			startAct(TongbuActivity.class);
			break;
		//跳转到授权历史
		case R.id.nav3:
			startAct(ShouquanHisActivity.class);
			break;
		case R.id.nav4:
			startAct(ShouquanHisActivity.class);
			break;
		//系统设置按钮
		case R.id.nav_setting:
			startAct(SettingActivity.class);
			break;
		//跳转到我的同步列表
		case R.id.lly_renzhengrecord:
			startAct(MytongbuActivity.class);
			break;
		//跳转到授权历史的页面
		case R.id.lly_shouquanrecord:
			startAct(ShouquanHisActivity.class);
			break;
		//退出登陆
		case R.id.btn_loginout:
			ComUtil.loginOut(getApp());
			startAct(LoginActivity.class);
			break;
		case R.id.lly_back:
			initPermission();
			break;
		default:
			break;
		}
	}
	
	private void initPermission() {
		// Every call builds a new LocationClient (stopping the previous one) and starts it, even
		// before the permission result arrives. Tapping lly_back repeats this and asks again.
		initLocation();
		PermissionUtils
				.setPermissionStatusListener(new PermissionUtils.GetPermissionStatusListener() {
					@Override
					public void Success() {
						// Both branches stop and then start, so the client restarts whatever its
						// current state.
						if (locationClient.isStarted()) {
							locationClient.stop();
							locationClient.start();
						} else {
							locationClient.stop();
							locationClient.start();
						}
					}

					@Override
					public void Failed() {
						// A denial does not ask again by itself; a tap on lly_back asks again.
					}
				});
		PermissionUtils
				.requestPermission(
						this,
						new String[] { "android.permission.ACCESS_FINE_LOCATION" },
						1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		// Request code 1 must match the code passed to requestPermission in initPermission.
		PermissionUtils.onRequestPermissionsResult(this, 1, permissions,
				grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Null fixes are ignored. Every non-null fix replaces the stored location and sends a
			// new report.
			if (location != null) {
				lastLocation = location;
				requestData();
			}
		}
	}
	
	private void initLocation() {
		if (locationClient != null) {
			locationClient.stop();
		}
		locationClient = new LocationClient(this);
		locationClient.registerLocationListener(locationListener); 
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// Results come back in bd09ll, so the latitude and longitude sent by requestData are in
		// that system.
		option.setCoorType("bd09ll"); 
		option.setIsNeedAddress(true);
		option.setOpenGps(true);	
		option.setLocationNotify(false);	
		option.setIsNeedLocationDescribe(true);
		option.setIsNeedLocationPoiList(true);	
		option.setIgnoreKillProcess(false);	
		option.SetIgnoreCacheException(false);	
		option.setEnableSimulateGps(false);	
		locationClient.setLocOption(option);
		locationClient.start();
	}
	@Override
	protected void onDestroy() {
		locationClient.stop();
		super.onDestroy();
	}
	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		requestStatistics();
		requestShouquan();
		
	}
}
