package com.hl.stb.Activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.stb.Adapter.SampleAdapter01;
import com.hl.stb.Bean.TestBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.UIUtil;
import com.hl.stb.View.UpView;
import com.hl.stb.View.ZhiMaCircle.NewCreditSesameViewS;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("Registered")
public class HomeActivity extends BaseActivity {

    private ImageView img_back;
    private FrameLayout frame_back;
    private NewCreditSesameViewS sesameViewS;
    private UpView upView;
    private int width;
    List<String> data =new ArrayList<>();
    List<View> views = new ArrayList<>();
    private ListView list;
    private SampleAdapter01 adapter01;
    private TextView txt_num;
    private List<TestBean> datas =new ArrayList<>();
    private String[] name = {"赵","钱","孙","李","周","吴","郑","王","冯","陈","褚","卫","蒋","沈",
            "韩","杨","朱","秦","尤","许"};
    private String[] area = {"北京市","天津市","上海市","重庆市","河北省","山西省","辽宁省","吉林省","黑龙江省",
            "江苏省","浙江省","安徽省","福建省","江西省","山东省","河南省","湖北省","湖南省","广东省","海南省",
            "四川省","贵州省","云南省","陕西省","甘肃省","青海省","内蒙古","广西","西藏自治区","宁夏","新疆"};
    private String[] type={"女士","先生"};

    private Timer timer;
    private boolean pause;
    private int count = 4;
    /**
     * Built on the main thread, so the Timer thread uses it to change the list there. Each message
     * appends one random entry, then resizes the list, refreshes it and scrolls to the new entry.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            TestBean bean =new TestBean();
            bean.setArea(area[(int) (Math.random()*area.length)]);
            // (int)(random*90+10) is 10..99, times 100 gives 1000..9900 in steps of 100. For
            // example, random 0.5 gives 55, which becomes 5500.
            bean.setMoney((int) (Math.random()*90+10)*100);
            bean.setName(name[(int) (Math.random()*name.length)]+type[(int) (Math.random()*type.length)]);
            datas.add(bean);
            setListViewHeightBasedOnChildren(list);
            adapter01.refresh(datas);
            list.smoothScrollToPosition(datas.size()-1);
        }

    };

    @Override
    public int initLayoutId() {
        return R.layout.act_home;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_pingu, 0);
        sesameViewS = getView(R.id.sesame_view);
        frame_back = getView(R.id.frame_back);
        img_back = getView(R.id.img_back);
        width = getResources().getDisplayMetrics().widthPixels;
        img_back.getLayoutParams().width = width;
        // Integer math left to right: a width of 1080 gives 1080/4*3 = 810 px, minus 30 dp.
        img_back.getLayoutParams().height = width / 4 * 3 - UIUtil.dp2px(context, 30);
        upView =  getView(R.id.upview);
        txt_num = getView(R.id.txt_num);
        setOnClickListener(R.id.btn_gocheck);
        list = getView(R.id.my_list);
        timer = new Timer();
        updateUI();
        initString();
    }

    private void initString(){
        TestBean bean =new TestBean();
        bean.setArea(area[(int) (Math.random()*area.length)]);
        bean.setMoney((int) (Math.random()*90+10)*100);
        bean.setName(name[(int) (Math.random()*name.length)]+type[(int) (Math.random()*type.length)]);
        datas.add(bean);
        TestBean bean1 =new TestBean();
        bean1.setArea(area[(int) (Math.random()*area.length)]);
        bean1.setMoney((int) (Math.random()*90+10)*100);
        bean1.setName(name[(int) (Math.random()*name.length)]+type[(int) (Math.random()*type.length)]);
        datas.add(bean1);
        TestBean bean2 =new TestBean();
        bean2.setArea(area[(int) (Math.random()*area.length)]);
        bean2.setMoney((int) (Math.random()*90+10)*100);
        bean2.setName(name[(int) (Math.random()*name.length)]+type[(int) (Math.random()*type.length)]);
        datas.add(bean2);
        TestBean bean3 =new TestBean();
        bean3.setArea(area[(int) (Math.random()*area.length)]);
        bean3.setMoney((int) (Math.random()*90+10)*100);
        bean3.setName(name[(int) (Math.random()*name.length)]+type[(int) (Math.random()*type.length)]);
        datas.add(bean3);
        // The adapter is not set yet, so this call returns early. The first real resize happens on
        // the first timer message.
        setListViewHeightBasedOnChildren(list);
        adapter01 = new SampleAdapter01(context,datas);
        list.setAdapter(adapter01);
        // Returning true takes every touch, so the user cannot scroll or tap rows. Only the timer
        // scrolls the list.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()){
                    case MotionEvent.ACTION_MOVE://当屏幕滚动且用户使用的触碰或手指还在屏幕上时
                        break;
                }
                return true;
            }
        });
        updateList();
    }

    /**
     * Always measures positions 0..3, so the adapter must hold at least four items. The height
     * fits exactly four rows: for example, rows of 60 px with a 2 px divider give 4*60 + 3*2 =
     * 246.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < 4; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计前四个子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (4 - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到ListView显示四项需要的高度
        listView.setLayoutParams(params);
    }

    private void updateList(){
        // First run after 3000 ms, then every 3000 ms. The task keeps running while paused but
        // skips its work; onDestroy cancels the timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!pause) {
                    count++;
                    MyLog.e("执行+"+ count);
                    handler.sendEmptyMessage(0);
                }
            }
        }, 3000, 3000);

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MyLog.e("暂停");
        // Read by the Timer thread, so no entries are added while the screen is not in the
        // foreground.
        pause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyLog.e("恢复");
        pause = false;
    }

    private void updateView(){
        data.add("1");
        data.add("2");
        data.add("3");
        data.add("4");
        data.add("5");
        data.add("6");
        setView();
        upView.setViews(views);
    }
    /**
     * Packs two items per inflated ads_one row. An even index starts a new row and the next odd
     * index fills its second slot, so 6 items make 3 rows.
     */
    private void setView()
    {
        LinearLayout moreView=null;
        for (int i = 0; i < data.size(); i++) {
            TextView view;
            if (i%2==0)
            {
                moreView=(LinearLayout)LayoutInflater.from(context).inflate(R.layout.ads_one, null);
                view =moreView.findViewById(R.id.txt_content1);
                LinearLayout lly_adone = moreView.findViewById(R.id.lly_adone);
                LinearLayout lly_adtwo = moreView.findViewById(R.id.lly_adtwo);
                lly_adone.setOnClickListener(this);
                lly_adtwo.setOnClickListener(this);
                // With an odd count the last row has no second item. INVISIBLE hides that slot but
                // keeps its space, so the row layout does not shift.
                if (data.size()%2==1&&i==data.size()-1)//最后一条
                    lly_adtwo.setVisibility(View.INVISIBLE);
                else
                    lly_adtwo.setVisibility(View.VISIBLE);
                views.add(moreView);
            }else{
                view =moreView.findViewById(R.id.txt_content2);
            }

        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void requestData() {

    }

    @Override
    public void updateUI() {
        // The count is a fixed string put into the %1$s placeholder.
        txt_num.setText(String.format("已有%1$s人完成身价评估","25368"));
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_gocheck:
                startAct(PingguDetailActivity.class);
                break;
            case R.id.lly_adone:
                MyToast.show(context,"广告位1");
                break;
            case R.id.lly_adtwo:
                MyToast.show(context,"广告位2");
                break;
        }
    }
}
