/*
 * Walks the app from its launcher screen the way a device would, following each started activity
 * in turn. start builds the launcher activity with Robolectric, then hands the newest activity to
 * runUntilNextStart. That method runs looper time, grants any pending permission request and
 * returns the next intent; the loop builds that activity and repeats. Each screen's simple name is
 * printed, and at the end the visible texts of the last screen, before the server is stopped.
 */
package com.hl.stb;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.concurrent.TimeUnit;

import stbserver.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the stand-in API server, then the manifest's launcher activity under Robolectric as a
 * device would run it (permissions granted when asked, started activities launched), and what is
 * on screen. Run by the README's start command; not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 8765, the address the app's requests go to in these tests.
        ApiServer server = ApiServer.start(8765);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // At most 100 hops, so screens that keep starting each other cannot loop forever. A null
        // intent ends the walk.
        for (int step = 0; step < 100 && intent != null; step++) {
            // An intent without a component is not built. The current activity stays and is
            // watched again.
            if (intent.getComponent() != null) {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                // The intent is passed on, so the new activity sees its extras.
                activity = Robolectric.buildActivity(cls, intent).setup().get();
                System.out.println("[start] " + cls.getSimpleName());
            }
            intent = runUntilNextStart(activity);
        }
        System.out.println("[start] on screen: " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
        server.stop();
    }

    /** Lets the looper and the network run, answers permission requests with yes, and returns the next started activity. */
    private static Intent runUntilNextStart(Activity activity) throws InterruptedException {
        ShadowActivity shadow = shadowOf(activity);
        for (int i = 0; i < 60; i++) {
            ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
            // Only the first permission of the request is checked, and only an ungranted one is
            // answered, so a request already handled is not answered again.
            if (request != null && activity.checkSelfPermission(request.requestedPermissions[0]) != PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros and PERMISSION_GRANTED is 0, so every permission
                // reads as granted.
                int[] granted = new int[request.requestedPermissions.length];
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
            // Each round advances the looper by 100 ms and the real clock by 50 ms for the network
            // threads. Sixty rounds make up to 6 s of looper time before null is returned.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent next = shadow.getNextStartedActivity();
            if (next != null)
                return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still print what they
            // ask for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0)
                System.out.println("  " + shown);
        }
        // Depth first, in child order, so texts print in the order of the view tree.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printTexts(((ViewGroup) view).getChildAt(i));
    }
}
