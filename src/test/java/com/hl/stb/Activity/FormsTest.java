/*
 * Drives four screens through Robolectric against the test server from AppTestBase: the
 * emergency-contact form, the phone contact list and its upload, the feedback form, and the about
 * page. Each form test first submits with a field missing and checks the toast, then fills the
 * field and checks what server.storedOf holds for the logged-in phone. The contact list reads from
 * the Contacts provider below, registered under the ContactsContract authority, so the test fixes
 * the list's rows and their order.
 */
package com.hl.stb.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hl.stb.Activity.Setting.AboutUsActivity;
import com.hl.stb.Activity.Setting.FeedbackActivity;
import com.hl.stb.AppTestBase;
import com.hl.stb.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class FormsTest extends AppTestBase {

    /**
     * Answers every query with the same four rows, whatever the URI, projection or selection. The
     * rows come unsorted, with one lower-case label a and one # label, so the list test can see
     * both the sorting and the upper-cased label.
     */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"display_name", "data1", "phonebook_label"});
            c.addRow(new Object[]{"10086客服", "10086", "#"});
            c.addRow(new Object[]{"王五", "13800000003", "W"});
            c.addRow(new Object[]{"alice", "13800000001", "a"});
            c.addRow(new Object[]{"李四", "13800000002", "L"});
            return c;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Clicks the view, then asserts the newest toast, so it only checks a validation message
     * raised as soon as the click runs.
     */
    private static void click(Activity act, int id, String toast) {
        act.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emeContactRefusesEachEmptyFieldThenSaves() throws Exception {
        String phone = login();
        // C_FLAG carries the function ID that the saved record must echo back as functionID, here
        // 12.
        Intent intent = new Intent(app, EmeContactActivity.class).putExtra("C_FLAG", "12");
        EmeContactActivity act = Robolectric.buildActivity(EmeContactActivity.class, intent).setup().get();
        click(act, R.id.btn_save, "请选择与联系人的关系");
        act.findViewById(R.id.txt_relation).performClick();
        // Picking the second option, txt2, in the relation dialog sets the relation text to 配偶.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt2).performClick();
        assertEquals("配偶", ((TextView) act.findViewById(R.id.txt_relation)).getText().toString());
        click(act, R.id.btn_save, "请输入联系人姓名");
        ((EditText) act.findViewById(R.id.edt_name)).setText(" 张三 ");
        // The name was typed with spaces around it; the saved record below expects it trimmed to
        // 张三.
        click(act, R.id.btn_save, "请输入联系人手机号");
        // Idling gives any stray request time to land, then proves the refused saves sent nothing:
        // the stored list is still empty.
        idleFor(300);
        assertEquals("[]", server.storedOf(phone, "emeContacts"));
        ((EditText) act.findViewById(R.id.edt_phone)).setText("13800000000");
        act.findViewById(R.id.btn_save).performClick();
        waitFor(act::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        JSONObject saved = new JSONArray(server.storedOf(phone, "emeContacts")).getJSONObject(0);
        assertEquals("12|配偶|张三|13800000000", saved.getString("functionID") + "|" + saved.getString("relation")
                + "|" + saved.getString("name") + "|" + saved.getString("phone"));
    }

    @Test
    public void contactListSortsWithHashLastAndUploads() throws Exception {
        String phone = login();
        // The provider and the READ_CONTACTS grant must be in place before setup, because the list
        // is already full right after setup.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS");
        ContactListActivity act = Robolectric.buildActivity(ContactListActivity.class).setup().get();
        ListView list = act.findViewById(R.id.my_list);
        // Each row is label, name and phone joined by two spaces, letters ascending with # last,
        // so alice's label a shows as A and the 10086 row moves to the end.
        String[] rows = {"A  alice  13800000001", "L  李四  13800000002", "W  王五  13800000003", "#  10086客服  10086"};
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++)
            assertEquals(rows[i], list.getAdapter().getItem(i));
        act.findViewById(R.id.btn_upload).performClick();
        Dialog dlg = ShadowDialog.getLatestDialog();
        // The confirm dialog states the count, 4, before anything is sent.
        assertEquals("共4位联系人，确定上传吗？", ((TextView) dlg.findViewById(R.id.txt_content)).getText().toString());
        dlg.findViewById(R.id.txt_ensure).performClick();
        waitFor(act::isFinishing);
        JSONArray sent = new JSONArray(server.storedOf(phone, "contacts"));
        assertEquals(4, sent.length());
        // The upload keeps the on-screen order: alice is first and the # row is last.
        assertEquals("10086客服", sent.getJSONObject(3).getString("name"));
        assertEquals("13800000001", sent.getJSONObject(0).getString("phone"));
    }

    @Test
    public void feedbackRefusesBlankAndStoresText() throws Exception {
        String phone = login();
        FeedbackActivity act = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = act.findViewById(R.id.edt_content);
        // A text of spaces only is refused with a toast, and the screen stays open.
        content.setText("   ");
        click(act, R.id.btn_submit, "请输入反馈内容");
        idleFor(300);
        assertFalse(act.isFinishing());
        content.setText("希望增加夜间模式");
        act.findViewById(R.id.btn_submit).performClick();
        waitForToast("提交成功，感谢您的反馈");
        assertEquals("希望增加夜间模式", new JSONArray(server.storedOf(phone, "feedback")).getJSONObject(0).getString("content"));
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutUsActivity act = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("身份通", ((TextView) act.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("版本号：1.0.0", ((TextView) act.findViewById(R.id.txt_version)).getText().toString());
    }
}
