package com.hl.stb.Activity.Fragment;

import android.Manifest;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.hl.stb.Activity.MytongbuActivity;
import com.hl.stb.Activity.Setting.SettingActivity;
import com.hl.stb.Activity.ShouquanHisActivity;
import com.hl.stb.Activity.TongbuActivity;
import com.hl.stb.Bean.RenzhengNumBean;
import com.hl.stb.Bean.ShouquanBean;
import com.hl.stb.Common.BaseFragment;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.http.AjaxParams;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * Me tab: MeActivity's page (its layout, without the back arrow) with the same counts, pull-down
 * reload, entries and location report.
 */
public class MeFragment extends BaseFragment implements OnRefreshListener, BDLocationListener {
    private SmartRefreshLayout refreshLayout;
    private TextView txt_renzhengrecord, txt_shouquanrecord;
    private LocationClient locationClient;

    @Override
    public int initLayoutId() {
        return R.layout.act_me;
    }

    @Override
    public void initView() {
        hideHeader();
        getView(R.id.img_back).setVisibility(View.GONE);
        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
        txt_renzhengrecord = getView(R.id.txt_renzhengrecord);
        txt_shouquanrecord = getView(R.id.txt_shouquanrecord);
        ((TextView) getView(R.id.txt_phone)).setText(HyUtil.isNoEmpty(ComUtil.getUserPhone(context)) ? ComUtil.getUserPhone(context) : "--");
        setOnClickListener(R.id.nav1);
        setOnClickListener(R.id.nav2);
        setOnClickListener(R.id.nav3);
        setOnClickListener(R.id.nav_setting);
        setOnClickListener(R.id.lly_renzhengrecord);
        setOnClickListener(R.id.lly_shouquanrecord);
        // 与 MeActivity 一样：先定位，拿到权限后再重新定位
        locationClient = new LocationClient(context);
        locationClient.registerLocationListener(this);
        locationClient.start();
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        locationClient.stop();
        locationClient.start();
    }

    @Override
    public void onDestroy() {
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    public void initData() {
        requestData();
    }

    /**
     * 统计与被授权记录
     */
    @Override
    public void requestData() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.STATISTICS, params, RenzhengNumBean.class);
        getClient().post(R.string.AUTHRECORDUSER, params, ShouquanBean.class, true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData();
    }

    /**
     * Each fix reports the device as MeActivity.requestData does.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("phonemodel", Build.BRAND);
        if (location.getLatitude() != 0.00 && location.getLongitude() != 0.00) {
            params.put("latitude", location.getLatitude() + "");
            params.put("longitude", location.getLongitude() + "");
        }
        if (location.getAddrStr() != null) {
            params.put("location", location.getAddrStr());
        }
        getClient().setShowDialog(false);
        getClient().post(R.string.MOBILE, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        refreshLayout.finishRefresh();
        switch (result.getRequestCode()) {
            case R.string.STATISTICS:
                RenzhengNumBean bean = (RenzhengNumBean) result.getObj();
                if (bean != null) {
                    txt_renzhengrecord.setText(bean.getAuthCount() + "/" + bean.getTotalCount());
                }
                break;
            case R.string.AUTHRECORDUSER:
                List<ShouquanBean> datas = (List<ShouquanBean>) result.getObj();
                if (HyUtil.isNoEmpty(datas)) {
                    txt_shouquanrecord.setText(datas.size() + "");
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {
        refreshLayout.finishRefresh();
        super.onRequestError(result);
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            //我的同步列表
            case R.id.nav1:
            case R.id.lly_renzhengrecord:
                startAct(MytongbuActivity.class);
                break;
            //同步页面
            case R.id.nav2:
                startAct(TongbuActivity.class);
                break;
            //授权历史
            case R.id.nav3:
            case R.id.lly_shouquanrecord:
                startAct(ShouquanHisActivity.class);
                break;
            //系统设置
            case R.id.nav_setting:
                startAct(SettingActivity.class);
                break;
        }
    }
}
