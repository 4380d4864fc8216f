// Stand-in for the Mob SDK logger (not served): one logger per SDK tag, writing through the collector set for it (else android.util.Log).
package com.mob.tools.log;

import android.util.Log;

import com.mob.commons.logcollector.LogsCollector;

import java.util.HashMap;

public class NLog {
    private static final HashMap<String, NLog> LOGGERS = new HashMap<>();
    private String sdkTag;
    private LogsCollector collector;

    protected String getSDKTag() {
        return sdkTag;
    }

    /** Makes this the logger of that SDK tag, writing through the collector. */
    protected void setCollector(String sdkTag, LogsCollector collector) {
        this.sdkTag = sdkTag;
        this.collector = collector;
        synchronized (LOGGERS) {
            LOGGERS.put(sdkTag, this);
        }
    }

    /** The logger of that SDK tag; a plain one is made for it when none is there and create is true. */
    public static NLog getInstanceForSDK(String sdkTag, boolean create) {
        synchronized (LOGGERS) {
            NLog log = LOGGERS.get(sdkTag);
            if (log == null && create) {
                log = new NLog();
                log.sdkTag = sdkTag;
                LOGGERS.put(sdkTag, log);
            }
            return log;
        }
    }

    public void d(Throwable t) {
        log(Log.DEBUG, Log.getStackTraceString(t));
    }

    public void d(String format, Object... args) {
        log(Log.DEBUG, args.length > 0 ? String.format(format, args) : format);
    }

    public void w(Throwable t) {
        log(Log.WARN, Log.getStackTraceString(t));
    }

    public void w(String format, Object... args) {
        log(Log.WARN, args.length > 0 ? String.format(format, args) : format);
    }

    private void log(int priority, String msg) {
        if (collector != null) {
            collector.log(priority, msg);
        } else {
            Log.println(priority, getSDKTag(), msg);
        }
    }
}
