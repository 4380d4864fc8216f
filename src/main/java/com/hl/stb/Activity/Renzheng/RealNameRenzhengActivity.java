/*
 * A BaseActivity whose layout hook calls requestData and then returns 0, whose view setup hides
 * the header, and whose other hooks are empty.
 */
package com.hl.stb.Activity.Renzheng;

import android.annotation.SuppressLint;
import android.view.View;

import com.hl.stb.Common.BaseActivity;

import java.util.Date;

@SuppressLint("Registered")
public class RealNameRenzhengActivity extends BaseActivity {
    @Override
    public int initLayoutId() {
        requestData();
        return 0;
    }

    @Override
    public void initView() {
        hideHeader();
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {
        // The id is "demo_" followed by the current epoch time in milliseconds, so a clock at
        // 1500000000000 gives demo_1500000000000.
        String orderId = "demo_" + new Date().getTime();
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
    }
}
