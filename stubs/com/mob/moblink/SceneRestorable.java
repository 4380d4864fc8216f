// Stand-in for the Mob SDK's MobLink (not served): an activity that receives its restored scene.
package com.mob.moblink;

public interface SceneRestorable {
    void onReturnSceneData(Scene scene);
}
