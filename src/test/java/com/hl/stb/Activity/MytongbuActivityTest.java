/*
 * Drives the MytongbuActivity screen against the test server and checks its two-level list of
 * functions. open() logs in and reads each function's tid from auth/state. It then verifies the
 * requested functions through auth/page, builds the activity, and waits until the first item has
 * auth data. The helpers walk the nested lists: outer() and group() reach a group, inner() renders
 * that group's row and finds its nested ListView, status() renders one inner row, and tap() clicks
 * it and returns the latest toast. The tests cover the status label for each auth state, which
 * activity each verified item opens, an empty refresh, a tap before auth data arrives, and row
 * recycling in both adapters.
 */
package com.hl.stb.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.hl.stb.Activity.Web.X5WebActivity;
import com.hl.stb.Adapter.ShenjiaOneAdapter;
import com.hl.stb.Adapter.ShenjiaSecAdapter;
import com.hl.stb.AppTestBase;
import com.hl.stb.Bean.Main.MainItemDataBean;
import com.hl.stb.Bean.Main.MainItembean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;
import com.hy.frame.bean.ResultInfo;
import com.hy.frame.view.KeyValueView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MytongbuActivityTest extends AppTestBase {
    /**
     * Expected start of every web page URL; the function's tid from auth/state is appended, e.g.
     * PAGE + tids.get("15") for the item in group 1, row 1.
     */
    private static final String PAGE = "http://127.0.0.1:8765/auth/page?tid=";
    private MytongbuActivity act;
    /**
     * Maps functionID to tid; open() fills it and the tests use it to build expected URLs.
     */
    private final Map<String, String> tids = new HashMap<>();

    /** Logs in, verifies the given functions on the server and opens the screen once FUNCTION and AUTH are merged. */
    private void open(String... verified) throws Exception {
        login();
        // The data array has one entry per function, each holding its functionID and tid.
        JSONArray a = new JSONObject(call("auth/state", "token", ComUtil.getUserToken(app))).getJSONArray("data");
        for (int i = 0; i < a.length(); i++)
            tids.put(a.getJSONObject(i).getString("functionID"), a.getJSONObject(i).getString("tid"));
        // Only the listed functions become verified, so open() with no arguments leaves every item
        // unverified.
        for (String id : verified)
            call("auth/page", "tid", tids.get(id));
        act = Robolectric.buildActivity(MytongbuActivity.class).setup().get();
        // Waiting for the auth bean as well as the adapter keeps tests from reading statuses that
        // were rendered before auth data arrived.
        waitFor(() -> outer().getAdapter() != null && group(0).getData().get(0).getBean() != null);
    }

    private ListView outer() {
        return act.findViewById(R.id.my_list);
    }

    private MainItembean group(int g) {
        return (MainItembean) outer().getAdapter().getItem(g);
    }

    private ListView inner(int g) {
        // The group row is rendered fresh with no convertView, so the nested list always reflects
        // the bean as it is now, including edits made through setAuthState.
        return outer().getAdapter().getView(g, null, outer()).findViewById(R.id.my_list);
    }

    private String status(int g, int i) {
        ListView l = inner(g);
        // Renders inner row i the same fresh way and reads the value text of its status view.
        return ((KeyValueView) l.getAdapter().getView(i, null, l).findViewById(R.id.kv_status)).getTxtValue().getText().toString();
    }

    private String tap(int g, int i) {
        // Only position i matters to the click; no row view is passed and the id is 0.
        inner(g).performItemClick(null, i, 0);
        // If the click raised no toast, this still returns an earlier one, so tests that expect
        // navigation check the started activity instead.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mergesAuthStatesIntoTheListAndToastsWhyNot() throws Exception {
        open("11");
        // The item verified through "11" shows a timestamp in the form yyyy-MM-dd HH:mm:ss instead
        // of a label.
        assertTrue(status(0, 0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("未认证", status(0, 1));
        assertEquals("敬请期待", status(1, 2));
        assertEquals("暂未认证，请返回主界面认证", tap(2, 0));
        // Each entry holds an auth state code, the status label expected for it, and the toast
        // expected when the item is tapped.
        String[][] states = {{"3", "认证中", "正在认证中,请稍后"}, {"4", "认证失败", "认证失败，请返回主界面重新认证"},
                {"5", "认证过期", "认证已过期，请返回主界面重新认证"}};
        for (String[] s : states) {
            // Changes the bean in place; status() and tap() re-render, so the new state shows
            // without another request.
            group(2).getData().get(0).getBean().setAuthState(s[0]);
            assertEquals(s[1], status(2, 0));
            assertEquals(s[2], tap(2, 0));
        }
        // None of the unverified states may start an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void verifiedItemOpensItsPageByDataType() throws Exception {
        open("11", "12", "13", "14", "15");
        // Group 1, row 2 only toasts even when every function is verified.
        assertEquals("暂未开通该服务，敬请期待", tap(1, 2));
        // Group 0, row 0 is verified but toasts instead of opening a page.
        assertEquals("已实名用户不支持查看实名信息", tap(0, 0));
        assertNull(shadowOf(app).getNextStartedActivity());
        tap(0, 1);
        // The emergency-contact item is started for a result with request code 999; the same
        // intent is then also read from the application's queue.
        assertEquals(999, shadowOf(act).getNextStartedActivityForResult().requestCode);
        Intent eme = shadowOf(app).getNextStartedActivity();
        assertEquals(EmeContactActivity.class.getName(), className(eme));
        assertEquals("12", eme.getStringExtra("C_FLAG"));
        tap(0, 2);
        assertEquals(ContactListActivity.class.getName(), className(shadowOf(app).getNextStartedActivity()));
        tap(1, 1);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), className(web));
        assertEquals("淘宝", web.getStringExtra("C_FLAG_TITLE"));
        assertEquals(PAGE + tids.get("15"), web.getStringExtra("C_FLAG"));
        // The operator page URL gets "&tel=" and the user's phone appended after the tid.
        tap(1, 0);
        Intent tel = shadowOf(app).getNextStartedActivity(); // latest first
        assertEquals("运营商", tel.getStringExtra("C_FLAG_TITLE"));
        assertEquals(PAGE + tids.get("14") + "&tel=" + ComUtil.getUserPhone(app), tel.getStringExtra("C_FLAG"));
        // Four taps opened exactly three activities; nothing else is queued.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void emptyRefreshEmptiesTheList() throws Exception {
        open();
        ResultInfo empty = new ResultInfo();
        // This request code sends the result down the function-list path.
        empty.setRequestCode(R.string.FUNCTION);
        empty.setObj(new ArrayList<MainItembean>());
        act.onRequestSuccess(empty);
        // An empty FUNCTION result clears the old groups instead of keeping them.
        assertEquals(0, outer().getAdapter().getCount());
    }

    @Test
    public void tapBeforeAuthStatesDoesNothing() throws Exception {
        open();
        // Removing the auth bean mimics the moment before auth data arrives; the tap must start
        // nothing and must not throw.
        group(2).getData().get(0).setBean(null);
        tap(2, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shenjiaRecycledRowsShowOnlyTheirOwnData() throws Exception {
        open("11");
        // The second group is an empty bean with no data list.
        ShenjiaOneAdapter one = new ShenjiaOneAdapter(act, Arrays.asList(group(0), new MainItembean()));
        View row = one.getView(0, null, outer());
        // Reusing position 0's row for position 1 must not leave group 0's inner items in the
        // nested list.
        one.getView(1, row, outer());
        ListAdapter in = ((ListView) row.findViewById(R.id.my_list)).getAdapter();
        assertTrue(in == null || in.getCount() == 0);
        MainItemDataBean noAuth = new MainItemDataBean();
        // State "1" with no auth bean attached.
        noAuth.setState("1");
        ShenjiaSecAdapter sec = new ShenjiaSecAdapter(act, Arrays.asList(group(0).getData().get(0), noAuth));
        View r = sec.getView(0, null, outer());
        assertEquals("已认证", ((KeyValueView) r.findViewById(R.id.kv_status)).getTxtValue().getText().toString());
        // The recycled row must drop the previous row's verified label and show the "--"
        // placeholder.
        sec.getView(1, r, outer());
        assertEquals("--", ((KeyValueView) r.findViewById(R.id.kv_status)).getTxtValue().getText().toString());
    }
}
