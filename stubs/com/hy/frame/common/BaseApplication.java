// Stand-in for the hy framework (not served): the application, keeping the open activities for exit().
package com.hy.frame.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {
    private final List<Activity> activities = new ArrayList<>();

    public BaseApplication() {
        // Registered here rather than in onCreate, so a subclass's onCreate cannot skip it.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * Finishes every open activity.
     */
    public void exit() {
        for (Activity a : new ArrayList<>(activities)) a.finish();
    }
}
