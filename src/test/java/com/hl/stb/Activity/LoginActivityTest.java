/*
 * Tests LoginActivity: the order of its form checks, a full login with a code read from the test
 * server, and the skip to NewMainActivity when a login is already stored. The checks run in a
 * fixed order: agreement, then phone, phone format and code. Each refused submit must start
 * nothing and leave no stored login.
 */
package com.hl.stb.Activity;

import android.content.Intent;
import android.widget.EditText;

import com.hl.stb.Activity.Pwd.LoginActivity;
import com.hl.stb.AppTestBase;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginActivityTest extends AppTestBase {

    @Test
    public void refusesEachMissingFieldWithoutSending() throws Exception {
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = act.findViewById(R.id.edit_phone);
        act.findViewById(R.id.btn_login).performClick();
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        // img_login_selcet toggles the agreement; until it is set, no other check is reached.
        act.findViewById(R.id.img_login_selcet).performClick();
        act.findViewById(R.id.btn_login).performClick();
        assertEquals(act.getString(R.string.phone_hint), ShadowToast.getTextOfLatestToast());
        // Five digits fails the format check.
        phone.setText("12345");
        act.findViewById(R.id.btn_login).performClick();
        assertEquals(act.getString(R.string.phone_format_hint), ShadowToast.getTextOfLatestToast());
        phone.setText(newPhone());
        act.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Half a second of idling lets any request go out, then the test proves nothing started
        // and no login was stored.
        idleFor(500);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(ComUtil.isLogin(app));
    }

    @Test
    public void codeFromServerLogsInToMainScreen() throws Exception {
        LoginActivity act = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String phone = newPhone();
        ((EditText) act.findViewById(R.id.edit_phone)).setText(phone);
        // Asking for a code makes the server create one, and server.codeFor reads it back for the
        // code field.
        act.findViewById(R.id.login_code).performClick();
        waitForToast("发送成功");
        ((EditText) act.findViewById(R.id.edit_code)).setText(server.codeFor(phone));
        act.findViewById(R.id.img_login_selcet).performClick();
        act.findViewById(R.id.btn_login).performClick();
        Intent main = waitForStart();
        assertEquals(NewMainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is told through C_FLAG2 that it came from login, and the phone and token
        // are stored.
        assertEquals("LOGIN", main.getStringExtra("C_FLAG2"));
        assertEquals(phone, ComUtil.getUserPhone(app));
        assertTrue(ComUtil.getUserToken(app).length() > 0);
    }

    @Test
    public void storedLoginSkipsTheForm() throws Exception {
        login();
        Robolectric.buildActivity(LoginActivity.class).setup();
        assertEquals(NewMainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
