/*
 * Shared fragment base that wires an app-specific HTTP client and central error handling into the
 * framework fragment. Header helpers set the back icon, right-hand action and title together.
 * Failed requests that report invalid credentials log the user out and open the login screen.
 * Login state is judged only by whether a stored token exists.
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

public abstract class BaseFragment extends com.hy.frame.common.BaseFragment implements IMyHttpListener {

    /**
     * Returns 0 unless a subclass overrides it.
     */
    public int getTitle() {
        return 0;
    }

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

    /**
     * Empty hook for subclasses to override.
     */
    public void onStartData() {
    }

    @Override
    protected com.hy.http.MyHttpClient getClient() {
        // The client is created on first use and then reused, so each fragment shares one client
        // for all its requests.
        if (super.getClient() == null)
            setClient(new com.hl.stb.Common.MyHttpClient(context, this));
        return super.getClient();
    }

    @Override
    public void onRequestSuccess(ResultInfo result) {
    }


    @Override
    public void onRequestError(ResultInfo result) {
        // Messages are matched exactly against four credential texts. getMsg must not be null
        // here.
        if (result.getMsg().equals("用户凭据无效，无此凭据") || result.getMsg().equals("用户凭据过期") || result.getMsg().equals("凭据无效，无此凭据") || result.getMsg().equals("凭据失效，请重新登录")) {
            ComUtil.loginOut(getApp());
            startAct(LoginActivity.class);
        } else if (result.getMsg().equals("未实名认证，请先认证")) {
            RenzhengUtil renzhengUtil = new RenzhengUtil(context);
            renzhengUtil.Initauthkey();
        }
        // The toast is shown in every branch, including after the login redirect.
        MyToast.show(context, result.getMsg());
    }

    /**
     * 判断是否登录
     *
     * @return
     */
    public boolean isLogin() {
        MyShare myShare = new MyShare(context);
        // Any non-null stored token counts as logged in. Only a missing key means logged out.
        String user_token = myShare.getString("USER_TOKEN");
        if (user_token != null)
            return true;
        else
            return false;
    }

    public boolean isNoLogin() {
       return !isLogin();
    }
}
