package com.hl.stb.Activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;

import com.hl.stb.Activity.Pwd.LoginActivity;
import com.hl.stb.Bean.VersionBean;
import com.hl.stb.Common.BaseActivity;
import com.hl.stb.Dialog.UpdateDialog;
import com.hl.stb.R;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;
import com.hy.frame.util.PermissionUtils;
import com.hy.http.AjaxParams;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;

import java.lang.reflect.Method;

import org.litepal.util.LogUtil;

/**
 * Splash screen: after storage permission is granted, it checks the release number on the server,
 * then either offers an update or goes on to login.
 */
public class GuideActivity extends BaseActivity implements SceneRestorable {
    private int codenum;
    private ImageView img_back;
    private boolean askOnRestart;

    @Override
    public int initLayoutId() {
        return R.layout.act_guide;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initView() {
        hideHeader();
        // Lays content out under a transparent status bar on API 21 and up. Older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.
                    SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        img_back = getView(R.id.img_back);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        // 屏幕宽高比, 0.5625 即 9:16
        double ScreenProportion = (double) width / height;
        // Exact double comparison: 1080/1920 and 720/1280 both give 0.5625 exactly and get
        // ico_guide. Any other ratio, even a near 9:16 one, gets ico_guides.
        if (ScreenProportion == 0.5625) {
            img_back.setBackground(context.getResources().getDrawable(R.mipmap.ico_guide));
        } else {
            img_back.setBackground(context.getResources().getDrawable(R.mipmap.ico_guides));
        }
        MyLog.e(checkDeviceHasNavigationBar(context));
        initPermission();
    }
    /**
     * Starts from the framework's config_showNavigationBar flag. The qemu.hw.mainkeys system
     * property can then override it: "1" means hardware keys and no bar, "0" forces a bar.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // SystemProperties is not public API, so it is reached by reflection. Any failure leaves
        // the resource flag as the result.
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }

    @Override
    public void initData() {
        progress();
    }
    public void progress() { }

    /**
     * The Handler is built on the main thread, so the jump runs there 2000 ms later. finish()
     * keeps this screen off the back stack.
     */
    private void delayToLogin() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() { // 两秒后跳转到登录页
            @Override
            public void run() {
                startAct(LoginActivity.class);
                finish();
            }
        }, 2000);
    }

    @Override
    public void requestData() {
        AjaxParams param = new AjaxParams();
        getClient().get(R.string.APPDWONLOAD,param, VersionBean.class);
    }

    @Override
    public void onRequestSuccess(ResultInfo info) {
        super.onRequestSuccess(info);
        switch (info.getRequestCode()){
            case R.string.APPDWONLOAD:
                 // With a null body there is no newer release to offer, so it goes on to login.
                 if(info.getObj() != null){
                    VersionBean bean = (VersionBean) info.getObj();
                    codenum = bean.getReleaseNo();
                    // getLocalVersion returns 0 when the package lookup fails, so any positive
                    // release number then counts as newer.
                    if(codenum > getLocalVersion(context)){
                        updateDialog(bean);
                    }else{
                        delayToLogin();
                    }
                 }else{
                    delayToLogin();
                 }
                break;
        }
    }

    private void updateDialog(final VersionBean update) {
        MyLog.e("downloadUrl=" + getString(R.string.API_HOST) + "apk/download");
        UpdateDialog dialog = new UpdateDialog(context, getString(R.string.API_HOST) + "apk/download", true);
        dialog.setContent(null);
        dialog.setVersion(update.getName());
        // cancle goes on to login through the usual delay. ensure closes this screen without
        // opening login.
        dialog.setListener(new UpdateDialog.EnsureListener() {
            @Override
            public void cancle() {
                delayToLogin();
            }

            @Override
            public void ensure() {
                finish();
                MyToast.show(context, "取消更新成功,请重新打开app更新");
            }
        });
        dialog.show();
    }
    /**
     * Returns 0 if the package lookup throws NameNotFoundException.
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
    public void updateUI() {

    }

    @Override
    public void onViewClick(View v) {

    }

    /**
     * A failed version check still goes on to login.
     */
    @Override
    public void onRequestError(ResultInfo info) {
        delayToLogin();
    }

    @Override
    public void onReturnSceneData(Scene scene) {

    }
    private void initPermission() {
        PermissionUtils.setPermissionStatusListener(new PermissionUtils.GetPermissionStatusListener() {
            @Override
            public void Success() {
                MyLog.e("获取权限成功");
                requestData();
            }

            // A denial asks again at once, so the flow only moves forward once the permission is
            // granted. A permanent denial (no rationale to show) would come back at once without
            // a dialog, so it is asked again only when the user comes back to this screen.
            @Override
            public void Failed() {
                MyLog.e("权限获取失败");
                if (ActivityCompat.shouldShowRequestPermissionRationale(GuideActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    initPermission();
                } else {
                    askOnRestart = true;
                }
            }
        });
        PermissionUtils.requestPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    /**
     * Back on this screen (e.g. from the app's settings) after a permanent denial: asks again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (askOnRestart) {
            askOnRestart = false;
            initPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the fixed code 1 that initPermission uses, whatever requestCode came in.
        PermissionUtils.onRequestPermissionsResult(this, 1, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
