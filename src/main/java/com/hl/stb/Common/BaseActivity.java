/*
 * Base for the app's screens. It provides header helpers that set the back icon, a right icon or
 * text, and a title. It creates the HTTP client on first use and shares one error path. Successes
 * do nothing here, so subclasses override onRequestSuccess. Errors carrying a login or real-name
 * text send the user to LoginActivity or to verification, and then the message is toasted.
 */
package com.hl.stb.Common;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.hl.stb.Activity.Pwd.LoginActivity;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.Util.RenzhengUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyShare;
import com.hy.frame.util.MyToast;
import com.hy.http.IMyHttpListener;

/**
 * App activity base: the twin of BaseFragment. Adds header helpers and routes HTTP errors from the
 * app's own MyHttpClient.
 */
public abstract class BaseActivity extends com.hy.frame.common.BaseActivity implements IMyHttpListener {

    /**
     * The right-side slot takes a drawable here and a string in initHeaderBackTxt. Both methods
     * show the back icon on the left.
     */
    protected void initHeaderBack(@StringRes int title, @DrawableRes int right) {
        setHeaderLeft(R.mipmap.app_ico_back);
        setHeaderRight(right);
        setTitle(title);
    }

    protected void initHeaderBackTxt(@StringRes int title, @StringRes int right) {
        setHeaderLeft(R.mipmap.app_ico_back);
        setHeaderRightTxt(right);
        setTitle(title);
    }

    @Override
    protected com.hy.http.MyHttpClient getClient() {
        // Created on first use and then reused. This subclass applies the app's response rules.
        if (super.getClient() == null)
            setClient(new com.hl.stb.Common.MyHttpClient(context, this));
        return super.getClient();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
    }

    @Override
    public void onRequestError(ResultInfo result) {
        // Same routing as BaseFragment: the credential texts log out and open LoginActivity, the
        // real-name text starts verification, and the message is toasted in every case.
        if (result.getMsg().equals("用户凭据无效，无此凭据") || result.getMsg().equals("用户凭据过期") || result.getMsg().equals("凭据无效，无此凭据") || result.getMsg().equals("凭据失效，请重新登录")) {
            // The stored login is removed before LoginActivity starts, so that screen opens with
            // isLogin already false.
            ComUtil.loginOut(getApp());
            startAct(LoginActivity.class);
        } else if (result.getMsg().equals("未实名认证，请先认证")) {
            // A new helper is made for each such error. It only keeps the context so it can start
            // the verification screen.
            RenzhengUtil renzhengUtil = new RenzhengUtil(context);
            renzhengUtil.Initauthkey();
        }
        MyToast.show(context, result.getMsg());
    }

    /**
     * 判断是否登录
     */
    public boolean isLogin() {
        // Reads the same USER_TOKEN key as ComUtil.isLogin, so it changes together with
        // ComUtil.login and loginOut.
        return new MyShare(context).getString("USER_TOKEN") != null;
    }
}
