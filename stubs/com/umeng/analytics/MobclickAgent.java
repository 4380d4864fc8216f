// Stand-in for the Umeng analytics service (not served): sign-in and sign-off of the user's profile, only logged.
package com.umeng.analytics;

import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onProfileSignIn(String id) {
        Log.i(TAG, "profile sign in: " + id);
    }

    public static void onProfileSignOff() {
        Log.i(TAG, "profile sign off");
    }
}
