/*
 * Base for modules that act on an Activity without keeping it alive: the activity is held weakly,
 * event binding starts in the constructor, and destroy drops the reference and unbinds.
 */
package com.yy.mobile.ui.basicfunction.report;

import android.app.Activity;
import android.os.Build;

import com.yy.android.sniper.api.event.EmptyEventCompat;

import java.lang.ref.WeakReference;

/**
 * 持有Activity弱引用并绑定事件的模块基类
 */
public abstract class BaseModule extends EmptyEventCompat {
	public static final String TAG = "BaseModule";
	public WeakReference<Activity> activityRef;

	public BaseModule(Activity activity) {
		activityRef = new WeakReference<>(activity);
		// Runs before a subclass's own field initializers and constructor body, so overrides must
		// not depend on them.
		this.onEventBind();
	}

	public Activity getActivity() {
		if (activityRef == null) {
			return null;
		}
		return activityRef.get();
	}

	public boolean checkActivityValid() {
		if (activityRef == null) {
			return false;
		}
		Activity activity = activityRef.get();
		if (activity == null) {
			return false;
		}
		if (activity.isFinishing()) {
			return false;
		}
		// isDestroyed exists only from API 17, so older devices skip that check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (activity.isDestroyed()) {
				return false;
			}
		}
		return true;
	}

	public void destroy() {
		if (activityRef != null) {
			activityRef = null;
		}
		this.onEventUnBind();
	}

	@Override
	public void onEventBind() {
	}

	@Override
	public void onEventUnBind() {
	}

}
