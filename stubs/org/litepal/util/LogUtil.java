// Stand-in for LitePal (not served): its debug log call, on android.util.Log.
package org.litepal.util;

import android.util.Log;

public class LogUtil {
    /**
     * Always logs here, while LitePal's LogUtil writes debug lines only when its level allows.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
