/*
 * Tests the main screen's grouped function grid, opened through NewMainActivity: each ListView row
 * holds a title and a GridView of function cells, and each cell shows a name and an auth status.
 * The helpers find a cell by its visible name among the views laid out at that moment, then read
 * its status or click it, so open must run first to set the list field. Tests seed server state
 * with call before opening, then wait for a status text that shows the server's answer has been
 * drawn.
 */
package com.hl.stb.Activity.Fragment;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.stb.Activity.ContactListActivity;
import com.hl.stb.Activity.EmeContactActivity;
import com.hl.stb.Activity.NewMainActivity;
import com.hl.stb.Activity.Renzheng.RealNameRenzhengActivity;
import com.hl.stb.Activity.Web.X5WebActivity;
import com.hl.stb.AppTestBase;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MainFragmentTest extends AppTestBase {
    /**
     * Set by open and read by every helper.
     */
    private ListView list;

    private ListView open() {
        list = Robolectric.buildActivity(NewMainActivity.class).setup().get().findViewById(R.id.my_list);
        return list;
    }

    /** The grid cell of that function: its grid and position, or null while not shown. */
    private Object[] cell(String name) {
        // Scans only child views that exist, so a cell that is not laid out is not found and the
        // result is null.
        for (int i = 0; i < list.getChildCount(); i++) {
            GridView grid = list.getChildAt(i).findViewById(R.id.my_grid);
            for (int j = 0; j < grid.getChildCount(); j++)
                if (name.equals(((TextView) grid.getChildAt(j).findViewById(R.id.txt_name)).getText().toString()))
                    return new Object[]{grid, j};
        }
        return null;
    }

    private String status(String name) {
        Object[] c = cell(name);
        return c == null ? null : ((TextView) ((GridView) c[0]).getChildAt((int) c[1]).findViewById(R.id.txt_status)).getText().toString();
    }

    private void tap(String name) {
        Object[] c = cell(name);
        GridView grid = (GridView) c[0];
        int j = (int) c[1];
        // performItemClick goes through the grid's item click listener, with the position also
        // passed as the id, as a real tap would.
        grid.performItemClick(grid.getChildAt(j), j, j);
    }

    @Test
    public void groupsShowMergedAuthStates() throws Exception {
        login();
        // Storing an emergency contact under function 12 beforehand makes the 紧急联系人 cell show 已认证
        // once the screen loads.
        call("data/emeContact", "token", ComUtil.getUserToken(app), "functionID", "12", "relation", "父亲", "name", "张三", "phone", "13800000000");
        open();
        waitFor(() -> "已认证".equals(status("紧急联系人")));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("运营商与电商", ((TextView) list.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("未认证", status("实名认证"));
        assertEquals("敬请期待", status("京东"));
    }

    @Test
    public void tapOpensScreenByDataType() throws Exception {
        login();
        // Reads the tid that the server lists for function 14; the 运营商 page URL must end with it.
        String tid = "";
        JSONArray auth = new JSONObject(call("auth/state", "token", ComUtil.getUserToken(app))).getJSONArray("data");
        for (int i = 0; i < auth.length(); i++)
            if (auth.getJSONObject(i).getString("functionID").equals("14"))
                tid = auth.getJSONObject(i).getString("tid");
        open();
        waitFor(() -> "未认证".equals(status("运营商")));
        // A cell marked 敬请期待 only shows a toast and starts nothing.
        tap("京东");
        assertEquals("暂未开通该服务，敬请期待", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        tap("运营商");
        // Cells open different screens according to their data type: web auth pages titled by the
        // cell, the contact list, the emergency form with function 12, and real-name auth.
        Intent web = waitForStart();
        assertEquals(X5WebActivity.class.getName(), className(web));
        assertEquals("运营商", web.getStringExtra("C_FLAG_TITLE"));
        assertEquals("http://127.0.0.1:8765/auth/page?tid=" + tid, web.getStringExtra("C_FLAG"));
        tap("淘宝");
        assertEquals(X5WebActivity.class.getName(), className(waitForStart()));
        tap("通讯录");
        assertEquals(ContactListActivity.class.getName(), className(waitForStart()));
        tap("紧急联系人");
        Intent eme = waitForStart();
        assertEquals(EmeContactActivity.class.getName(), className(eme));
        assertEquals("12", eme.getStringExtra("C_FLAG"));
        tap("实名认证");
        assertEquals(RealNameRenzhengActivity.class.getName(), className(waitForStart()));
    }
}
