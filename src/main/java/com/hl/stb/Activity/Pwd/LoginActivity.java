/*
 * Logs a user in with a phone number and an SMS verification code. Tapping the code button runs
 * sendMSrequest, which checks the phone number and posts SENDVERCODE; once that succeeds, the
 * button counts down from 60. Tapping login runs requestData, which checks the agreement box, the
 * phone and the code, then posts LOGIN while UpLoadingDialog is shown. onRequestSuccess and
 * onRequestError route both replies by request code: they close the dialog, store the logged-in
 * user and open the main screen. Pressing back twice within 2000 ms exits the app.
 */
package com.hl.stb.Activity.Pwd;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.hl.stb.Activity.NewMainActivity;
import com.hl.stb.Activity.Web.X5WebActivity;
import com.hl.stb.Bean.UserBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.Dialog.UpLoadingDialog;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyToast;
import com.hy.frame.view.TimerButton;
import com.hy.http.AjaxParams;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {

    private ImageView img_login_selcet,img_back;
    private UserBean bean;
    private TimerButton login_code;
    private EditText edit_code;
    private EditText edit_phone;
    private UpLoadingDialog dialog;
    private int width;
    private String TAG = "tag";
    private String phone;

    @Override
    public int initLayoutId() {
        return R.layout.act_login;
    }

    @Override
    public void initView() {
        hideHeader();
        // setStatusBarColor exists only from Lollipop (API 21). The flags let the layout draw
        // under the now-transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }


        img_back = getView(R.id.img_back);
        // The header image takes the full screen width and half that height, e.g. 1080 px wide
        // gives 1080 x 540.
        width = getResources().getDisplayMetrics().widthPixels;//屏幕宽度
        img_back.getLayoutParams().width = width;
        img_back.getLayoutParams().height = width /2;

        // getViewAndClick also registers the view, so its taps arrive in onViewClick.
        img_login_selcet = getViewAndClick(R.id.img_login_selcet);
        setOnClickListener(R.id.txt_xieyi);
        login_code = getViewAndClick(R.id.login_code);
        edit_code = getView(R.id.edit_code);
        edit_phone = getView(R.id.edit_phone);
        setOnClickListener(R.id.btn_login);
        dialog = new UpLoadingDialog(context);
    }

    @Override
    public void initData() {
        // A stored login skips the form and opens NewMainActivity directly.
        if (ComUtil.isLogin(context)) {
            startAct(NewMainActivity.class);
        }
    }

    @Override
    public void requestData() {
        // The checks run in order: agreement, phone present, phone format, code present. The first
        // one that fails shows a toast and returns without sending anything.
        if (!img_login_selcet.isSelected()) {
            MyToast.show(context, "请先同意用户协议");
            return;
        }

        String strPhone = edit_phone.getText().toString();
        if (HyUtil.isEmpty(strPhone)) {
            MyToast.show(context, R.string.phone_hint);
            return;
        }
        if (!HyUtil.isMobile(strPhone)) {
            MyToast.show(context, R.string.phone_format_hint);
            return;
        }

        String strCode = edit_code.getText().toString();
        if (HyUtil.isEmpty(strCode)) {
            MyToast.show(context, "请输入验证码");
            return;
        }
        dialog.updateMsg("正在登录");
        dialog.show();
        AjaxParams params = new AjaxParams();
        params.put("phoneNo", strPhone);
        params.put("verifyCode", strCode);
        // The client's own dialog is off because UpLoadingDialog is shown instead.
        // onRequestSuccess (for LOGIN) and onRequestError dismiss it.
        getClient().setShowDialog(false);
        // UserBean.class tells the client to parse the reply into a UserBean, which
        // onRequestSuccess reads from result.getObj().
        getClient().post(R.string.LOGIN, params, UserBean.class);
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                requestData();
                break;
            case R.id.img_login_selcet:
                // The agreement box is only this view's selected state, flipped on each tap;
                // requestData reads it.
                img_login_selcet.setSelected(!img_login_selcet.isSelected());
                break;
            case R.id.login_code:
                sendMSrequest();
                break;
            case R.id.txt_xieyi:
                Bundle bundle = new Bundle();
                bundle.putString("C_FLAG_TITLE", "服务协议");
                bundle.putString("C_FLAG", "http://203.0.113.10/tongbu/index.php/Home/agreement/useragr");
                startAct(X5WebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Runs the same phone checks as login but doesn't require the agreement box. The number is
     * kept in the phone field.
     */
    private void sendMSrequest() {
        phone = edit_phone.getText().toString();

        if (HyUtil.isEmpty(phone)) {
            MyToast.show(context, R.string.phone_hint);
            return;
        }

        if (!HyUtil.isMobile(phone)) {
            MyToast.show(context, R.string.phone_format_hint);
            return;
        }

        AjaxParams params = new AjaxParams();
        params.put("phoneNo", phone);
        // Set explicitly here because requestData turns the client dialog off for login.
        getClient().setShowDialog(true);
        getClient().post(R.string.SENDVERCODE, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // The base class handles the result before this method dispatches on the request code.
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.LOGIN:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // A LOGIN reply with no object only closes the dialog, and the user stays on this
                // screen.
                if ((result.getObj()) != null) {
                    MyToast.show(context, "登录成功");
                    bean = (UserBean) result.getObj();
                    // The login is stored before NewMainActivity starts. C_FLAG2 = "LOGIN" tells it
                    // the user arrived from here.
                    ComUtil.login(getApp(), bean);
                    Bundle bundle = new Bundle();
                    bundle.putString("C_FLAG2", "LOGIN");
                    startAct(NewMainActivity.class, bundle);
                    // Records the sign-in with the analytics library, using the phone number as
                    // the account id.
                    MobclickAgent.onProfileSignIn(bean.getPhoneNo());
                }
                break;
            case R.string.SENDVERCODE:
                MyToast.show(context, "发送成功");
                // The countdown starts only after the server confirms the code was sent.
                login_code.start(60);
                break;

        }

    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Every failed request closes the dialog, including code requests where it was never
        // shown.
        super.onRequestError(result);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * True during the 2000 ms after the first back press; a second press in that window exits.
     */
    private boolean isExit;

    @Override
    public void onBackPressed() {
        exit();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * E.g. back at 0 s sets isExit and shows the toast; back again at 1.5 s calls getApp().exit();
     * if it comes at 2.5 s, the flag is already reset and the cycle starts over.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast toast = Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT);
            toast.show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            getApp().exit();
        }
    }
}
