/*
 * Handles phone and SMS-code login. sendMSrequest checks the entered number, posts SENDVERCODE
 * and, once the server confirms, starts a 60 countdown on the code button. requestData requires
 * the agreement box, a valid phone and a code, then shows UpLoadingDialog and posts LOGIN,
 * expecting a UserBean. On a LOGIN reply with a user, onRequestSuccess saves it and opens
 * NewMainActivity. Any request error closes the dialog. A double back press within 2000 ms closes
 * the app.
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

public class LoginTestActivity extends BaseActivity {
    private ImageView img_login_selcet;
    private UserBean bean;
    private TimerButton login_code;
    private EditText edit_code;
    private EditText edit_phone;
    private String TAG = "tag";
    private UpLoadingDialog dialog;
    private String token;
    private String phone;

    @Override
    public int initLayoutId() {
        return R.layout.act_logintest;
    }

    @Override
    public void initView() {
        hideHeader();
        // The API 21 check guards setStatusBarColor. The flags let the content extend under the
        // transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置透明
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        // Views fetched with getViewAndClick or passed to setOnClickListener send their taps to
        // onViewClick.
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
        // With a stored login, this screen opens NewMainActivity, while a fresh login below opens
        // NewMainActivity.
        if (ComUtil.isLogin(context)) {
            startAct(NewMainActivity.class);
        }
    }

    @Override
    public void requestData() {
        // Validation stops at the first failure, in this order: agreement, empty phone, phone
        // format, empty code. Each failure only shows a toast.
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
        // The client's dialog is suppressed because UpLoadingDialog covers the login.
        // onRequestSuccess (for LOGIN) and onRequestError dismiss it.
        getClient().setShowDialog(false);
        // The reply is parsed into a UserBean and comes back as result.getObj() in
        // onRequestSuccess.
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
                // The agreement state lives only in the image's selected flag, toggled on each
                // tap.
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
     * Uses the same phone checks as requestData, but sending a code doesn't need the agreement
     * box. The number is kept in the phone field.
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
        // Switched back on here, since a login request leaves it off.
        getClient().setShowDialog(true);
        getClient().post(R.string.SENDVERCODE, params, String.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
        // The superclass sees the result first, then the request code picks the branch.
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.LOGIN:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // With no user object, the dialog closes and nothing else happens.
                if ((result.getObj()) != null) {
                    MyToast.show(context, "登录成功");
                    bean = (UserBean) result.getObj();
                    // Login data is saved first. NewMainActivity receives C_FLAG2 = "LOGIN".
                    ComUtil.login(getApp(), bean);
                    Bundle bundle = new Bundle();
                    bundle.putString("C_FLAG2", "LOGIN");
                    startAct(NewMainActivity.class, bundle);
                }
                break;
            case R.string.SENDVERCODE:
                MyToast.show(context, "发送成功");
                // The code button's countdown begins from 60 only after a successful send.
                login_code.start(60);
                break;

        }

    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Closes the dialog after any failed request; for a failed code request it was not
        // showing.
        super.onRequestError(result);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Set by the first back press and cleared 2000 ms later by mHandler.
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
     * E.g. a press at 0 s arms the flag and shows the toast; a second press before 2 s exits the
     * app, and one after 2 s just arms it again.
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
