/*
 * Runs the settings screen, which has four navigation rows and a logout button. Clicks open
 * feedback, about, or the disclaimer page in X5WebActivity, or log out. The fourth row sends a
 * version request. Its response comes back through onRequestSuccess, which compares the server's
 * release number with the installed versionCode. If the server's number is higher, it hands off to
 * UpdateManager with a download URL built from API_HOST.
 */
package com.hl.stb.Activity.Setting;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.hl.stb.Activity.Pwd.LoginActivity;
import com.hl.stb.Activity.Web.X5WebActivity;
import com.hl.stb.Bean.VersionBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hl.stb.Util.UpdateManager;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.http.AjaxParams;
import com.umeng.analytics.MobclickAgent;

import org.litepal.util.LogUtil;

public class SettingActivity extends BaseActivity {

    @Override
    public int initLayoutId() {
        return R.layout.act_setting;
    }

    @Override
    public void initView() {
        initHeaderBack(R.string.tab_set, 0);
        // Registers this activity as the click handler for the four rows and the logout button,
        // and all of them are routed to onViewClick.
        setOnClickListener(R.id.nav1);
        setOnClickListener(R.id.nav2);
        setOnClickListener(R.id.nav3);
        setOnClickListener(R.id.nav4);
        setOnClickListener(R.id.btn_loginout);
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
        switch (v.getId()) {
            case R.id.btn_loginout:
                // Logout clears the session through ComUtil and then opens LoginActivity; this
                // activity is not finished here.
                ComUtil.loginOut(getApp());
                startAct(LoginActivity.class);
                JPushInterface.stopPush(context);//关闭极光服务
                MobclickAgent.onProfileSignOff();//友盟统计后台退出登录
                break;
            case R.id.nav1:
                startAct(FeedbackActivity.class);
                break;
            case R.id.nav2:
                startAct(AboutUsActivity.class);
                break;
            case R.id.nav3:
                Bundle bundle = new Bundle();
                // X5WebActivity reads C_FLAG_TITLE as the header title and C_FLAG as the page to
                // load, and it finishes at once if either is missing.
                bundle.putString("C_FLAG_TITLE", "免责协议");
                bundle.putString("C_FLAG", "http://203.0.113.10/tongbu/index.php/Home/agreement/useragr");
                startAct(X5WebActivity.class, bundle);
                break;
            case R.id.nav4:
                // Sends a GET with no parameters. The response is parsed as a VersionBean and
                // comes back to onRequestSuccess under the same APPDWONLOAD request code.
                AjaxParams params = new AjaxParams();
                getClient().get(R.string.APPDWONLOAD, params, VersionBean.class);
                break;
        }
    }

    /**
     * Builds the download URL by appending "apk/download" to the API_HOST string and starts
     * UpdateManager's check. The cancel callback does nothing.
     */
    private void updateApp() {
        MyLog.e("downloadUrl=" + getString(R.string.API_HOST) + "apk/download");
        UpdateManager mUpdateManager = new UpdateManager(this, getString(R.string.API_HOST) + "apk/download", new UpdateManager.ClickListener() {
            @Override
            public void cancle() {

            }
        });
        mUpdateManager.checkUpdateInfo();
    }

    /**
     * Holds the release number from the most recent version response.
     */
    private int codenum;

    @Override
    public void onRequestSuccess(ResultInfo result) {
        super.onRequestSuccess(result);
        switch (result.getRequestCode()) {
            case R.string.APPDWONLOAD:
                if (result.getObj() != null) {
                    VersionBean bean = (VersionBean) result.getObj();
                    codenum = bean.getReleaseNo();
                    // The update runs only when the server's number is strictly greater. For
                    // example, a release number of 12 against a local 11 starts the update, and 11
                    // against 11 shows the up-to-date toast.
                    if (codenum > getLocalVersion(context)) {
                        updateApp();
                    } else {
                        MyToast.show(context, "已是最新版本");
                    }


                }
                break;
            default:
                break;

        }
    }

    /**
     * Reads this package's versionCode from PackageManager. If the lookup throws
     * NameNotFoundException it returns 0, so any positive release number would then count as
     * newer.
     */
    public static int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
            LogUtil.d("TAG", "本软件的版本号。。" + localVersion);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    @Override
    public void onRequestError(ResultInfo result) {
        super.onRequestError(result);
    }
}
