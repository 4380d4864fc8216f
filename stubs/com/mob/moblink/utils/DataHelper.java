// Stand-in for the Mob SDK's MobLink (not served): deep-link config is local (R.string.moblink_scheme/moblink_host), no scene waits for a device, restores are only logged.
package com.mob.moblink.utils;

import android.content.Context;

import com.hl.stb.R;
import com.mob.MobSDK;
import com.mob.moblink.model.SceneNotify;
import com.mob.moblink.model.ServerConfig;

/**
 * Config and scene requests of the scene restore. The config is this app's own deep-link address
 * (R.string.moblink_scheme :// R.string.moblink_host /...), so it is ready at once; there is no service that keeps scenes for a device,
 * and restores are only logged.
 */
public class DataHelper {
	/**
	 * Status of a scene request when no scene waits for this device.
	 */
	private static final int NO_SCENE = 404;
	private final ServerConfig config;

	public DataHelper() {
		Context context = MobSDK.getContext();
		String host = context.getString(R.string.moblink_host);
		config = new ServerConfig(context.getString(R.string.moblink_scheme) + "://" + host + "/", host);
	}

	public ServerConfig getConfig() {
		return config;
	}

	public void requestConfig(OnGetConfigListener listener) {
		listener.onConfig(200, config);
	}

	public void requestScene(OnGetSceneListner listener) {
		listener.onScene(NO_SCENE, null);
	}

	public void finishRestore() {
		MobLinkLog.getLogger().d("[MOBLINK][%s][%s] %s", "DataHelper", "finishRestore", "scene restore finished");
	}

	public void onSceneRestored(String uri, String mobId) {
		MobLinkLog.getLogger().d("[MOBLINK][%s][%s] %s", "DataHelper", "onSceneRestored", uri + ", mobid: " + mobId);
	}

	public interface OnGetConfigListener {
		void onConfig(int status, ServerConfig config);
	}

	public interface OnGetSceneListner {
		void onScene(int status, SceneNotify sceneNotify);
	}
}
