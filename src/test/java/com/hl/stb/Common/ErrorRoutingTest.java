/*
 * Checks that screens turn server error messages into the right action. Four token messages log
 * the user out and open LoginActivity, the real-name message opens RealNameRenzhengActivity, and
 * one other message only shows a toast. route feeds one message straight into a screen's
 * onRequestError and reduces the outcome to a short string.
 */
package com.hl.stb.Common;

import android.content.Intent;

import com.hl.stb.Activity.NewMainActivity;
import com.hl.stb.Activity.Pwd.LoginActivity;
import com.hl.stb.Activity.Renzheng.RealNameRenzhengActivity;
import com.hl.stb.Activity.TongbuActivity;
import com.hl.stb.AppTestBase;
import com.hl.stb.Bean.UserBean;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.http.IMyHttpListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class ErrorRoutingTest extends AppTestBase {

    private String route(IMyHttpListener screen, String msg) throws Exception {
        // A fresh login on each call, so a logout caused by the previous message does not carry
        // over.
        login();
        while (shadowOf(app).getNextStartedActivity() != null) ;
        ResultInfo r = new ResultInfo();
        r.setMsg(msg);
        screen.onRequestError(r);
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        // For example, a logout that opens the login screen gives "out
        // com.hl.stb.Activity.Pwd.LoginActivity". Staying logged in with nothing started gives
        // "-".
        return (ComUtil.isLogin(app) ? "" : "out ") + (next == null ? "-" : className(next));
    }

    @Test
    public void unknownTokenAnswerLogsOutToLogin() throws Exception {
        UserBean bean = new UserBean();
        bean.setToken("no-such-token");
        // The server does not know this token, so the screen's first request comes back with the
        // invalid-token message.
        ComUtil.login(app, bean);
        Robolectric.buildActivity(TongbuActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), className(waitForStart()));
        assertFalse(ComUtil.isLogin(app));
        assertEquals("用户凭据无效，无此凭据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void messagesRouteOnActivityAndFragment() throws Exception {
        login();
        TongbuActivity act = Robolectric.buildActivity(TongbuActivity.class).setup().get();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        BaseFragment frg = (BaseFragment) main.getSupportFragmentManager().getFragments().get(0);
        for (IMyHttpListener screen : new IMyHttpListener[]{act, frg}) {
            for (String t : new String[]{"用户凭据无效，无此凭据", "用户凭据过期", "凭据无效，无此凭据", "凭据失效，请重新登录"})
                assertEquals(t, "out " + LoginActivity.class.getName(), route(screen, t));
            assertEquals(RealNameRenzhengActivity.class.getName(), route(screen, "未实名认证，请先认证"));
            // Unlike the four messages above, this one leaves the user logged in and opens
            // nothing.
            assertEquals("-", route(screen, "用户凭据已失效"));
        }
    }
}
