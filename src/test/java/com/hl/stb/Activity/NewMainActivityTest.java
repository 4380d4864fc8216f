/*
 * Exercises NewMainActivity: switching the footer tabs, the unread badge, binding the push alias,
 * and invite codes read from the clipboard. shown() idles the main looper and returns the class of
 * the single visible fragment. tab() and label() click and read the footer items in the order
 * message, home, me. encrypt() builds clipboard codes with the same AES key the app uses.
 * inviteOpensShouQuan() runs one complete code cycle: put the code on the clipboard, resume, see
 * the seller dialog, confirm, and land on ShouQuanActivity.
 */
package com.hl.stb.Activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hl.stb.Activity.Fragment.MainFragment;
import com.hl.stb.Activity.Fragment.MeFragment;
import com.hl.stb.Activity.Fragment.MsgFragment;
import com.hl.stb.AppTestBase;
import com.hl.stb.Dialog.KoulingSellerInfoDialog;
import com.hl.stb.R;
import com.hl.stb.Util.AESUtil;
import com.hl.stb.Util.ComUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewMainActivityTest extends AppTestBase {

    /**
     * Fails if more than one added fragment is visible, and returns null if none is.
     */
    private static Class<?> shown(NewMainActivity act) {
        idleFor(0);
        Class<?> cls = null;
        for (Fragment f : act.getSupportFragmentManager().getFragments())
            if (f.isAdded() && !f.isHidden()) {
                assertNull("one tab shown", cls);
                cls = f.getClass();
            }
        return cls;
    }

    private static void tab(NewMainActivity act, int i) {
        ((ViewGroup) act.findViewById(R.id.main_groupFooter)).getChildAt(i).performClick();
    }

    private static TextView label(NewMainActivity act, int i) {
        // The first child of each footer item is the TextView that holds its label and color.
        return (TextView) ((ViewGroup) ((ViewGroup) act.findViewById(R.id.main_groupFooter)).getChildAt(i)).getChildAt(0);
    }

    @Test
    public void tabsSwitchAndBackSelectsFirst() throws Exception {
        login();
        ActivityController<NewMainActivity> ctl = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity act = ctl.get();
        assertEquals(MainFragment.class, shown(act));
        assertEquals("消息首页我的", label(act, 0).getText() + "" + label(act, 1).getText() + label(act, 2).getText());
        // The selected tab's label color differs from the others; after switching to tab 2, tabs 0
        // and 1 share the unselected color.
        assertNotEquals(label(act, 0).getCurrentTextColor(), label(act, 1).getCurrentTextColor());
        tab(act, 2);
        assertEquals(MeFragment.class, shown(act));
        assertEquals(label(act, 0).getCurrentTextColor(), label(act, 1).getCurrentTextColor());
        assertNotEquals(label(act, 0).getCurrentTextColor(), label(act, 2).getCurrentTextColor());
        tab(act, 0);
        assertEquals(MsgFragment.class, shown(act));
        tab(act, 1);
        assertEquals(MainFragment.class, shown(act));
        // A new intent carrying CHANGE_PAGER and index 2 jumps straight to the Me tab.
        ctl.newIntent(new Intent().putExtra("C_FLAG", NewMainActivity.CHANGE_PAGER).putExtra("C_FLAG2", 2));
        assertEquals(MeFragment.class, shown(act));
        // Back from any tab but the first selects tab 0 instead of leaving the screen.
        act.onBackPressed();
        assertEquals(MsgFragment.class, shown(act));
        act.onBackPressed();
        // On the first tab, back only shows the press-again-to-exit toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void badgeShowsUnreadCountAndHidesAtZero() throws Exception {
        login();
        NewMainActivity act = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        TextView badge = act.findViewById(R.id.txt_msg);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // The server starts with three unread messages for this user.
        assertEquals("3", badge.getText().toString());
        // Marks all three messages read on the server so the next count is zero.
        for (String id : new String[]{"1001", "1002", "1003"})
            call("msg/readAuth", "token", ComUtil.getUserToken(app), "id", id);
        // The UPDATEMAIN broadcast makes the screen fetch the count again; at zero the badge is
        // hidden, not shown with "0".
        app.sendBroadcast(new Intent("UPDATEMAIN"));
        waitFor(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void aliasIsBoundOnlyAfterLogin() throws Exception {
        String phone = login();
        TextView badge = Robolectric.buildActivity(NewMainActivity.class).setup().get().findViewById(R.id.txt_msg);
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        // Idling first lets any pending alias work run before the check that none was bound.
        idleFor(0);
        assertNull(server.aliasOf(phone));
        // A launch with C_FLAG2 set to "LOGIN" is what binds the phone as the push alias.
        Robolectric.buildActivity(NewMainActivity.class, new Intent(app, NewMainActivity.class)
                .putExtra("C_FLAG2", "LOGIN")).setup();
        waitFor(() -> phone.equals(server.aliasOf(phone)));
        // The log line uses the spelling "alisa=" exactly as the activity writes it.
        assertTrue(ShadowLog.getLogsForTag("MyLog").stream().anyMatch(l -> l.msg.equals("alisa=" + phone)));
    }

    /**
     * Reads AESUtil's private KEY through reflection and encrypts with AES/ECB/PKCS5Padding, UTF-8
     * bytes and Base64, so the codes match what the app decrypts.
     */
    private static String encrypt(String text) throws Exception {
        Field key = AESUtil.class.getDeclaredField("KEY");
        key.setAccessible(true);
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(((String) key.get(null)).getBytes("UTF-8"), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes("UTF-8")));
    }

    /**
     * Runs one full invite-code cycle and checks that the confirm button starts ShouQuanActivity
     * with flag and value in C_FLAG and C_FLAG2.
     */
    private void inviteOpensShouQuan(ActivityController<NewMainActivity> ctl, String code, String seller,
                                     String flag, String value) throws Exception {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, code));
        // The clipboard is read on resume, so a pause and resume stands in for the user returning
        // to the app.
        ctl.pause().resume();
        // A recognized code is replaced with empty text, so the same code is not offered again on
        // the next resume.
        assertEquals("", cm.getPrimaryClip().getItemAt(0).getText().toString());
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof KoulingSellerInfoDialog
                && ShadowDialog.getLatestDialog().isShowing());
        KoulingSellerInfoDialog dialog = (KoulingSellerInfoDialog) ShadowDialog.getLatestDialog();
        assertEquals(seller, ((TextView) dialog.findViewById(R.id.txt_shopname)).getText().toString());
        dialog.findViewById(R.id.txt_ensure).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ShouQuanActivity.class.getName(), className(next));
        assertEquals(flag, next.getStringExtra("C_FLAG"));
        assertEquals(value, next.getStringExtra("C_FLAG2"));
    }

    @Test
    public void inviteCodeOnClipboardOffersTheSeller() throws Exception {
        login();
        ActivityController<NewMainActivity> ctl = Robolectric.buildActivity(NewMainActivity.class).setup();
        // Exceptions from background threads land in this array instead of going unseen; it is a
        // one-element array so the lambda can write to it.
        Throwable[] thrown = new Throwable[1];
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            cm.setPrimaryClip(ClipData.newPlainText(null, "hello"));
            ctl.pause().resume();
            // Text that is not a code is left on the clipboard.
            assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
            behindErrorPage(() -> {
                // Both kinds of code are fed while behindErrorPage is in effect; the sleep gives
                // each lookup time to run before the next clip replaces it.
                for (String code : new String[]{"stb://scancode_auth&sellerid=" + encrypt("13900000001"), "stb://other&id=" + encrypt("D1002")}) {
                    cm.setPrimaryClip(ClipData.newPlainText(null, code));
                    ctl.pause().resume();
                    Thread.sleep(300);
                }
                return null;
            });
            // This seller id is unknown to the server, so no seller dialog may appear.
            cm.setPrimaryClip(ClipData.newPlainText(null, "stb://scancode_auth&sellerid=" + encrypt("13900000099")));
            ctl.pause().resume();
            Thread.sleep(300);
            idleFor(10);
            assertFalse(ShadowDialog.getLatestDialog() instanceof KoulingSellerInfoDialog);
            inviteOpensShouQuan(ctl, "stb://scancode_auth&sellerid=" + encrypt("13900000001"), "闪电小贷", "sellerid", "13900000001");
            // None of the failed lookups may have thrown on another thread.
            assertNull(thrown[0]);
        } finally {
            // Restores the previous handler even when an assertion fails, so other tests are
            // unaffected.
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        // An "other" code carries a data-request id, and the dialog passes it on as flag "id".
        inviteOpensShouQuan(ctl, "stb://other&id=" + encrypt("D1002"), "安心租房", "id", "D1002");
    }
}
