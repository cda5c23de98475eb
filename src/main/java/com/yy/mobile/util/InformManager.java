/*
 * Process-wide registry that maps a key to a push-click callback, so code that receives a push
 * click can reach whichever screen registered for it without depending on it directly. Keys are
 * either an Activity's class name or a caller-chosen string, and both kinds share one
 * ConcurrentHashMap. informPushClick looks up the key, hands the Reply to the registered Call, and
 * reports whether a callback was found.
 */
package com.yy.mobile.util;

import android.app.Activity;

import com.yy.mobile.util.log.MLog;

import java.util.concurrent.ConcurrentHashMap;

/*
  * 引用方代理，使引用方与被引用方解耦
  */
public class InformManager {

	public static final String LOG_TAG = "InformManager";

	/**
	 * volatile is required for the double-checked locking in getInstance, so other threads never
	 * see a partly constructed instance.
	 */
	public volatile static InformManager instance = null;

	public ConcurrentHashMap<String, Call> callbacks = new ConcurrentHashMap<String, Call>();

	public static InformManager getInstance() {
		if (instance == null) {
			synchronized (InformManager.class) {
				if (instance == null) {
					instance = new InformManager();
				}
			}
		}
		return instance;
	}

	public boolean register(Activity activity, Call call) {

		if (activity == null || call == null) {
			MLog.info(LOG_TAG, "register fail: activity or call is null");
			return false;
		}

		// The key is the class name, so every instance of one Activity class shares one slot. A
		// later register replaces the earlier callback, and unregister from any instance removes
		// it.
		String name = activity.getClass().getName();

		MLog.info(LOG_TAG, "register name is " + name);

		// An existing entry for the same key is dropped, so the last registration wins.
		if (callbacks.containsKey(name)) {
			callbacks.remove(name);
		}
		callbacks.put(name, call);
		return true;
	}

	/**
	 * String keys live in the same map as class-name keys, so a name equal to an Activity's class
	 * name addresses that Activity's entry.
	 */
	public boolean register(String name, Call call) {

		if (name == null || call == null) {
			MLog.info(LOG_TAG, "register fail: activity or call is null");
			return false;
		}
		MLog.info(LOG_TAG, "register name is " + name);

		if (callbacks.containsKey(name)) {
			callbacks.remove(name);
		}
		callbacks.put(name, call);
		return true;
	}

	public void unregister(Activity activity) {

		if (activity == null) {
			MLog.info(LOG_TAG, "unRegister fail: activity is null");
			return;
		}

		String name = activity.getClass().getName();

		MLog.info(LOG_TAG, "unRegister name is " + name);

		if (callbacks.containsKey(name)) {
			callbacks.remove(name);
		}
	}

	public void unregister(String name) {

		if (name == null) {
			MLog.info(LOG_TAG, "unRegister fail: activity is null");
			return;
		}

		MLog.info(LOG_TAG, "unRegister name is " + name);

		if (callbacks.containsKey(name)) {
			callbacks.remove(name);
		}
	}

	public boolean hasTarget(Activity activity) {

		if (activity == null) {
			MLog.info(LOG_TAG, "hasTarget fail: activity is null");
			return false;
		}

		String name = activity.getClass().getName();

		MLog.info(LOG_TAG, "hasTarget name is " + name);

		return callbacks.containsKey(name);
	}

	public boolean informPushClick(Activity activity, Reply replay) {

		if (activity == null || replay == null) {
			MLog.info(LOG_TAG, "informPushClick activity or replay is null ");
			return false;
		}

		MLog.info(LOG_TAG,
				"informPushClick name is " + activity.getClass().getName());
		Call call = callbacks.get(activity.getClass().getName());
		if (call != null) {
			// The Reply is only passed on; calling onResult is left to the registered Call.
			call.onPushClick(replay);
			return true;
		}
		return false;
	}

	public boolean informPushClick(String name, Reply replay) {

		// An empty name is refused here even though register(String, Call) accepts it.
		if (name == null || name.length() == 0 || replay == null) {
			MLog.info(LOG_TAG, "informPushClick string or replay is null ");
			return false;
		}

		MLog.info(LOG_TAG, "informPushClick name is " + name);
		Call call = callbacks.get(name);
		if (call != null) {
			call.onPushClick(replay);
			return true;
		}
		return false;
	}

	public void clearAll() {
		callbacks.clear();
	}

	public interface Call {
		public void onPushClick(Reply replay);
	}

	public interface Reply {
		public void onResult(boolean success);
	}

}
