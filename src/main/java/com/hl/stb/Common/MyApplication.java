/*
 * Application entry point. After the base setup it starts MobSDK and the scene restore once per
 * process.
 */
package com.hl.stb.Common;

import com.hl.stb.Activity.GuideActivity;
import com.mob.MobSDK;
import com.mob.moblink.utils.ActivityTracker;
import com.mob.moblink.utils.MobLinkImpl;

/**
 * The Application named in the manifest. It also sets up scene restore: a deep link with scene
 * params that opens GuideActivity gets its scene through GuideActivity.onReturnSceneData.
 */
public class MyApplication extends com.hy.frame.common.BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // MobLinkImpl starts activities through MobSDK's context and follows the activities
        // through the tracker, so both are set up before it is made.
        MobSDK.init(this);
        ActivityTracker.getInstance().register(this);
        // The instance is not kept in a field; setting the restorable activities is the only call
        // made on it.
        MobLinkImpl mobLink = new MobLinkImpl();
        // GuideActivity is the only class listed, so it is the only activity that can receive a
        // restored scene.
        mobLink.setRestorableActivities(GuideActivity.class);
    }
}
