// Stand-in for the Mob SDK's MobLink (not served): a scene, the page path, its source and parameters.
package com.mob.moblink;

import java.util.HashMap;

public class Scene {
    public String path;
    public String source;
    public HashMap<String, Object> params;

    /** From a parsed scene map: "path", "source" and "params" (a map). */
    public static Scene fromMap(HashMap<String, Object> map) {
        Scene scene = new Scene();
        scene.path = (String) map.get("path");
        scene.source = (String) map.get("source");
        scene.params = (HashMap<String, Object>) map.get("params");
        return scene;
    }
}
