/*
 * Tests the message tab of NewMainActivity. Its MsgFragment holds child pages for unauthorized,
 * authorized and system messages, and each page has a RecyclerView with id recycle_refresh.
 * openMsgTab builds the activity and clicks the first footer entry, keeping the controller so
 * tests can drive lifecycle steps; list finds a page's RecyclerView through the child fragment
 * manager. Server state is seeded or read with call, and the unread count comes from
 * msg/readState.
 */
package com.hl.stb.Activity.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hl.stb.Activity.Fragment.Msg.HasAuthFragment;
import com.hl.stb.Activity.Fragment.Msg.NoAuthFragment;
import com.hl.stb.Activity.Fragment.Msg.OsFragment;
import com.hl.stb.Activity.NewMainActivity;
import com.hl.stb.Activity.Pwd.LoginActivity;
import com.google.gson.Gson;
import com.hl.stb.Activity.ShouQuanActivity;
import com.hl.stb.Adapter.Msg_HasAuthAdapter;
import com.hl.stb.Adapter.Msg_NoAuthAdapter;
import com.hl.stb.Adapter.ShouquanMsgAdapter;
import com.hl.stb.AppTestBase;
import com.hl.stb.Bean.Msg.MsgAuthBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class MsgFragmentTest extends AppTestBase {
    /**
     * Kept from openMsgTab so a test can pause, stop, restart or destroy the same activity.
     */
    private ActivityController<NewMainActivity> ctl;
    private NewMainActivity act;

    private void openMsgTab() {
        ctl = Robolectric.buildActivity(NewMainActivity.class).setup();
        act = ctl.get();
        ((ViewGroup) act.findViewById(R.id.main_groupFooter)).getChildAt(0).performClick();
    }

    /**
     * Returns null when no attached page of that class exists yet; this is why the system-page
     * wait checks for null before counting rows.
     */
    private RecyclerView list(Class<?> page) {
        for (Fragment f : act.getSupportFragmentManager().getFragments())
            if (f instanceof MsgFragment)
                for (Fragment p : f.getChildFragmentManager().getFragments())
                    if (page.isInstance(p))
                        return p.getView().findViewById(R.id.recycle_refresh);
        return null;
    }

    /** Draws frames, as a screen does, so that the pager's page scroll runs to its end. */
    private void settle() {
        // A 320 by 480 bitmap gives the canvas a size. Twenty rounds of a 50 ms idle plus a draw
        // give the scroll about a second of frames.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20; i++) {
            idleFor(50);
            act.getWindow().getDecorView().draw(canvas);
        }
    }

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static String unread(String token) throws Exception {
        return new JSONObject(call("msg/readState", "token", token)).getJSONObject("data").getString("authMsgCount");
    }

    @Test
    public void noAuthTapVerifiesOpensAuthorizeAndMarksRead() throws Exception {
        login();
        String token = ComUtil.getUserToken(app);
        openMsgTab();
        // The seeded server has three unauthorized messages; the first, 好车分期, is unread and shows
        // its red mark.
        waitFor(() -> list(NoAuthFragment.class).getChildCount() == 3);
        RecyclerView list = list(NoAuthFragment.class);
        assertEquals("好车分期", text(list, 0, R.id.txt_shopname));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.lly_red).getVisibility());
        assertEquals("3", unread(token));
        // Tapping a row opens ShouQuanActivity with the type and value to authorize in C_FLAG and
        // C_FLAG2, and marks the message read: the red mark goes and the unread count drops from 3
        // to 2.
        list.getChildAt(0).findViewById(R.id.lly_click).performClick();
        Intent intent = waitForStart();
        assertEquals(ShouQuanActivity.class.getName(), className(intent));
        assertEquals("id", intent.getStringExtra("C_FLAG"));
        assertEquals("D1003", intent.getStringExtra("C_FLAG2"));
        waitFor(() -> list.getChildAt(0).findViewById(R.id.lly_red).getVisibility() == View.GONE);
        assertEquals("2", unread(token));
        // The third row authorizes by seller phone instead of by id, and reading it takes the
        // count to 1.
        list.getChildAt(2).findViewById(R.id.lly_click).performClick();
        intent = waitForStart();
        assertEquals("sellerid", intent.getStringExtra("C_FLAG"));
        assertEquals("13900000001", intent.getStringExtra("C_FLAG2"));
        waitFor(() -> "1".equals(unread(token)));
    }

    @Test
    public void hasAuthAndSystemPagesFill() throws Exception {
        login();
        // Authorizing D1002 before opening moves one message to the authorized page and leaves two
        // on the unauthorized page.
        call("auth/authorize", "token", ComUtil.getUserToken(app), "type", "id", "value", "D1002");
        openMsgTab();
        waitFor(() -> list(HasAuthFragment.class).getChildCount() == 1 && list(NoAuthFragment.class).getChildCount() == 2);
        assertEquals("安心租房", text(list(HasAuthFragment.class), 0, R.id.txt_shopname));
        assertEquals(ComUtil.getDateToStringNo1000HAMN("1548200000"), text(list(HasAuthFragment.class), 0, R.id.txt_time));
        // Switching to the system page scrolls the pager; settle draws frames until the page is in
        // place and its list exists.
        act.findViewById(R.id.txt_osmsg).performClick();
        settle();
        waitFor(() -> list(OsFragment.class) != null && list(OsFragment.class).getChildCount() == 2);
        assertEquals("系统维护通知", text(list(OsFragment.class), 0, R.id.txt_contenttitle));
        assertEquals("身份通上线啦", text(list(OsFragment.class), 1, R.id.txt_pictitle));
        // Pull-to-refresh and opening a system message must leave the two rows in place.
        pullDown((View) list(OsFragment.class).getParent());
        list(OsFragment.class).getChildAt(0).findViewById(R.id.lly_content).performClick();
        waitFor(() -> list(OsFragment.class).getChildCount() == 2);
        act.findViewById(R.id.txt_noauth).performClick();
        settle();
        assertEquals(2, list(NoAuthFragment.class).getChildCount());
    }

    @Test
    public void listsReloadWhenTheUserComesBack() throws Exception {
        login();
        openMsgTab();
        waitFor(() -> list(NoAuthFragment.class).getChildCount() == 3);
        call("auth/authorize", "token", ComUtil.getUserToken(app), "type", "id", "value", "D1002");
        // Restarting and resuming makes the pages reload, which picks up the authorization made
        // while the screen was away.
        ctl.pause().stop().restart().start().resume();
        waitFor(() -> list(HasAuthFragment.class).getChildCount() == 1 && list(NoAuthFragment.class).getChildCount() == 2);
    }

    @Test
    public void leavingTheScreenStopsListReloads() throws Exception {
        login();
        openMsgTab();
        waitFor(() -> list(NoAuthFragment.class).getChildCount() == 3);
        // After destroy, the receiverlistui reload broadcast must do nothing; the test passes when
        // idling through it throws nothing.
        ctl.pause().stop().destroy();
        app.sendBroadcast(new Intent("receiverlistui"));
        idleFor(100);
    }

    @Test
    public void rowWithoutSellerKeepsNothingOfTheRowBefore() {
        // Gson reads the unquoted keys and single-quoted strings. The first item has seller data
        // and the second has none.
        List<MsgAuthBean> items = Arrays.asList(new Gson().fromJson("{msg:'甲',readState:'0',createTime:'1548200000',"
                + "sellerData:{name:'闪电小贷',updateTime:'1546300800'}}", MsgAuthBean.class),
                new Gson().fromJson("{msg:'乙',readState:'1',createTime:'1548300000'}", MsgAuthBean.class));
        ViewGroup parent = new FrameLayout(app);
        ShouquanMsgAdapter list = new ShouquanMsgAdapter(app, items);
        // Row 1 reuses row 0's view, so every seller field must be reset: the shop name and time
        // show --, and the head image has no tag.
        View row = list.getView(1, list.getView(0, null, parent), parent);
        assertEquals("--", ((TextView) row.findViewById(R.id.txt_time)).getText().toString());
        for (RecyclerView.Adapter<RecyclerView.ViewHolder> recycler : Arrays.asList(new Msg_HasAuthAdapter(app, items), new Msg_NoAuthAdapter(app, items))) {
            // The same reuse check runs for both RecyclerView adapters, by binding one holder to
            // row 0 and then to row 1.
            RecyclerView.ViewHolder h = recycler.onCreateViewHolder(parent, 0);
            recycler.onBindViewHolder(h, 0);
            recycler.onBindViewHolder(h, 1);
            for (View v : new View[]{row, h.itemView}) {
                assertEquals("--", ((TextView) v.findViewById(R.id.txt_shopname)).getText().toString());
                assertEquals("乙", ((TextView) v.findViewById(R.id.txt_content)).getText().toString());
                assertNull(v.findViewById(R.id.img_head).getTag());
            }
            // Unlike the list adapter, these two show the message's own createTime when there is
            // no seller.
            assertEquals(ComUtil.getDateToStringNo1000HAMN("1548300000"), ((TextView) h.itemView.findViewById(R.id.txt_time)).getText().toString());
        }
    }

    @Test
    public void unknownTokenLogsOut() throws Exception {
        String phone = login();
        act = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitFor(() -> ((android.widget.ListView) act.findViewById(R.id.my_list)).getChildCount() > 0);
        // Logging in again on the server issues a new token, so the token stored in the app is no
        // longer known; the next tab request must log out and open LoginActivity.
        call("user/sendVerCode", "phoneNo", phone);
        call("user/login", "phoneNo", phone, "verifyCode", server.codeFor(phone));
        ((ViewGroup) act.findViewById(R.id.main_groupFooter)).getChildAt(0).performClick();
        assertEquals(LoginActivity.class.getName(), className(waitForStart()));
        assertFalse(ComUtil.isLogin(app));
    }
}
