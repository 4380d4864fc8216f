/*
 * Tests the startup GuideActivity: it needs the storage permission, checks the app version with
 * the server, and only then goes on to LoginActivity. answer delivers a permission result by
 * replaying it through the activity's result dispatch. startedLogin drains every recorded start,
 * looking for LoginActivity. Setting a release number above 1 on the server makes it demand an
 * update.
 */
package com.hl.stb.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.hl.stb.Activity.Pwd.LoginActivity;
import com.hl.stb.AppTestBase;
import com.hl.stb.Dialog.UpdateDialog;
import com.hl.stb.R;
import com.hy.frame.bean.ResultInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuideActivityTest extends AppTestBase {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private boolean startedLogin() {
        // Consumes the started-activity queue as it scans, so a later call only sees starts
        // recorded after this one.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; )
            if (i.getComponent() != null && LoginActivity.class.getName().equals(className(i)))
                return true;
        return false;
    }

    private void waitForLogin() throws Exception {
        // Each poll idles one second so that delayed navigation can fire before the queue is
        // checked.
        waitFor(() -> {
            idleFor(1000);
            return startedLogin();
        });
    }

    private static void answer(GuideActivity act, int result) {
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", STORAGE)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // The who string and extras follow the platform's permission-result form, so the activity
        // takes this as the answer to its permission request with code 1.
        shadowOf(act).internalCallDispatchActivityResult("@android:requestPermissions:", 1, Activity.RESULT_OK, data);
    }

    @Test
    public void currentReleaseGoesOnToLogin() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        Robolectric.buildActivity(GuideActivity.class).setup();
        waitForLogin();
    }

    @Test
    public void newerReleaseShowsForcedUpdateInsteadOfLogin() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        server.setReleaseNo(2);
        // The finally block resets the release number, so later tests see the current release even
        // if the wait fails.
        try {
            Robolectric.buildActivity(GuideActivity.class).setup();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        } finally {
            server.setReleaseNo(1);
        }
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // No cancel button means the update is forced; five idle seconds later, login has still
        // not started.
        assertEquals(View.GONE, dialog.findViewById(R.id.txt_cancle).getVisibility());
        idleFor(5000);
        assertFalse(startedLogin());
    }

    @Test
    public void versionCheckWithoutBodyGoesOnToLogin() throws Exception {
        GuideActivity act = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // An APPDWONLOAD answer with no body must not stall startup.
        ResultInfo info = new ResultInfo();
        info.setRequestCode(R.string.APPDWONLOAD);
        act.onRequestSuccess(info);
        waitForLogin();
    }

    @Test
    public void deniedPermissionIsAskedAgainUntilGranted() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        GuideActivity act = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowActivity.PermissionsRequest first = shadowOf(act).getLastRequestedPermission();
        assertEquals(STORAGE[0], first.requestedPermissions[0]);
        // denied in the dialog: the system may ask again
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        answer(act, PackageManager.PERMISSION_DENIED);
        // With rationale allowed, a denial leads to a fresh request, and login waits.
        assertNotSame(first, shadowOf(act).getLastRequestedPermission());
        idleFor(5000);
        assertFalse(startedLogin());
        answer(act, PackageManager.PERMISSION_GRANTED);
        waitForLogin();
    }

    @Test
    public void permanentDenialIsAskedAgainWhenTheUserComesBack() throws Exception {
        shadowOf(app).denyPermissions(STORAGE);
        ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class).setup();
        ShadowActivity.PermissionsRequest first = shadowOf(c.get()).getLastRequestedPermission();
        // Without rationale the denial is permanent: no new request is made until the activity
        // comes back to the foreground with the permission granted.
        answer(c.get(), PackageManager.PERMISSION_DENIED);
        assertSame(first, shadowOf(c.get()).getLastRequestedPermission());
        shadowOf(app).grantPermissions(STORAGE);
        c.pause().stop().restart().start().resume();
        waitForLogin();
    }
}
