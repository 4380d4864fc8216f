package com.hl.stb.Activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hl.stb.Activity.Fragment.MainFragment;
import com.hl.stb.Activity.Fragment.MeFragment;
import com.hl.stb.Activity.Fragment.MsgFragment;
import com.hl.stb.Bean.Main.Kouling.MainKoulingUserExtBean;
import com.hl.stb.Bean.Main.Kouling.MainKoulingYanzheng;
import com.hl.stb.Bean.Main.Kouling.MainkoulingBean;
import com.hl.stb.Bean.Msg.MsgStatusBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.Common.BaseFragment;
import com.hl.stb.Dialog.KoulingSellerInfoDialog;
import com.hl.stb.R;
import com.hl.stb.Util.AESUtil;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.common.IFragmentListener;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.NavGroup;
import com.hy.frame.view.NavView;
import com.hy.http.AjaxParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class NewMainActivity extends BaseActivity implements IFragmentListener, NavGroup.OnCheckedChangeListener {
    private MsgFragment msgFragment;
    private boolean twoclick;
    private NavGroup groupFooter;
    private List<BaseFragment> fragments;
    /**
     * Index into fragments of the page now shown. It starts at 1, so the second fragment is the
     * first page displayed.
     */
    private int pager = 1;// 当前的位置
    private int lastposition;// 上次选择的界面
    public static final int CHANGE_PAGER = 104;

    private String TAG = "tag";

    private boolean isExit;
    /**
     * Set once a "RECEIVER" broadcast arrives and never reset. Together with twoclick it gates the
     * msgFragment refresh in onRequestSuccess.
     */
    private boolean sendreceiver = false;//广播是否收到

    /**
     * Holds "LOGIN" when the activity was opened right after a login. BINDALIAS success clears it.
     */
    private String type = "";//当前是否用户登录

    private TextView txt_msg;//消息个数
    private MsgStatusBean bean;//接口返回的bean类

    private MainkoulingBean koulingbean;
    private MainKoulingUserExtBean koulingextbean;
    private MainKoulingYanzheng koulingyanzheng;

    /**
     * Forwards a flag and payload to every fragment that is already added. Fragments not yet
     * attached are skipped, and before initData builds the list nothing happens.
     */
    private void notifyFragment(int flag, Object obj) {
        if (fragments != null) {
            for (BaseFragment frg : fragments) {
                if (frg.isAdded()) {
                    frg.sendMsg(flag, obj);
                }
            }
        }
    }

    public int initLayoutId() {
        return R.layout.act_newmain;
    }

    public void initView() {
        // On API 21 and above the layout is drawn under a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        hideHeader();
        groupFooter = getView(R.id.main_groupFooter);
        groupFooter.setOnCheckedChangeListener(this);

        txt_msg = getView(R.id.txt_msg);


        // A C_FLAG2 string in the bundle sets type. The READSTATE success handler later compares
        // it with "LOGIN".
        if (getBundle() != null && getBundle().getString("C_FLAG2") != null) {
            type = getBundle().getString("C_FLAG2");
        }

        // Both receivers registered here and below are unregistered in onDestroy.
        initRegister();
        requestData();
        initLogin();//再次注册一个广播
    }

    public void initData() {
        // The list is built only once, in the order 0 MsgFragment, 1 MainFragment, 2 MeFragment.
        // Page indexes and footer positions refer to this order.
        if (fragments == null) {
            msgFragment = new MsgFragment();

            fragments = new ArrayList<>();
            fragments.add(new MsgFragment());
            fragments.add(new MainFragment());
            fragments.add(new MeFragment());
        }
        // If this selection reaches onCheckedChanged, changePager ignores it, because the index
        // equals pager.
        groupFooter.setCheckedChildByPosition(pager);//设置默认点击
        // Only the starting page is added here. The other pages are added the first time
        // switchFragment reaches them.
        getSupportFragmentManager().beginTransaction().add(R.id.main_flyContainer, fragments.get(pager)).commit();


        //判断是否在非主页面
        if (getIntent().hasExtra("C_FLAG") && getIntent().getIntExtra("C_FLAG", 0) == CHANGE_PAGER) {
            // The page index comes from an int extra under C_FLAG2 and defaults to 0.
            int position = getIntent().getIntExtra("C_FLAG2", 0);
            if (pager > 0) {
                groupFooter.setCheckedChildByPosition(position);
            }
        }
    }

    @Override
    public void requestData() {
        // Sends only the token, with no progress dialog. The parsed MsgStatusBean arrives in
        // onRequestSuccess under READSTATE.
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.READSTATE, params, MsgStatusBean.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            // Clearing type means later READSTATE successes no longer set the push alias again.
            case R.string.BINDALIAS:
                type = "";
                if (msgFragment != null && sendreceiver) {
                    if (twoclick) {
                        msgFragment.requestData();
                    }
                }
                break;
            case R.string.READSTATE:

                if(result.getObj() != null){
                    bean = (MsgStatusBean) result.getObj();

                    // A count of "0" hides the badge. Any other string is shown exactly as the
                    // server sent it.
                    if(bean.getAuthMsgCount().equals("0")){
                        txt_msg.setVisibility(View.GONE);
                    }else{
                        txt_msg.setVisibility(View.VISIBLE);
                        txt_msg.setText(bean.getAuthMsgCount());
                    }
                }
                // After a login, the user's phone is used as the push alias, the value BINDALIAS
                // reports to the server.
                if (type.equals("LOGIN")) {
                    aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, ComUtil.getUserPhone(context)));
                } else {
                    if (msgFragment != null && sendreceiver) {
                        if (twoclick) {
                            msgFragment.requestData();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRequestError(ResultInfo result) {

        switch (result.getRequestCode()) {
            case R.string.READSTATE:
                // When read-state fails, the alias is still set with the user's phone, whatever
                // type holds.
                aliasHandler.sendMessage(aliasHandler.obtainMessage(MSG_SET_ALIAS, ComUtil.getUserPhone(context)));
                break;
        }
    }


    @Override
    public void sendMsg(int flag, Object obj) {
        switch (flag) {
            case CHANGE_PAGER:
                if (obj != null) {
                    // The payload must be an Integer page index. Any other type throws
                    // ClassCastException here.
                    int pagerId = (int) obj;
                    changePager(pagerId);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(NavGroup group, NavView nav, @IdRes int checkedId) {
        if (nav.getTag() != null) {
            // The footer view's tag text is the fragment index. A non-numeric tag throws
            // NumberFormatException, and an index outside 0 to 2 fails inside changePager.
            int position = Integer.parseInt(nav.getTag().toString());
            changePager(position);
        }
    }

    @Override
    public void onBackPressed() {

        // Back on the first page starts the double-press exit. On any other page it selects footer
        // item 0 instead of leaving.
        if (pager == 0) {
            exit();

        } else {
            groupFooter.setCheckedChildByPosition(0);
        }

    }

    /**
     * 切换Fragment
     */
    public void switchFragment(Fragment from, Fragment to) {
        if (from != null && to != null) {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            // On the first visit the fragment is added, so its own startup runs. On later visits
            // the existing instance is shown with its state kept, and onStartData is called
            // explicitly.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.main_flyContainer, to).commit();
            } else {
                transaction.hide(from).show(to).commit();
                try {
                    BaseFragment bf = (BaseFragment) to;
                    bf.onStartData();//切换时，允许进行数据请求
                } catch (Exception e) {
                    MyLog.e("Fragment not extends BaseFragment!");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        readClipboardInvite(context);
    }

    private void changePager(int to) {
        if (to != pager) {
            // The old fragment is read before pager changes. Selecting the page already shown does
            // nothing.
            Fragment from = fragments.get(pager);
            Fragment f = fragments.get(to);
            pager = to;
            switchFragment(from, f);

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyLog.d(this.getClass(), "onRestart");
        if (HyUtil.isNoEmpty(fragments)) {
            try {
                // Returning to the activity restarts loading on the visible page only. Any
                // exception here is ignored.
                BaseFragment bf = fragments.get(pager);
                if (bf != null && bf.isAdded()) {
                    MyLog.d(bf.getClass(), "onRestart | onStartData");
                    bf.onStartData();//切换时，允许进行数据请求
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 退出
     */
    public void exit() {
        // Example: a first press at 0 s shows the toast and queues a reset for 2000 ms. A press at
        // 1.5 s goes home and exits the app. A press at 2.5 s only shows the toast again.
        if (!isExit) {
            isExit = true;

            MyToast.show(context, "再按一次退出程序");
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // The home intent is sent before the app exits, so the launcher is shown.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            getApp().exit();

        }
    }

    @Override
    protected void onStart() {
        super.onStart();

    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 消息Handler
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Every message on this handler clears the flag, so the next back press starts over.
            isExit = false;
        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent() returns the launch intent until it is replaced with the new one.
        setIntent(intent);

        // Applies the same page jump as initData to an intent delivered to the running instance.
        if (getIntent().hasExtra("C_FLAG") && getIntent().getIntExtra("C_FLAG", 0) == CHANGE_PAGER) {

            int position = getIntent().getIntExtra("C_FLAG2", 0);
            if (pager > 0) {
                groupFooter.setCheckedChildByPosition(position);

            }
        }
    }

    private void initRegister() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("UPDATEMAIN");
        filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);//设置最低优先级
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A "UPDATEMAIN" broadcast re-reads the message count.
            if (intent.getAction().equals("UPDATEMAIN")) {//判断广播激活
                requestData();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each unregister has its own try, so a failure in the first still lets the second run.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
        try {
            unregisterReceiver(loginReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Reports the phone used as alias together with the token. The response is taken as a plain
     * String, and success arrives under BINDALIAS.
     */
    private void AlisaRequest() {
        AjaxParams params = new AjaxParams();
        params.put("token", ComUtil.getUserToken(context));
        params.put("alias", ComUtil.getUserPhone(context));
        getClient().setShowDialog(false);
        getClient().post(R.string.BINDALIAS, params, String.class);
    }

    // 极光
    private static final int MSG_SET_ALIAS = 1001;
    /**
     * Code 0 reports the alias to the server. 6002 retries after 30000 ms. 6012 resumes push and
     * retries after 6000 ms. Any other code is only logged and not retried. Each retry reuses the
     * alias passed to this callback.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;

            MyLog.e("alisa=" + alias);
            switch (code) {
                case 0:
                    logs = "code=0,alisa设置成功";
                    AlisaRequest();
                    break;
                case 6002:
                    logs = "code=6002,alisa设置超时";
                    aliasHandler.sendMessageDelayed(
                            aliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 30);
                    break;
                case 6012:
                    if (JPushInterface.isPushStopped(context)) {
                        JPushInterface.resumePush(context);
                    }
                    logs = "code=6012,alisa已经stop";
                    aliasHandler.sendMessageDelayed(
                            aliasHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 6);
                    break;
                default:
                    logs = "code=" + code;
            }
            MyLog.e(TAG, logs);
        }
    };


    /**
     * MSG_SET_ALIAS carries the alias String in obj. Push is resumed if stopped, then the alias is
     * set with no tags, and the result goes to mAliasCallback.
     */
    private final Handler aliasHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    // 调用接口
                    Log.d(TAG, "Set alias in handler.");
                    if (JPushInterface.isPushStopped(context)) {
                        JPushInterface.resumePush(context);
                    }

                    JPushInterface.setAliasAndTags(getApplicationContext(),
                            (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    private void initLogin() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("RECEIVER");
        filter.setPriority(IntentFilter.SYSTEM_LOW_PRIORITY);//设置最低优先级
        registerReceiver(loginReceiver, filter);
    }

    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("RECEIVER")) {//判断广播激活
                // The flag stays true from here on, then the count is read again.
                sendreceiver = true;
                requestData();
            }
        }
    };

    //获取剪切板中内容
    public void readClipboardInvite(Context context) {
        // Runs on every onResume, so each return to the activity re-checks the clipboard.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm.hasPrimaryClip() && cm.getPrimaryClipDescription().hasMimeType(
                ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            // Only the first clip item is read. An invite code is then emptied from the clipboard,
            // so it is not handled again on the next resume; any other text is left as it is.
            ClipData.Item item = cm.getPrimaryClip().getItemAt(0);
            if (item.getText() != null) {
                String str = item.getText().toString();
                MyLog.e("str=" + str);


                if (HyUtil.isNoEmpty(str)) {

                    if (str.startsWith("stb://") && str.contains("&") && str.length() > 6) {
                        cm.setPrimaryClip(ClipData.newPlainText(null, ""));

                        if (str.substring(str.indexOf("stb://") + 6, str.indexOf("&")).equals("scancode_auth")) {
                            koulingId = str.substring(str.indexOf("sellerid=") + 9, str.length());//口令转的商家id
                            koulingId = AESUtil.decrypt(koulingId);
                            requestInfo(koulingId);
                        } else {
                            koulingId = str.substring(str.indexOf("id=") + 3, str.length());
                            koulingId = AESUtil.decrypt(koulingId);
                            requestId(koulingId);
                        }
                    }

                }
            }
        }
    }

    /**
     * The decrypted id read by requestUserData and by both dialogs' confirm actions.
     */
    private String koulingId = "";//接收口令解析后的商家

    /**
     * 接口为通过商家id，查询商家信息
     */
    private void requestInfo(String koulingId) {
        // A new OkHttpClient is built on each call. The decrypted id is posted as phoneNo,
        // together with the token, to the SELLER endpoint.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("token", ComUtil.getUserToken(context))
                .add("phoneNo", koulingId)
                .build();
        final Request request = new Request.Builder()
                .url(getString(R.string.API_HOST) + getString(R.string.SELLER))
                .post(formBody)
                .build();
        // OkHttp runs these callbacks off the main thread. UI work is therefore handed to handler,
        // and a failure is only logged.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse also fires for non-2xx statuses, so whatever body is returned gets
                // read whole and parsed.
                String result = response.body().string();//解析为字符串
                MyLog.e("onResponse", result);
                if (HyUtil.isNoEmpty(result)) {//解析为bean类
                    Gson gson = new Gson();
                    // The seller dialog (message 0) appears only when the response code is true.
                    // Failures, and a body that is not the JSON answer, are only logged.
                    try {
                        koulingbean = gson.fromJson(result, MainkoulingBean.class);
                        if (koulingbean.isCode()) {
                            handler.sendEmptyMessage(0);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Created during field initialization on the main thread, so messages run on the main looper.
     * Message 0 shows the seller dialog from requestInfo, 1 starts requestUserData, and 2 shows
     * the dialog from requestUserData.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 0){
                // Confirming opens ShouQuanActivity with C_FLAG "sellerid" and the id. If the bean
                // has no data, the dialog still appears, with no fields filled.
                KoulingSellerInfoDialog dialog = new KoulingSellerInfoDialog(context, new KoulingSellerInfoDialog.EnsureListener() {
                    @Override
                    public void ensure() {
                        Bundle bundles = new Bundle();
                        bundles.putString("C_FLAG","sellerid");
                        bundles.putString("C_FLAG2",koulingId);
                        startAct(ShouQuanActivity.class,bundles);
                    }
                });
                if(koulingbean.getData() != null){
                    dialog.setHeadurl(koulingbean.getData().getHeadPic());
                    dialog.setPhone(koulingbean.getData().getPhoneNo());
                    dialog.setName(koulingbean.getData().getName());
                }
                dialog.show();
            }else if(msg.what == 1){
                requestUserData();
            }else if(msg.what == 2){
                // Same dialog, filled from the seller data nested in the user bean. It passes
                // C_FLAG "id" instead.
                KoulingSellerInfoDialog dialog = new KoulingSellerInfoDialog(context, new KoulingSellerInfoDialog.EnsureListener() {
                    @Override
                    public void ensure() {
                        Bundle bundles = new Bundle();
                        bundles.putString("C_FLAG","id");
                        bundles.putString("C_FLAG2",koulingId);
                        startAct(ShouQuanActivity.class,bundles);
                    }
                });
                if(koulingextbean.getData() != null && koulingextbean.getData().getSellerData() != null){
                    dialog.setHeadurl(koulingextbean.getData().getSellerData().getHeadPic());
                    dialog.setPhone(koulingextbean.getData().getSellerData().getPhoneNo());
                    dialog.setName(koulingextbean.getData().getSellerData().getName());
                }
                dialog.show();

            }
        }
    };

    /**
     * 接口为通过跳转来的id，根据接口信息，判断是否有该用户
     */
    private void requestId(String koulingId) {
        // Posts only the id, without a token, to DATAVERIFY. A true code moves on to message 1.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("id", koulingId)
                .build();
        final Request request = new Request.Builder()
                .url(getString(R.string.API_HOST) + getString(R.string.DATAVERIFY))
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();//解析为字符串
                MyLog.e("onResponse", result);
                if (HyUtil.isNoEmpty(result)) {//解析为bean类
                    Gson gson = new Gson();
                    try {
                        koulingyanzheng = gson.fromJson(result, MainKoulingYanzheng.class);
                        if (koulingyanzheng.isCode()) {
                            handler.sendEmptyMessage(1);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Second step, reached only through message 1. It uses the koulingId field set in readClipboardInvite.
     */
    private void requestUserData() {
        // Posts the id and token to OUTERDATA2. A true code posts message 2, which shows the
        // dialog.
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("id", koulingId)
                .add("token", ComUtil.getUserToken(context))
                .build();
        final Request request = new Request.Builder()
                .url(getString(R.string.API_HOST) + getString(R.string.OUTERDATA2))
                .post(formBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("onFailure", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();//解析为字符串
                MyLog.e("onResponse", result);
                if (HyUtil.isNoEmpty(result)) {//解析为bean类
                    Gson gson = new Gson();

                    try {
                        koulingextbean = gson.fromJson(result, MainKoulingUserExtBean.class);
                        if (koulingextbean.isCode()) {
                            handler.sendEmptyMessage(2);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

}
