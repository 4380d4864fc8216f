// Stand-in for the JPush push service (not served): a stopped flag and alias calls answered at once.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    /** The code the service answers alias calls with while push is stopped. */
    private static final int CODE_STOPPED = 6012;
    private static volatile boolean stopped;

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    /**
     * This stub only sets the flag, whereas JPush's stopPush also stops the push service.
     */
    public static void stopPush(Context context) {
        stopped = true;
    }

    /** Answers through the callback: 0 and the alias, or 6012 while push is stopped. */
    public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
        callback.gotResult(stopped ? CODE_STOPPED : 0, alias, tags);
    }
}
