/*
 * Shows an assessment screen. A header image is sized from the screen width, a sesame view gets a
 * random value, and two lists are filled with placeholder rows. Pull-to-refresh is routed to
 * requestData, and loading more is turned off.
 */
package com.hl.stb.Activity;

import android.view.View;
import android.widget.ImageView;

import com.hl.stb.Adapter.PingguDetailOneAdapter;
import com.hl.stb.Adapter.PingguDetailTwoAdapter;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.UIUtil;
import com.hl.stb.View.MyListview;
import com.hl.stb.View.ZhiMaCircle.NewCreditSesameViewSNotext;
import com.hy.frame.adapter.IAdapterListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PingguDetailActivity extends BaseActivity implements OnRefreshListener, IAdapterListener {
    private SmartRefreshLayout refreshLayout;

    private NewCreditSesameViewSNotext sesame_view;

    private MyListview my_listone;
    private MyListview my_listtwo;
    private PingguDetailOneAdapter oneAdapter;
    private PingguDetailTwoAdapter twoAdapter;
    private List<String> onedatas = new ArrayList<>();
    private List<String> twodatas = new ArrayList<>();


    private int width;
    private ImageView img_back;

    @Override
    public int initLayoutId() {
        return R.layout.act_pinggu_detail;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_pinggunow, 0);

        sesame_view = getView(R.id.sesame_view);

        img_back = getView(R.id.img_back);

        width = getResources().getDisplayMetrics().widthPixels;
        img_back.getLayoutParams().width = width;
        // The width stays full, and the height is three quarters of it minus 30 dp. Because of
        // integer division, a width of 1081 gives 1081/4 = 270, then 810, minus 30 dp in pixels
        // (90 at density 3) for 720.
        img_back.getLayoutParams().height = width/4*3-UIUtil.dp2px(context,30);


        my_listone = getView(R.id.my_listone);
        my_listtwo = getView(R.id.my_listtwo);


        refreshLayout = getView(R.id.refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableLoadmore(false);
    }

    @Override
    public void initData() {
        // nextInt(20000) yields a value from 0 to 19999.
        sesame_view.setSesameValues(new Random().nextInt(20000));
        updateOne();
        updateTwo();
    }

    /**
     * Each call appends six more empty rows. A second call would make twelve, and refresh then
     * shows the grown list.
     */
    private void updateTwo() {
        twodatas.add("");
        twodatas.add("");
        twodatas.add("");
        twodatas.add("");
        twodatas.add("");
        twodatas.add("");
        // The adapter is created and attached only on the first call. Later calls pass the list to
        // refresh.
        if(twoAdapter == null){
            twoAdapter = new PingguDetailTwoAdapter(context,twodatas);
            twoAdapter.setListener(this);
            my_listtwo.setAdapter(twoAdapter);
        }else{
            twoAdapter.refresh(twodatas);
        }
    }

    private void updateOne() {
        onedatas.add("");
        onedatas.add("");
        onedatas.add("");
        onedatas.add("");
        onedatas.add("");
        onedatas.add("");
        if(oneAdapter == null){
            oneAdapter = new PingguDetailOneAdapter(context,onedatas);
            oneAdapter.setListener(this);
            my_listone.setAdapter(oneAdapter);
        }else{
            oneAdapter.refresh(onedatas);
        }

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

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestData();
    }

    @Override
    public void onViewClick(int id, Object obj, int position) {
        switch (id){

        }
    }
}
