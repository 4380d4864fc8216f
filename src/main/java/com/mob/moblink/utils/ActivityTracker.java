/*
 * Singleton that forwards Application lifecycle callbacks to a list of listeners. The set-up order
 * is getInstance, then register with the Application, then addListener. Each callback then walks
 * the list in the order the listeners were added. register clears the list, so listeners added
 * before it are lost.
 */
package com.mob.moblink.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Message;

import java.util.ArrayList;

/**
 * Hub of the activity lifecycle callbacks: registered once on the Application, it passes each
 * callback on to every added Listener (on the main thread).
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
	/**
	 * Created lazily under the class lock in getInstance and then kept for the life of the
	 * process.
	 */
	private static ActivityTracker instance;
	/**
	 * Listeners are kept in the order added; this class offers no way to remove one.
	 */
	private final ArrayList<Listener> listeners = new ArrayList<Listener>();
	/**
	 * Set only by register and never reset to false.
	 */
	private boolean hooked;

	public static synchronized ActivityTracker getInstance() {
		if (instance == null) {
			instance = new ActivityTracker();
		}
		return instance;
	}

	/**
	 * The listeners belong to the Application registered last: a new Application (a new process,
	 * or a new test) starts with none.
	 */
	public void register(Application application) {
		listeners.clear();
		// Calling register twice on the same Application registers this object twice, and each
		// callback then reaches the listeners twice.
		application.registerActivityLifecycleCallbacks(this);
		hooked = true;
	}

	/**
	 * True once the callbacks come from the Application. Until then a user of the tracker forwards
	 * the resumes by hand.
	 */
	public boolean isHooked() {
		return hooked;
	}

	public void addListener(Listener listener) {
		// Duplicates are not checked, so a listener added twice gets every callback twice.
		listeners.add(listener);
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Every callback is passed on with the same arguments to each listener in turn; the other
		// callbacks below follow the same pattern.
		for (Listener listener : listeners) {
			listener.onCreated(activity, savedInstanceState);
		}
	}

	@Override
	public void onActivityStarted(Activity activity) {
		for (Listener listener : listeners) {
			listener.onStarted(activity);
		}
	}

	@Override
	public void onActivityResumed(Activity activity) {
		for (Listener listener : listeners) {
			listener.onResumed(activity);
		}
	}

	@Override
	public void onActivityPaused(Activity activity) {
		for (Listener listener : listeners) {
			listener.onPaused(activity);
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		for (Listener listener : listeners) {
			listener.onStopped(activity);
		}
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		for (Listener listener : listeners) {
			listener.onSaveInstanceState(activity, outState);
		}
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		for (Listener listener : listeners) {
			listener.onDestroyed(activity);
		}
	}

	/**
	 * The callbacks a listener may take. onRestoringChanged and onActivityMessage come from
	 * trackers that follow the app's start and the activity messages; this one sends neither.
	 */
	public static abstract class Listener {
		/**
		 * Every method has an empty body, so a subclass overrides only the callbacks it needs.
		 */
		public void onRestoringChanged(boolean isRestoring) {
		}

		public void onCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onStarted(Activity activity) {
		}

		protected void onActivityMessage(Object activityRecord, Message activityMsg) {
		}

		public void onResumed(Activity activity) {
		}

		public void onPaused(Activity activity) {
		}

		public void onStopped(Activity activity) {
		}

		public void onSaveInstanceState(Activity activity, Bundle outState) {
		}

		public void onDestroyed(Activity activity) {
		}
	}
}
