// Stand-in for the Mob SDK log collector (not served): writes an SDK's log lines, tagged with that SDK's tag and version, to android.util.Log.
package com.mob.commons.logcollector;

import android.util.Log;

public abstract class LogsCollector {

    protected abstract String getSDKTag();

    protected abstract int getSDKVersion();

    public void log(int priority, String msg) {
        Log.println(priority, getSDKTag(), "[" + getSDKVersion() + "] " + msg);
    }
}
