/*
 * Sets up process-wide helpers as soon as the base context is attached, before onCreate runs, then
 * forwards each lifecycle callback to an overridable hook. The lifecycle overrides are final, so
 * subclasses extend behaviour through the matching *Event methods, which always run after the
 * superclass call. In attachBaseContext, MultiDex is installed first, and ServiceHelper is
 * initialised before the process name and type are read from it.
 */
package com.baidu.xirang.framework;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

import com.baidu.xirang.framework.service.ServiceHelper;
import com.baidu.xirang.framework.service.shareprefs.SharedPrefsHelper;
import com.baidu.xirang.framework.util.ThreadPoolConfig;
import com.baidu.xirang.framework.util.ThreadPoolHelper;

public class BaseApplication extends Application {
	public static final boolean DEBUG = BuildConfig.ENABLE_LOG;

	/**
	 * Holds -1 until attachBaseContext stores the type reported by ServiceHelper; it is static, so
	 * every subclass and instance sees the same value.
	 */
	protected static int sProcessType = -1;

	protected String mProcessName = null;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);

		ServiceHelper.init(this);

		mProcessName = ServiceHelper.getCurrentProcessName();
		sProcessType = ServiceHelper.getCurrentProcessType();

		// shared prefs are only set up in the main process
		if (sProcessType == 1) {
			SharedPrefsHelper.init();
		}

		ThreadPoolHelper.init(new ThreadPoolConfig());

		// The hook runs last, so subclass code sees ServiceHelper, the thread pool and, where set
		// up, shared prefs already initialised.
		attachBaseContextEvent(base);
	}

	protected void attachBaseContextEvent(Context base) {
	}

	@Override
	public final void onCreate() {
		super.onCreate();
		onCreateEvent();
	}

	public void onCreateEvent() {
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onConfigurationChangedEvent(newConfig);
	}

	public void onConfigurationChangedEvent(Configuration newConfig) {
	}

	@Override
	public final void onLowMemory() {
		super.onLowMemory();
		onLowMemoryEvent();
	}

	public void onLowMemoryEvent() {
	}

	@Override
	public final void onTrimMemory(int level) {
		super.onTrimMemory(level);
		onTrimMemoryEvent(level);
	}

	public void onTrimMemoryEvent(int level) {
	}
}
