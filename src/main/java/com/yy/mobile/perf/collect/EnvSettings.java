/*
 * Static holder for the application, channel and app key. The Collecter constructor writes them
 * and Utils reads them.
 */
package com.yy.mobile.perf.collect;

import android.app.Application;

public class EnvSettings {

	public static Application application;

	public static String channel;

	public static String appKey;

	public static String getAppKey(){
		return appKey;
	}
	
	public static String getChannel(){
		return channel;
	}
	
	public static Application getApplication(){
		return application;
	}
	
}
