package com.garvato.core.login;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.ThirdType;

/**
 * 
 * 登录工具类
 * 
 *
 */
public class YCloudLoginUtil {
	
	/**
	 * Each getter reads the current YYStore state at call time, so two calls in a row can return
	 * different values.
	 */
	public static long getUid() {
		return YYStore.INSTANCE.getState().getUid();
	}
	
	public static ThirdType getThirdType() {
		return YYStore.INSTANCE.getState().getThirdType();
	}
	
	public static long getLoginTime() {
		return YYStore.INSTANCE.getState().getLoginTime();
	}

	public static boolean isLoggedIn() {
		return YYStore.INSTANCE.getState().isLoggedIn();
	}

	public static boolean isSessionReady() {
		return YYStore.INSTANCE.getState().isSessionReady();
	}

}
