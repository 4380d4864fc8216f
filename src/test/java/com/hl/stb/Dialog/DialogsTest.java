/*
 * Drives the app's dialogs the way a user would, hosted on a RealNameRenzhengActivity that is
 * built fresh before each test. Each dialog is shown, its texts are read by view id and its
 * buttons are clicked through show, text and click. Every listener call appends a token to log, so
 * the one string compared at the end of a test proves which buttons reach which listener, and in
 * what order. A button that closes without calling a listener adds nothing. The update test runs a
 * real download from the test API server on port 8765 and checks the install intent and the file
 * written.
 */
package com.hl.stb.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.hl.stb.Activity.Renzheng.RealNameRenzhengActivity;
import com.hl.stb.AppTestBase;
import com.hl.stb.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogsTest extends AppTestBase {
    private Activity act;
    /**
     * JUnit makes a new instance for each test method, so the log starts empty in each test.
     */
    private final StringBuilder log = new StringBuilder();

    @Before
    public void host() {
        act = Robolectric.buildActivity(RealNameRenzhengActivity.class).setup().get();
    }

    /**
     * Returns the dialog it was given, so a show can be chained into text or click.
     */
    private static <D extends Dialog> D show(D d) {
        d.show();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * The view must be a TextView; any other type throws ClassCastException.
     */
    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Clicks the view and checks the dialog closed. */
    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Every button clicked through here must close the dialog, whether or not it calls a
        // listener.
        assertFalse(d.isShowing());
    }

    @Test
    public void choiceDialogsCallTheirListeners() {
        ContactPhoneDialog phone = new ContactPhoneDialog(act);
        phone.setListener(new ContactPhoneDialog.ClickListener() {
            public void clean() { log.append("clean;"); }
            public void ensure() { log.append("again;"); }
        });
        // clean and ensure log clean; and again;. Cancel logs nothing.
        click(show(phone), R.id.txt_clean);
        click(show(phone), R.id.txt_ensure);
        click(show(phone), R.id.txt_cancle);
        EmeContactDialog eme = new EmeContactDialog(act);
        eme.setContactListener(s -> log.append(s).append(';'));
        // txt2 and txt4 pass 配偶 and 朋友 to the contact listener; cancel passes nothing.
        click(show(eme), R.id.txt2);
        click(show(eme), R.id.txt4);
        click(show(eme), R.id.txt_cancle);
        // The message given to the constructor is the text shown. Ensure calls the constructor's
        // listener; cancel calls the one set separately.
        WarnDialog warn = new WarnDialog(act, "确定授权吗？", () -> log.append("ok;"));
        warn.setCancleListener(() -> log.append("no;"));
        assertEquals("确定授权吗？", text(show(warn), R.id.txt_msg));
        click(warn, R.id.txt_ensure);
        click(show(warn), R.id.txt_cancle);
        assertEquals("clean;again;配偶;朋友;ok;no;", log.toString());
    }

    @Test
    public void infoDialogsShowTheirTextsAndCallTheirListeners() {
        DlgIDcardInfoDialog id = new DlgIDcardInfoDialog(act);
        id.setTitle("身份证");
        id.setTime("2024-01-02");
        id.setContent("张三");
        id.setListener(() -> log.append("id ok;"));
        id.setCanclelistner(() -> log.append("id no;"));
        show(id);
        // The three texts are joined and compared at once: title, then time, then content.
        assertEquals("身份证2024-01-02张三", text(id, R.id.txt_title) + text(id, R.id.txt_updatetime) + text(id, R.id.txt_content));
        click(id, R.id.txt_ensure);
        click(show(id), R.id.txt_cancle);
        DlgUpLoadContactDialog up = new DlgUpLoadContactDialog(act);
        up.setTitle("通讯录");
        up.setListener(() -> log.append("upload;"));
        assertEquals("通讯录", text(show(up), R.id.txt_title));
        // Cancel closes without a call; only ensure logs upload;.
        click(up, R.id.txt_cancle);
        click(show(up), R.id.txt_ensure);
        KoulingSellerInfoDialog seller = new KoulingSellerInfoDialog(act, () -> log.append("seller;"));
        seller.setName("S1");
        seller.setPhone("13900000001");
        show(seller);
        assertEquals("S113900000001", text(seller, R.id.txt_shopname) + text(seller, R.id.txt_phone));
        // Same pattern: cancel is silent, and ensure calls the listener given to the constructor.
        click(seller, R.id.txt_cancle);
        click(show(seller), R.id.txt_ensure);
        XieyiDialog xieyi = new XieyiDialog(act, "agreement.html");
        xieyi.setListener(() -> log.append("agree;"));
        show(xieyi);
        WebView web = xieyi.findViewById(R.id.x5_webview);
        // The file name given to the constructor is loaded from the root of the test API server.
        assertEquals("http://127.0.0.1:8765/agreement.html", shadowOf(web).getLastLoadedUrl());
        // The dialog's WebViewClient loads a followed link in the same view.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8765/b.html");
        assertEquals("http://127.0.0.1:8765/b.html", shadowOf(web).getLastLoadedUrl());
        // lly_cancle closes silently; only ensure logs agree;.
        click(xieyi, R.id.lly_cancle);
        click(show(xieyi), R.id.txt_ensure);
        assertEquals("id ok;id no;upload;seller;agree;", log.toString());
    }

    @Test
    public void updateDialogDownloadsTheApkAndInstallsIt() throws Exception {
        UpdateDialog.EnsureListener listener = new UpdateDialog.EnsureListener() {
            public void ensure() { log.append("stop;"); }
            public void cancle() { log.append("later;"); }
        };
        // A forced update with an empty download address. Its cancel controls are hidden, and the
        // download fails at once.
        UpdateDialog forced = new UpdateDialog(act, "", true);
        forced.setListener(listener);
        show(forced);
        assertEquals(View.GONE, forced.findViewById(R.id.txt_cancle).getVisibility());
        assertEquals(View.GONE, forced.findViewById(R.id.img_cancle).getVisibility());
        // Without setVersion, the dialog shows version 1.0.0.
        assertEquals("版本名称:1.0.0", text(forced, R.id.txt_version));
        forced.findViewById(R.id.txt_update).performClick();
        // Ten milliseconds of looper time let the failed start show its toast and close the
        // dialog.
        idleFor(10);
        assertEquals("下载地址错误，下载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(forced.isShowing());

        // saveFileName is private and static, so it is read by reflection with a null receiver.
        Field saved = UpdateDialog.class.getDeclaredField("saveFileName");
        saved.setAccessible(true);
        File apkFile = new File((String) saved.get(null));
        // the path is fixed when the class loads; the FileProvider root must match it
        ShadowEnvironment.setExternalStorageDirectory(apkFile.getParentFile().getParentFile().toPath());
        UpdateDialog d = new UpdateDialog(act, "http://127.0.0.1:8765/apk/download", false);
        d.setListener(listener);
        d.setVersion("1.2.0");
        d.setContent("新功能");
        show(d);
        assertEquals("版本名称:1.2.0新功能", text(d, R.id.txt_version) + text(d, R.id.txt_content));
        // Both cancel controls call cancle. Together with the forced dialog's failed download
        // before them, that makes the three later; tokens expected at the end.
        click(d, R.id.img_cancle);
        click(show(d), R.id.txt_cancle);
        // Starting the download turns the update button into a cancel button and shows the
        // progress bar.
        show(d).findViewById(R.id.txt_update).performClick();
        assertEquals("取消更新", text(d, R.id.txt_update));
        assertEquals(View.VISIBLE, d.findViewById(R.id.progressbar).getVisibility());
        // When the install intent arrives, the file is already complete: 4096 bytes, beginning
        // "stb ".
        Intent install = waitForStart();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/stb/STB.apk"));
        byte[] apk = Files.readAllBytes(apkFile.toPath());
        assertEquals(4096, apk.length);
        assertTrue(new String(apk, "UTF-8").startsWith("stb "));
        // Clicking the button again after the download closes the dialog and calls ensure, which
        // gives the first stop;.
        click(d, R.id.txt_update);
        // A second dialog is stopped right after it starts, so this download must end without
        // starting the installer.
        UpdateDialog stopped = new UpdateDialog(act, "http://127.0.0.1:8765/apk/download", false);
        stopped.setListener(listener);
        show(stopped).findViewById(R.id.txt_update).performClick();
        click(stopped, R.id.txt_update);
        // Half a second of real time passes, then the looper runs anything posted. Only then is it
        // checked that no installer was started.
        Thread.sleep(500);
        idleFor(10);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("later;later;later;stop;stop;", log.toString());
    }
}
