// Stand-in for the Mob SDK's MobLink (not served): app-wide listener of scene restores.
package com.mob.moblink;

import android.app.Activity;
import android.content.Intent;

public interface RestoreSceneListener {
    /** True when the listener starts the scene's intent itself. */
    boolean onReturnSceneIntent(String uri, Intent intent);

    void onReturnSceneData(Activity activity, Scene scene);
}
