/*
 * Tests the settings screen: logging out clears the stored login, stops push and opens
 * LoginActivity, and the update check reacts to the release number the server reports.
 */
package com.hl.stb.Activity.Setting;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.hl.stb.Activity.Pwd.LoginActivity;
import com.hl.stb.AppTestBase;
import com.hl.stb.Dialog.UpdateDialog;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void logoutClearsLoginAndOpensLogin() throws Exception {
        login();
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
        act.findViewById(R.id.btn_loginout).performClick();
        assertFalse(ComUtil.isLogin(app));
        // Logging out leaves an empty token rather than removing it.
        assertEquals("", ComUtil.getUserToken(app));
        assertTrue(JPushInterface.isPushStopped(app));
        // Push is resumed right after the check, so the stopped state does not carry into later
        // tests.
        JPushInterface.resumePush(app);
        assertEquals(LoginActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void updateCheckSaysLatestOrOffersUpdate() throws Exception {
        SettingActivity act = Robolectric.buildActivity(SettingActivity.class).setup().get();
        act.findViewById(R.id.nav4).performClick();
        waitForToast("已是最新版本");
        // Raising the server's release number to 2 makes a newer version available; the finally
        // block puts it back to 1 for other tests.
        server.setReleaseNo(2);
        try {
            act.findViewById(R.id.nav4).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        } finally {
            server.setReleaseNo(1);
        }
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The visible cancel button shows that the update can be skipped.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_cancle).getVisibility());
    }
}
