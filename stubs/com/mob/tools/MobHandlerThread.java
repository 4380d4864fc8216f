// Stand-in for the Mob SDK tools (not served): the background thread MobLink handles its messages on.
package com.mob.tools;

import android.os.HandlerThread;

public class MobHandlerThread extends HandlerThread {
    public MobHandlerThread() {
        super("MobHandlerThread");
    }
}
