// Stand-in for the Mob SDK's MobLink (not served): no scene service, so every link request answers an error.
package com.mob.moblink.utils;

import com.mob.moblink.ActionListener;

import java.util.HashMap;

/**
 * Asks the deep-link service for a link to a scene. No such service is reachable from this app,
 * so every request is answered with an error.
 */
public class SceneRequester {

	public static void request(HashMap<String, Object> params, String path, String source, ActionListener listener) {
		MobLinkLog.getLogger().w("[MOBLINK][%s][%s] %s", "SceneRequester", "request", "no scene service for " + path);
		if (listener != null) {
			listener.onError(new Throwable("no scene service"));
		}
	}
}
