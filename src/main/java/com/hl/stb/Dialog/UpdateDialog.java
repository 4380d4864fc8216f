/*
 * A full-screen dialog that offers an app update. It downloads the APK from the URL given at
 * construction on a background thread and hands the file to the system installer. The update
 * button toggles between two labels: the first press starts the download and shows the progress
 * bar, and the second sets interceptFlag, closes the dialog and calls ensure. The download thread
 * writes progress into a shared field and posts messages to mHandler, which updates the bar,
 * starts installAPK or reports an error. When qiangzhi is true, the cancel controls are hidden.
 */
package com.hl.stb.Dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hl.stb.R;
import com.hy.frame.common.BaseDialog;
import com.hy.frame.util.HyUtil;
import com.hy.frame.util.MyLog;
import com.hy.frame.util.MyToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 应用 更新 dialog
 *
 */
public class UpdateDialog extends BaseDialog {
    public void setListener(EnsureListener listener) {
        this.listener = listener;
    }

    private EnsureListener listener;
    private String content;
    private String version;
    private TextView txt_title;
    private TextView txt_content;
    private TextView txt_version;
    private TextView txt_cancle;
    private TextView txt_update;
    private ProgressBar  progressbar;

    private ImageView  img_cancle;
    public void setVersion(String version)
    {
        this.version = version;
    }
    public void setContent(String content)
    {
        this.content = content;
    }

    /**
     * The APK always goes to the same STB.apk file in an stb folder on external storage. Each
     * download overwrites it, and installAPK reads it back.
     */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory() + "/stb/";
    private static final String saveFileName = FILE_PATH + "STB.apk";
    /**
     * These are the message codes the download thread sends to mHandler.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    /**
     * This flag is set by the second press of the update button and stops the download loop after
     * its next write. It also suppresses URL_ERROR for IO errors that occur after cancelling.
     */
    private boolean interceptFlag = false;
    private static final int URL_ERROR = 3;
    /**
     * The handler is bound to the looper of the thread that constructs the dialog. Messages from
     * the download thread are therefore handled there, not on the download thread.
     */
    private Handler mHandler = new Handler()
    {

        public void handleMessage(android.os.Message msg)
        {
            switch (msg.what)
            {
                case DOWN_UPDATE:
                    MyLog.e("msg","进度---="+msg.what);
                    // The handler reads the shared progress field rather than the message, so it
                    // shows the latest value written when the message is handled.
                    progressbar.setProgress(progress);
                    break;

                case DOWN_OVER:
                    installAPK();
                    break;
                // onViewClick also sends this message directly when the URL is empty. Either way,
                // the user sees a toast, cancle is called and the dialog closes.
                case URL_ERROR:
                    MyToast.show(getContext(),"下载地址错误，下载失败");
                    listener.cancle();
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    };

    private Runnable mdownApkRunnable = new Runnable()
    {
        public void run()
        {
            try
            {
                URL url = new URL(downloadurl);
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                // getContentLength returns -1 when the server sends no length, and the progress
                // formula below maps that case to 0.
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(FILE_PATH);
                if (!file.exists())
                {
                    file.mkdir();
                }
                String apkFile = saveFileName;
                File ApkFile = new File(apkFile);
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte[] buf = new byte[1024];
                while (true)
                {
                    int numread = is.read(buf);
                    MyLog.e(numread);

                    count += numread;
                    // Progress is the percentage of bytes received. For example, 51200 bytes of a
                    // 204800-byte file gives (51200/204800)*100 = 25. The float cast keeps integer
                    // division from truncating the ratio to 0 before the multiply.
                    progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                    // 更新进度
                    mHandler.sendEmptyMessage(DOWN_UPDATE);
                    // A read of -1 marks the end of the stream. The loop ends only here or when
                    // interceptFlag is set, and only this path posts DOWN_OVER to start
                    // installation.
                    if (numread <= 0)
                    {
                        // 下载完成通知安装
                        mHandler.sendEmptyMessage(DOWN_OVER);
                        break;
                    }
                    fos.write(buf, 0, numread);
                    // The flag is checked after each write, so a cancel stops at most one buffer
                    // later and leaves a partial file without posting DOWN_OVER.
                    if (interceptFlag)
                    {
                        break;
                    }
                }
                fos.close();
                is.close();

            } catch (MalformedURLException e)
            {
                e.printStackTrace();
                mHandler.sendEmptyMessage(URL_ERROR);
            } catch (IOException e)
            {
                e.printStackTrace();
                // An IO error is not reported if the user has already cancelled, since that press
                // already dismissed the dialog.
                if (!interceptFlag)
                {
                    mHandler.sendEmptyMessage(URL_ERROR);
                }
            }

        }
    };
    private Thread downLoadThread;
    private int progress;
    private String downloadurl;
    /**
     * When true, initView hides both cancel controls, so the dialog can only be left through the
     * update button.
     */
    private boolean qiangzhi;
    public UpdateDialog(Context context, String downloadurl, boolean qiangzhi) {
        super(context);
        this.downloadurl = downloadurl;
        this.qiangzhi = qiangzhi;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.dlg_update;
    }

    @Override
    protected void initWindow() {
        windowDeploy(-1f,ViewGroup.LayoutParams.MATCH_PARENT,Gravity.CENTER);
    }

    @Override
    protected void initView() {
        txt_title= getView(R.id.txt_title);
        txt_version= getView(R.id.txt_version);
        txt_content= getView(R.id.txt_content);
        progressbar= getView(R.id.progressbar);
        txt_cancle= getViewAndClick(R.id.txt_cancle);
        txt_update= getViewAndClick(R.id.txt_update);
        img_cancle = getViewAndClick(R.id.img_cancle);
        if(qiangzhi) {
            txt_cancle.setVisibility(View.GONE);
            img_cancle.setVisibility(View.GONE);
        }
        // A missing version or content falls back to a fixed version string and a fixed
        // description.
        txt_version.setText(String.format("版本名称:%s",HyUtil.isNoEmpty(version)?version:"1.0.0"));
        txt_content.setText(HyUtil.isNoEmpty(content)?content:"修复部分bug，优化部分界面");

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId())
        {
            case R.id.txt_cancle:
            case R.id.img_cancle:
                listener.cancle();
                dismiss();
                break;
            case R.id.txt_update:
                // The button's text is the state: the first label, which comes from the layout,
                // means idle, and the second, set just below, means downloading. Changing either
                // label changes which branch runs.
                if(txt_update.getText().toString().equals("立即更新"))
                {
                    if(HyUtil.isEmpty(downloadurl))
                    {
                        mHandler.sendEmptyMessage(URL_ERROR);
                    }
                    else
                    {
                        progressbar.setVisibility(View.VISIBLE);
                        txt_update.setText("取消更新");
                        downloadApk();
                    }
                }
                else if(txt_update.getText().toString().equals("取消更新"))
                {
                    interceptFlag = true;
                    dismiss();
                    listener.ensure();
                }

                break;
            default:
                break;
        }
    }


    private void downloadApk()
    {
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private void installAPK()
    {
        File apkfile = new File(saveFileName);
        // The method returns silently if the file is missing, for example when the download never
        // created it.
        if (!apkfile.exists())
        {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0, file URIs cannot be shared with other apps. The file is instead
        // exposed through FileProvider under the package name plus ".fileprovider", which must
        // match the manifest's provider authority, and read permission is granted to the
        // installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            Uri apkUri =
                    FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", apkfile);//在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            // Older versions accept a plain file URI.
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        }
        getContext().startActivity(intent);
    }
    public interface EnsureListener {
        void ensure();
        void cancle();
    }
}
