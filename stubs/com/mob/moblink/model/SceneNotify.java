// Stand-in for the Mob SDK's MobLink (not served): the server's answer to a scene request, the URI to open.
package com.mob.moblink.model;

public class SceneNotify {
    private String uri;

    public SceneNotify(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
