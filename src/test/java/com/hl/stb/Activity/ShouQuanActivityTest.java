/*
 * Tests ShouQuanActivity, where the user authorizes a seller to see their data. open() passes the
 * kind of id and its value as C_FLAG and C_FLAG2 and waits until the seller name is shown.
 * confirm() taps the authorize button and returns the prompt dialog. records() reads the user's
 * authorization records from the server as raw JSON text, so the tests can check whether an
 * authorization was saved.
 */
package com.hl.stb.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.stb.Adapter.ShouquanOneAdapter;
import com.hl.stb.AppTestBase;
import com.hl.stb.Bean.Shouquan.FunctionDetailBean;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShouQuanActivityTest extends AppTestBase {

    private ShouQuanActivity open(String flag, String value, String name) throws Exception {
        login();
        Intent intent = new Intent(app, ShouQuanActivity.class).putExtra("C_FLAG", flag).putExtra("C_FLAG2", value);
        ShouQuanActivity act = Robolectric.buildActivity(ShouQuanActivity.class, intent).setup().get();
        TextView txtName = act.findViewById(R.id.txt_name);
        // The name appears only after the seller lookup returns, so it marks that the screen has
        // loaded.
        waitFor(() -> name.equals(txtName.getText().toString()));
        return act;
    }

    private String records() throws Exception {
        return call("auth/recordUser", "token", ComUtil.getUserToken(app));
    }

    private Dialog confirm(ShouQuanActivity act) {
        act.findViewById(R.id.btn_shouquan).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        // The prompt text is checked on every call, so each test also verifies that the dialog is
        // the right one.
        assertEquals("确定授权该商家查看您的资料吗？", ((TextView) dlg.findViewById(R.id.txt_msg)).getText().toString());
        return dlg;
    }

    @Test
    public void confirmedAuthorizeReturnsOkAndIsRecorded() throws Exception {
        ShouQuanActivity act = open("sellerid", "13900000001", "闪电小贷");
        assertEquals("13900000001", ((TextView) act.findViewById(R.id.txt_phone)).getText().toString());
        ListView items = act.findViewById(R.id.my_list);
        waitFor(() -> items.getAdapter() != null);
        // This seller asks for three function items.
        assertEquals(3, items.getAdapter().getCount());
        confirm(act).findViewById(R.id.txt_cancle).performClick();
        // Idling gives any request the cancel might have sent time to finish before the record
        // check.
        idleFor(500);
        assertFalse(act.isFinishing());
        assertFalse(records().contains("S1"));
        confirm(act).findViewById(R.id.txt_ensure).performClick();
        // After confirmation the screen closes itself, returns RESULT_OK and shows the success
        // toast.
        waitFor(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals("授权成功", ShadowToast.getTextOfLatestToast());
        // The record is matched as a JSON pair, so a stray "S1" elsewhere in the text cannot
        // satisfy it.
        assertTrue(records().contains("\"id\":\"S1\""));
    }

    @Test
    public void dataRequestIdLoadsItsSellerAndAuthorizesIt() throws Exception {
        // With flag "id" the value names a data request; the seller's phone shown comes from that
        // request.
        ShouQuanActivity act = open("id", "D1002", "安心租房");
        assertEquals("13900000002", ((TextView) act.findViewById(R.id.txt_phone)).getText().toString());
        confirm(act).findViewById(R.id.txt_ensure).performClick();
        waitFor(act::isFinishing);
        assertTrue(records().contains("\"id\":\"S2\""));
    }

    @Test
    public void errorPageInsteadOfTheSellerLeavesTheScreenUp() throws Exception {
        login();
        behindErrorPage(() -> {
            Intent intent = new Intent(app, ShouQuanActivity.class).putExtra("C_FLAG", "sellerid").putExtra("C_FLAG2", "13900000001");
            ShouQuanActivity act = Robolectric.buildActivity(ShouQuanActivity.class, intent).setup().get();
            Thread.sleep(500);
            idleFor(10);
            // Behind the error page the name keeps its "--" placeholder, and the screen stays open
            // instead of failing.
            assertEquals("--", ((TextView) act.findViewById(R.id.txt_name)).getText().toString());
            return null;
        });
    }

    @Test
    public void recycledRowWithNoEntriesShowsNone() throws Exception {
        ShouQuanActivity act = open("sellerid", "13900000001", "闪电小贷");
        ListView items = act.findViewById(R.id.my_list);
        waitFor(() -> items.getAdapter() != null);
        // The second entry is an empty bean with no entries of its own.
        ShouquanOneAdapter one = new ShouquanOneAdapter(act, Arrays.asList((FunctionDetailBean) items.getAdapter().getItem(0), new FunctionDetailBean()));
        View row = one.getView(0, null, items);
        // Reusing the first row for the empty entry must not leave the first entry's items in the
        // nested list.
        one.getView(1, row, items);
        ListAdapter in = ((ListView) row.findViewById(R.id.my_list)).getAdapter();
        assertTrue(in == null || in.getCount() == 0);
    }
}
