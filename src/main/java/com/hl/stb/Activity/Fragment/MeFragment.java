package com.hl.stb.Activity.Fragment;

import android.view.View;
import android.widget.TextView;

import com.hl.stb.Activity.MytongbuActivity;
import com.hl.stb.Activity.Setting.SettingActivity;
import com.hl.stb.Activity.ShouquanHisActivity;
import com.hl.stb.Activity.TongbuActivity;
import com.hl.stb.Common.BaseFragment;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.util.HyUtil;

/**
 * Me tab: the user's phone and the entries MeActivity offers.
 */
public class MeFragment extends BaseFragment {
    private TextView txt_phone;

    @Override
    public int initLayoutId() {
        return R.layout.fgm_me;
    }

    @Override
    public void initView() {
        hideHeader();
        txt_phone = (TextView) getView(R.id.txt_phone);
        setOnClickListener(R.id.nav1);
        setOnClickListener(R.id.nav2);
        setOnClickListener(R.id.nav3);
        setOnClickListener(R.id.nav_setting);
    }

    @Override
    public void initData() {
        txt_phone.setText(HyUtil.isNoEmpty(ComUtil.getUserPhone(context)) ? ComUtil.getUserPhone(context) : "--");
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            //我的同步列表
            case R.id.nav1:
                startAct(MytongbuActivity.class);
                break;
            //同步页面
            case R.id.nav2:
                startAct(TongbuActivity.class);
                break;
            //授权历史
            case R.id.nav3:
                startAct(ShouquanHisActivity.class);
                break;
            //系统设置
            case R.id.nav_setting:
                startAct(SettingActivity.class);
                break;
        }
    }
}
