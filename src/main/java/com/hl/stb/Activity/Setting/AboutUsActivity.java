package com.hl.stb.Activity.Setting;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;

/**
 * The app's name and version name.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_aboutus;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.title_aboutus, 0);
        ((TextView) getView(R.id.txt_name)).setText(R.string.app_name);
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) getView(R.id.txt_version)).setText("版本号：" + version);
    }

    @Override
    public void initData() {
    }

    @Override
    public void requestData() {
    }

    @Override
    public void updateUI() {
    }

    @Override
    public void onViewClick(View v) {
    }
}
