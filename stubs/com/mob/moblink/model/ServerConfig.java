// Stand-in for the Mob SDK's MobLink (not served): the scene server's address; usable once it has a URL or a host.
package com.mob.moblink.model;

import android.text.TextUtils;

public class ServerConfig {
    private String serverUrl;
    private String serverHost;

    public ServerConfig(String serverUrl, String serverHost) {
        this.serverUrl = serverUrl;
        this.serverHost = serverHost;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getServerHost() {
        return serverHost;
    }

    public boolean isAvailable() {
        return !TextUtils.isEmpty(serverUrl) || !TextUtils.isEmpty(serverHost);
    }
}
