/*
 * Checks three server-backed list screens as the user's data changes: TongbuActivity's verified
 * items, ShouquanHisActivity's authorized sellers, and MsgListActivity's system messages. Each
 * test logs in, starts the screen, waits for its adapter, changes data directly on the server,
 * refreshes, and then compares row text and the visibility of the list and the no-data views.
 */
package com.hl.stb.Activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.stb.AppTestBase;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class RecordListsTest extends AppTestBase {

    /**
     * Reads the text of the TextView with the given id inside a row.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The RecyclerView screens share the recycle_refresh id, so one helper serves all of them.
     */
    private static RecyclerView.Adapter<?> recycler(android.app.Activity act) {
        return ((RecyclerView) act.findViewById(R.id.recycle_refresh)).getAdapter();
    }

    @Test
    public void tongbuListsVerifiedItemsAndEmptiesOnError() throws Exception {
        String phone = login();
        String token = ComUtil.getUserToken(app);
        TongbuActivity act = Robolectric.buildActivity(TongbuActivity.class).setup().get();
        ListView list = act.findViewById(R.id.my_list);
        View nodata = act.findViewById(R.id.txt_nodata);
        waitFor(() -> list.getAdapter() != null);
        // Before any function is verified, the no-data view shows and the list is hidden.
        assertEquals(View.VISIBLE, nodata.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Saving an emergency contact for function 12 on the server makes it the one verified
        // item.
        call("data/emeContact", "token", token, "functionID", "12", "relation", "父母", "name", "张三", "phone", "13800000000");
        // Passing null calls the refresh handler directly, without a refresh widget.
        act.onRefresh(null);
        waitFor(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, nodata.getVisibility());
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("紧急联系人", text(list.getAdapter().getView(0, null, list), R.id.txt_pingtai));
        // A second login is made directly on the server while the screen keeps its stored token;
        // the refresh that follows fails, and the screen must go back to no-data rather than keep
        // the old row.
        call("user/sendVerCode", "phoneNo", phone);
        call("user/login", "phoneNo", phone, "verifyCode", server.codeFor(phone));
        act.onRefresh(null);
        waitFor(() -> nodata.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void shouquanHisShowsNoDataThenTheAuthorizedSeller() throws Exception {
        login();
        ShouquanHisActivity act = Robolectric.buildActivity(ShouquanHisActivity.class).setup().get();
        waitFor(() -> recycler(act) != null);
        assertEquals(View.VISIBLE, act.findViewById(R.id.lly_nodata).getVisibility());
        JSONObject done = new JSONObject(call("auth/authorize", "token", ComUtil.getUserToken(app), "type", "sellerid", "value", "13900000002"));
        // The response code is the boolean true, not a number.
        assertEquals(true, done.get("code"));
        pullDown(act.findViewById(R.id.refresh));
        // One authorization on the server yields exactly one row after the pull-down refresh.
        waitFor(() -> recycler(act).getItemCount() == 1);
        assertEquals(View.GONE, act.findViewById(R.id.lly_nodata).getVisibility());
        RecyclerView rv = act.findViewById(R.id.recycle_refresh);
        // A holder is created and bound by hand, because Robolectric does not lay out the
        // RecyclerView's rows.
        RecyclerView.ViewHolder h = recycler(act).createViewHolder(rv, 0);
        ((RecyclerView.Adapter) recycler(act)).bindViewHolder(h, 0);
        assertEquals("安心租房", text(h.itemView, R.id.txt_shopname));
    }

    @Test
    public void msgListShowsSystemMessagesNewestFirst() throws Exception {
        login();
        MsgListActivity act = Robolectric.buildActivity(MsgListActivity.class).setup().get();
        waitFor(() -> recycler(act) != null);
        assertEquals(2, recycler(act).getItemCount());
        assertEquals(View.GONE, act.findViewById(R.id.lly_nodata).getVisibility());
        RecyclerView rv = act.findViewById(R.id.recycle_refresh);
        // The holder is created with position 0's own view type, since message rows may use more
        // than one type.
        RecyclerView.ViewHolder h = recycler(act).createViewHolder(rv, recycler(act).getItemViewType(0));
        ((RecyclerView.Adapter) recycler(act)).bindViewHolder(h, 0);
        assertEquals("系统维护通知", text(h.itemView, R.id.txt_contenttitle));
    }
}
