// Stand-in for the hy framework (not served): the app's key/value store on SharedPreferences.
package com.hy.frame.util;

import android.content.Context;
import android.content.SharedPreferences;

public class MyShare {
    private final SharedPreferences share;

    public MyShare(Context context) {
        share = context.getSharedPreferences(context.getPackageName() + "_share", Context.MODE_PRIVATE);
    }

    /**
     * @return null when the key was never stored
     */
    public String getString(String key) {
        return share.getString(key, null);
    }

    public void putString(String key, String value) {
        share.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        share.edit().remove(key).apply();
    }
}
