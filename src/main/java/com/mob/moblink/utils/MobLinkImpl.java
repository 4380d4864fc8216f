/*
 * Watches activity creates and resumes, picks out intents whose data URI carries scene query
 * values, and restores the scene on a dedicated handler thread. cacheIntent writes the activity
 * and intent into the shared pendingState under its lock and posts a snapshot copy as MSG_PENDING.
 * processPendingState then either requests the server config, restores the scene for URIs matching
 * the configured server, or asks the server for a scene when the activity is excluded. Config and
 * scene replies return through ConfigCallback as messages, so every step after caching runs on the
 * one handler thread.
 */
package com.mob.moblink.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.mob.MobSDK;
import com.mob.moblink.ActionListener;
import com.mob.moblink.RestoreSceneListener;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.mob.moblink.model.SceneNotify;
import com.mob.moblink.model.ServerConfig;
import com.mob.tools.MobHandlerThread;
import com.mob.tools.utils.ReflectHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class MobLinkImpl implements Handler.Callback {
	private static final int MSG_PENDING = 1001;
	private static final int MSG_SCENE = 1002;
	private static final int MSG_CONFIG = 1003;
	/**
	 * Live record of the activity and intent awaiting restore; it is also the lock for every read
	 * and write of its fields, and it is never reassigned, since callers synchronize on this
	 * object.
	 */
	private RestoreState pendingState = new RestoreState();
	private RestoreSceneListener sceneListener;
	private DataHelper dataHelper;
	private ConfigCallback configCallback;
	/**
	 * Set through onRestoringChanged and cleared when processPendingState acts; while true,
	 * cacheIntent caches intents even without scene parameters.
	 */
	private volatile boolean restoring;
	private Handler handler;
	private ActivityTracker lifecycleHelper;
	private LifecycleCallback lifecycleCallback;
	/**
	 * Intents read by reflection from activity messages, keyed by activity; onResumed reads them
	 * and then clears the whole map.
	 */
	private HashMap<Activity, List<Intent>> activityIntents = new HashMap<Activity, List<Intent>>(1);
	private ArrayList<Class<? extends Activity>> restorableActivities = new ArrayList<Class<? extends Activity>>();

	/**
	 * handleMessage runs on the looper of the thread started here, not on the caller's thread.
	 */
	public MobLinkImpl() {
		dataHelper = new DataHelper();
		configCallback = new ConfigCallback();
		lifecycleHelper = ActivityTracker.getInstance();
		lifecycleCallback = new LifecycleCallback();
		MobLinkLog.createInstance();
		lifecycleHelper.addListener(lifecycleCallback);
		MobHandlerThread mobHandlerThread = new MobHandlerThread();
		mobHandlerThread.start();
		handler = new Handler(mobHandlerThread.getLooper(), this);
	}

	/**
	 * Returning false lets the Handler also run its own handleMessage after this callback.
	 */
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case MSG_PENDING: {
				processPendingState((RestoreState) msg.obj);
			}
			break;
			case MSG_SCENE: {
				handleSceneResult(msg.arg1, (String)msg.obj);
			}
			break;
			case MSG_CONFIG: {
				handleConfigResult(msg.arg1);
			}
			break;
		}
		return false;
	}

	public void setSceneListener(RestoreSceneListener listener) {
		this.sceneListener = listener;
	}

	/**
	 * The extra set here is what processPendingState checks to skip finishRestore. A listener
	 * returning true from onReturnSceneIntent takes the intent and no activity is started; a
	 * missing target activity is only logged.
	 */
	private void launchIntent(String uri, Intent intent) {
		intent.putExtra("b3fb7f937a1cc07df9ea30d3741868fa", true);
		intent.setAction(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Read once into a local so the null check and the call see the same listener.
		RestoreSceneListener listener = sceneListener;
		boolean startActivityInvoked = listener == null || !listener.onReturnSceneIntent(uri, intent);
		if (startActivityInvoked) {
			try {
				MobSDK.getContext().startActivity(intent);
			} catch (ActivityNotFoundException e) {
				MobLinkLog.getLogger().d(e);
			}
		}
	}

	/**
	 * An intent flagged in onCreated has its flag removed and is relaunched as a view intent. Any
	 * other intent is marked restored, parsed into a Scene and handed to the listener and, for a
	 * SceneRestorable activity, to the activity. Either way the pending state is cleared if it
	 * still holds this activity and URI.
	 */
	private void restoreScene(Intent intent, RestoreState state) {
		Uri uri = intent.getData();
		String uriStr = uri.toString();
		if (intent != null && intent.getBooleanExtra("178675235865f70790546322f70f86d7", false)) {
			intent.removeExtra("178675235865f70790546322f70f86d7");
			launchIntent(uriStr, intent);
		} else {
			// Marking first makes shouldRestore false for this intent, so a later resume with the
			// same intent does not restore it again.
			intent.putExtra("963a3c839277164184d343a057bd4018", true);
			HashMap<String, Object> scene = SceneDataParser.parseIntent(intent);

			final Activity activity = state.activity;
			final Scene restoredScene = Scene.fromMap(scene);

			//return scene to listener
			if (sceneListener != null && activity != null) {
				sceneListener.onReturnSceneData(activity, restoredScene);
			}

			//return scene to activity
			if (activity instanceof SceneRestorable) {
				// Posted to the UI thread because this method runs on the handler thread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						((SceneRestorable) activity).onReturnSceneData(restoredScene);
					}
				});
			}

			// The mobid from the parsed map, or null, is reported with the URI.
			String mobId = null;
			if (scene != null) {
				mobId = (String) scene.get("mobid");
			}

			dataHelper.onSceneRestored(uriStr, mobId);
		}

		// Cleared only if no newer intent replaced the pending state meanwhile; a newer one stays
		// for its own queued message.
		synchronized (pendingState) {
			if (state.matchesState(pendingState)) {
				clearPendingState();
			}
		}
	}

	/**
	 * Handles one snapshot from cacheIntent or handleConfigResult, in a fixed order: a stale
	 * snapshot is dropped first, a missing config triggers a request whose reply re-enters here
	 * through MSG_CONFIG, and only with the config ready is the URI checked. If neither branch
	 * applies, nothing happens and the pending state stays.
	 */
	private void processPendingState(RestoreState state) {
		Intent intent = state.intent;

		//check state, ex. activity in restored by onResume..
		synchronized (pendingState) {
			if (!state.matchesState(pendingState)) {
				MobLinkLog.getLogger().w("[MOBLINK][%s][%s] %s", "MobLinkImpl", "handleGetConfig", "cacheIntent has changed, stop restoring scene.");
				return;
			}
		}

		//check config
		if (!isConfigReady()) {
			// Pending state is kept so handleConfigResult can rebuild the snapshot from it.
			dataHelper.requestConfig(configCallback);
			return;
		}

		//restore scene
		if (!isSceneRestored(intent) && isServerUri(intent)) {
			restoring = false;
			restoreScene(intent, state);
			// The extra is present only if restoreScene sent the intent out through launchIntent.
			if (!intent.getBooleanExtra("b3fb7f937a1cc07df9ea30d3741868fa", false)) {
				dataHelper.finishRestore();
			}
		}
		//check scene activities
		else if (isActivityExcluded(state)) {
			restoring = false;
			dataHelper.requestScene(configCallback);

			synchronized (pendingState) {
				if (state.matchesState(pendingState)) {
					clearPendingState();
				}
			}
		}
	}

	/**
	 * Caches only intents with unrestored scene parameters, or any intent while restoring. The
	 * same activity with the same data URI returns early, so a repeated resume queues nothing. A
	 * null intent is stored as an empty Intent, which still matches a later null because both have
	 * no URI.
	 */
	void cacheIntent(Activity activity, Intent intent) {
		//scene uri ?
		if (shouldRestore(intent) || restoring) {
			RestoreState newState = null;
			synchronized (pendingState) {
				if (pendingState.matches(activity, intent)) {
					return;
				}

				pendingState.activity = activity;
				if (intent == null) {
					pendingState.intent = new Intent();
				} else {
					pendingState.intent = intent;
				}
				// A copy is posted so later writes to pendingState do not change what the handler
				// sees; matchesState then compares it with the live state.
				newState = new RestoreState(pendingState);
			}

			//restoreScene
			if (handler.hasMessages(MSG_PENDING)) {
				handler.removeMessages(MSG_PENDING);
			}
			Message msg = handler.obtainMessage(MSG_PENDING, newState);// msg.obj is immutable.
			handler.sendMessage(msg);
		}
	}

	private boolean isSceneRestored(Intent intent) {
		return intent != null && intent.getBooleanExtra("963a3c839277164184d343a057bd4018", false);
	}

	private boolean shouldRestore(Intent intent) {
		return !isSceneRestored(intent) && hasSceneParams(intent);
	}

	/**
	 * True only with a scheme, a non-empty params or data value, and either a URI string starting
	 * with the configured server URL or a host equal to the configured host. A URI with the right
	 * prefix matches even if its host differs. With no config, it is false.
	 */
	private boolean isServerUri(Intent intent) {
		boolean ret;
		if (intent == null) {
			ret = false;
		} else {
			Uri uri = intent.getData();
			if (uri == null) {
				ret = false;
			} else {
				String scheme = uri.getScheme();
				String params = uri.getQueryParameter("params");
				String data = uri.getQueryParameter("data");
				String uriStr = uri.toString();
				String host = uri.getHost();

				if (TextUtils.isEmpty(scheme)) {
					ret = false;
				} else if (TextUtils.isEmpty(params) && TextUtils.isEmpty(data)) {
					ret = false;
				} else {
					ServerConfig sc = dataHelper.getConfig();
					String serverUrl = sc != null ? sc.getServerUrl() : null;
					String serverHost = sc != null ? sc.getServerHost() : null;
					if (!TextUtils.isEmpty(serverUrl) && (uriStr.startsWith(serverUrl))) {
						ret = true;
					} else if (!TextUtils.isEmpty(serverHost) && serverHost.equals(host)) {
						ret = true;
					} else {
						ret = false;
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Needs a scheme plus a non-empty params or data query value; a null intent or URI gives
	 * false.
	 */
	private boolean hasSceneParams(Intent intent) {
		boolean ret = false;
		if (intent != null) {
			Uri uri = intent.getData();
			if (uri != null) {
				String scheme = uri.getScheme();
				String params = uri.getQueryParameter("params");
				String data = uri.getQueryParameter("data");
				ret = !TextUtils.isEmpty(scheme) && (!TextUtils.isEmpty(params) || !TextUtils.isEmpty(data));
			}
		}
		return ret;
	}

	/**
	 * Two nulls, two intents without data, or equal URIs all count as the same.
	 */
	private static boolean isSameUri(Intent one, Intent another) {
		Uri uri1 = one != null ? one.getData() : null;
		Uri uri2 = another != null ? another.getData() : null;
		return uri1 == uri2 || (uri1 != null && uri1.equals(uri2));
	}

	/**
	 * Only status 200 with a non-empty URL launches it; the pending state is cleared in every
	 * case, ending this attempt.
	 */
	private void handleSceneResult(int status, String shareSDKUrl) {
		if (status == 200 && !TextUtils.isEmpty(shareSDKUrl)) {
			Intent intent = new Intent();
			intent.setData(Uri.parse(shareSDKUrl));
			intent.putExtra("b3fb7f937a1cc07df9ea30d3741868fa", true);
			launchIntent(shareSDKUrl, intent);
		}

		clearPendingState();
	}

	/**
	 * Acts only with a listener set and the tracker not hooked; it then resets the restored marker
	 * on the activity's intent and runs the same resume path the tracker callback uses.
	 */
	public void onResume(Activity activity, Intent intent) {
		int hooked = !lifecycleHelper.isHooked() ? 0 : 1;
		if (sceneListener != null && (hooked==0) && activity != null) {
			Intent sourceIntent = activity.getIntent();
			if (hasSceneParams(sourceIntent)) {
				//reset, the Scene has not restored.
				sourceIntent.putExtra("963a3c839277164184d343a057bd4018", false);
			}
			lifecycleCallback.onResumed(activity);
		}
	}


	/**
	 * The snapshot is rebuilt from the current pending state, so it restores whatever was cached
	 * last. Any status other than 200 drops the pending state.
	 */
	private void handleConfigResult(int status) {
		if (200 == status) {
			Activity activity = null;
			Intent intent = null;
			synchronized (pendingState) {
				activity = pendingState.activity;
				intent = pendingState.intent;
			}

			if (activity != null) {
				MobLinkLog.getLogger().d("[MOBLINK][%s][%s] %s", "MobLinkImpl", "handleGetConfig", "Get config success, get into scene restore flow.");
				processPendingState(new RestoreState(activity, intent));
			} else {
				MobLinkLog.getLogger().d("[MOBLINK][%s][%s] %s", "MobLinkImpl", "handleGetConfig", "Get config flow end.");
			}
		} else {
			clearPendingState();
			MobLinkLog.getLogger().w("[MOBLINK][%s][%s] %s", "MobLinkImpl", "handleGetConfig", "serverScheme = null or resultCode = RESULT_ERROR.");
		}
	}

	private boolean isConfigReady() {
		ServerConfig sc = dataHelper.getConfig();
		return sc != null && sc.isAvailable();
	}

	private void clearPendingState() {
		synchronized (pendingState) {
			pendingState.intent = null;
			pendingState.activity = null;
		}
	}

	/**
	 * Falls back to the activity's own intent when none is given.
	 */
	private void logState(String who, Intent intent, Activity activity) {
		if (intent == null && activity != null) {
			intent = activity.getIntent();
		}
		Uri uri = intent != null ? intent.getData() : null;
		MobLinkLog.getLogger().d(who + "(), uri: " + uri + ", intent:" + intent + ", activity:" + activity);
	}

	/**
	 * Replaces the list rather than adding to it; calling with no classes empties it, so every
	 * activity counts as excluded while restoring.
	 */
	public void setRestorableActivities(Class<? extends Activity>... activitiesClassList) {
		synchronized (restorableActivities) {
			restorableActivities.clear();
			Collections.addAll(restorableActivities, activitiesClassList);
		}
	}

	/**
	 * Not restoring always gives true. Restoring gives true unless the activity is an instance of
	 * a registered class. With the list holding class A and restoring true, an A instance gives
	 * false and any other activity gives true.
	 */
	private boolean isActivityExcluded(RestoreState state) {
		boolean excluded;
		if (restoring) {
			synchronized (state) {
				synchronized (restorableActivities) {
					Activity activity = state.activity;
					excluded = false;
					for (Class<? extends Activity> cls : restorableActivities) {
						excluded = cls.isInstance(activity);
						if (excluded) {
							break;
						}
					}
					excluded = !excluded;
				}
			}
		} else {
			excluded = !restoring;
		}
		return excluded;
	}

	/**
	 * Passes the scene's params, path and source, and the listener, straight to SceneRequester.
	 */
	public void startScene(Scene scene, ActionListener listener) {
		SceneRequester.request(scene.params, scene.path, scene.source, listener);
	}

	/**
	 * Both replies are turned into handler messages, so their handling runs on the handler thread
	 * whichever thread calls back.
	 */
	private class ConfigCallback implements DataHelper.OnGetConfigListener, DataHelper.OnGetSceneListner {

		@Override
		public void onConfig(int status, ServerConfig config) {
			handler.obtainMessage(MSG_CONFIG, status, 0).sendToTarget();
		}

		@Override
		public void onScene(int status, SceneNotify sceneNotify) {
			String shareSDKUri = null;
			if (sceneNotify!=null) {
				shareSDKUri = sceneNotify.getUri();
			}
			// A null sceneNotify sends a null URL, which handleSceneResult treats as no scene.
			handler.obtainMessage(MSG_SCENE, status, 0, shareSDKUri).sendToTarget();
		}
	}

	private class LifecycleCallback extends ActivityTracker.Listener {

		@Override
		public void onRestoringChanged(boolean isRestoring) {
			restoring = isRestoring;
		}

		/**
		 * Builds an intent from a string extra on the start intent, flagged so restoreScene
		 * relaunches it. Without that extra the intent stays null, shouldRestore is false, and
		 * nothing is cached here.
		 */
		@Override
		public void onCreated(Activity activity, Bundle savedInstanceState) {
			logState("onCreated", null, activity);
			Intent intent = null;
			Intent startupIntent = activity.getIntent();
			String wxScene = startupIntent != null ? startupIntent.getStringExtra("_wxobject_message_ext") : null;
			if (!TextUtils.isEmpty(wxScene)) {
				intent = new Intent();
				intent.setData(Uri.parse(wxScene));
				intent.putExtra("178675235865f70790546322f70f86d7", true);
			}
			if (shouldRestore(intent)) {
				cacheIntent(activity, intent);
			}
		}

		@Override
		public void onStarted(Activity activity) {
			//NOTHING
		}

		// collects the intents delivered to an activity, read by reflection from the message
		@Override
		protected void onActivityMessage(Object activityRecord, Message activityMsg) {
			// Fields are read by name from the message object; any failure, such as a missing
			// field, is only logged.
			try {
				IBinder token = (IBinder) ReflectHelper.getInstanceField(activityMsg.obj, "token");
				Activity activity = (Activity) ReflectHelper.invokeInstanceMethod(activityRecord, "getActivity", token);
				List<Intent> pending = (List<Intent>) ReflectHelper.getInstanceField(activityMsg.obj, "intents");
				if (activity != null && pending != null) {
					activityIntents.put(activity, pending);
				}
			} catch (Throwable throwable) {
				MobLinkLog.getLogger().w(throwable);
			}
		}

		/**
		 * Scans this activity's delivered intents from the newest and takes the first with
		 * unrestored scene parameters, else uses the activity's own intent. The map is cleared
		 * afterward, dropping entries for other activities too.
		 */
		@Override
		public void onResumed(Activity activity) {
			logState("onResumed", null, activity);
			Intent updatedIntent = null;
			if (!activityIntents.isEmpty()) {
				//Try to get intent sent previously from activityIntents
				List<Intent> pending = activityIntents.get(activity);
				int size = pending != null ? pending.size() : 0;
				for (int i = size - 1; i >= 0; i--) {
					Intent t = pending.get(i);
					if (shouldRestore(t)) {
						updatedIntent = t;
						break;
					}
				}
			}

			if (updatedIntent == null) {
				updatedIntent = activity.getIntent();
			}
			activityIntents.clear();

			logState("updateIntent", updatedIntent, activity);
			cacheIntent(activity, updatedIntent);
		}

		@Override
		public void onPaused(Activity activity) {
			//NOTHING
		}

		@Override
		public void onStopped(Activity activity) {
			//NOTHING
		}

		@Override
		public void onSaveInstanceState(Activity activity, Bundle outState) {
			//NOTHING
		}

		@Override
		public void onDestroyed(Activity activity) {
			//NOTHING, don't remove.
		}
	}

	/**
	 * Matching means the same activity object and the same data URI, not the same intent object.
	 */
	private class RestoreState {
		private Activity activity;
		private Intent intent;

		public RestoreState() {
		}

		public RestoreState(Activity activity, Intent intent) {
			this.activity = activity;
			this.intent = intent;
		}

		public RestoreState(RestoreState state) {
			activity = state.activity;
			intent = state.intent;
		}

		public boolean matchesState(RestoreState state) {
			// Identity covers a snapshot compared with itself.
			return this == state || matches(state.activity, state.intent);
		}

		public boolean matches(Activity activity, Intent intent) {
			return this.activity == activity && isSameUri(this.intent, intent);
		}
	}
}
