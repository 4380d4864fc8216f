/*
 * Tests the personal page both as MeActivity and as the third footer tab of NewMainActivity, whose
 * MeFragment shows the same views. Data is seeded on the test server with call and a GPS fix is
 * planted with fix. The tests then wait for the counts to show and for the location to reach the
 * server's mobile record. The Baidu LocationClient is read from the private locationClient field
 * by reflection, to check that it starts and stops with the screen and with permission answers.
 */
package com.hl.stb.Activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.hl.stb.Activity.Fragment.MeFragment;
import com.hl.stb.Activity.Setting.SettingActivity;
import com.hl.stb.AppTestBase;
import com.hl.stb.R;
import com.hl.stb.Util.ComUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeActivityTest extends AppTestBase {

    /**
     * Grants fine location and sets the last known GPS fix that the screen then reports.
     */
    private void fix(double lat, double lng) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    private static String text(android.app.Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    private static LocationClient client(Object owner) throws Exception {
        // getDeclaredField looks only at the owner's own class, so owner must be the exact class
        // that declares locationClient.
        Field f = owner.getClass().getDeclaredField("locationClient");
        f.setAccessible(true);
        return (LocationClient) f.get(owner);
    }

    private void opens(android.app.Activity act, int id, Class<?> target) throws Exception {
        // Each click must start the given screen as the next started activity.
        act.findViewById(id).performClick();
        assertEquals(target.getName(), className(waitForStart()));
    }

    @Test
    public void showsCountsAndReportsLocation() throws Exception {
        String phone = login();
        String token = ComUtil.getUserToken(app);
        // One emergency contact completes one of six auth functions, and one seller authorization
        // gives an authorization count of 1.
        call("data/emeContact", "token", token, "functionID", "12", "relation", "父亲", "name", "张三", "phone", "13800000000");
        call("auth/authorize", "token", token, "type", "sellerid", "value", "13900000001");
        fix(30.5, 114.25);
        MeActivity act = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals(phone, text(act, R.id.txt_phone));
        waitFor(() -> text(act, R.id.txt_renzhengrecord).equals("1/6") && text(act, R.id.txt_shouquanrecord).equals("1"));
        waitFor(() -> server.mobileOf(phone).containsKey("latitude"));
        // The coordinates reach the server as the plain decimal strings of the fix.
        assertEquals("30.5", server.mobileOf(phone).get("latitude"));
        assertEquals("114.25", server.mobileOf(phone).get("longitude"));
    }

    @Test
    public void zeroFixSendsNoCoordinates() throws Exception {
        String phone = login();
        // A fix at exactly 0,0 counts as no location: the mobile record is still sent, with
        // phonemodel, but without latitude.
        fix(0, 0);
        Robolectric.buildActivity(MeActivity.class).setup();
        waitFor(() -> server.mobileOf(phone).containsKey("phonemodel"));
        assertFalse(server.mobileOf(phone).containsKey("latitude"));
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        login();
        MeActivity act = Robolectric.buildActivity(MeActivity.class).setup().get();
        opens(act, R.id.nav1, MytongbuActivity.class);
        opens(act, R.id.nav2, TongbuActivity.class);
        opens(act, R.id.nav3, ShouquanHisActivity.class);
        opens(act, R.id.nav_setting, SettingActivity.class);
        opens(act, R.id.lly_renzhengrecord, MytongbuActivity.class);
        opens(act, R.id.lly_shouquanrecord, ShouquanHisActivity.class);
        // img_back finishes the activity.
        act.findViewById(R.id.img_back).performClick();
        assertTrue(act.isFinishing());
    }

    @Test
    public void meTabShowsCountsReloadsOnPullAndReportsLocation() throws Exception {
        String phone = login();
        String token = ComUtil.getUserToken(app);
        call("auth/authorize", "token", token, "type", "sellerid", "value", "13900000001");
        fix(30.5, 114.25);
        ActivityController<NewMainActivity> c = Robolectric.buildActivity(NewMainActivity.class).setup();
        NewMainActivity act = c.get();
        ((ViewGroup) act.findViewById(R.id.main_groupFooter)).getChildAt(2).performClick();
        waitFor(() -> text(act, R.id.txt_renzhengrecord).equals("0/6") && text(act, R.id.txt_shouquanrecord).equals("1"));
        assertEquals(phone, text(act, R.id.txt_phone));
        waitFor(() -> "30.5".equals(server.mobileOf(phone).get("latitude")));
        // A second seller authorization only shows after pull-to-refresh reloads the counts.
        call("auth/authorize", "token", token, "type", "sellerid", "value", "13900000002");
        pullDown(act.findViewById(R.id.refresh));
        waitFor(() -> text(act, R.id.txt_shouquanrecord).equals("2"));
        opens(act, R.id.nav1, MytongbuActivity.class);
        opens(act, R.id.nav2, TongbuActivity.class);
        opens(act, R.id.nav3, ShouquanHisActivity.class);
        opens(act, R.id.nav_setting, SettingActivity.class);
        opens(act, R.id.lly_renzhengrecord, MytongbuActivity.class);
        opens(act, R.id.lly_shouquanrecord, ShouquanHisActivity.class);
        // The fragment's client runs while the tab is shown and is stopped when the activity is
        // destroyed.
        LocationClient lc = client(act.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MeFragment).findFirst().get());
        assertTrue(lc.isStarted());
        c.pause().stop().destroy();
        assertFalse(lc.isStarted());
    }

    @Test
    public void denialAsksAgainOnlyOnTapAndOldClientsStop() throws Exception {
        login();
        ActivityController<MeActivity> c = Robolectric.buildActivity(MeActivity.class).setup();
        MeActivity act = c.get();
        Object asked = shadowOf(act).getLastRequestedPermission();
        LocationClient first = client(act);
        // A denial does not ask again by itself; only a tap on lly_back requests the permission
        // again.
        act.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertSame(asked, shadowOf(act).getLastRequestedPermission());
        act.findViewById(R.id.lly_back).performClick();
        assertNotSame(asked, shadowOf(act).getLastRequestedPermission());
        // Asking again replaces the client: the first client is stopped and the new one is
        // started, and destroy stops the new one too.
        assertFalse(first.isStarted());
        LocationClient second = client(act);
        assertTrue(second.isStarted());
        c.pause().stop().destroy();
        assertFalse(second.isStarted());
    }
}
