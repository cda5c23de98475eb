/*
 * Static accessors for the current login that read the global store state, or the current account,
 * on every call, so nothing is cached between calls.
 */
package com.garvato.core.login;

import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.bizmodel.login.Account;
import com.yy.mobile.bizmodel.login.LoginStateType;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.bizmodel.login.ThirdType;

/**
 * 
 * 登录工具类
 * 
 *
 */
public class YCloudLoginUtil {
	
	public static long getUid() {
		return YYStore.INSTANCE.getState().getUid();
	}
	
	public static ThirdType getThirdType() {
		return YYStore.INSTANCE.getState().getThirdPartyLoginType();
	}
	
	public static long getLoginTime() {
		Account account = LoginUtil.getCurrentAccount();
		// Yields 0 when no account is current.
		return account == null ? 0 : account.loginTime;
	}

	public static boolean isLoggedIn() {
		return YYStore.INSTANCE.getState().isLogined();
	}

	public static boolean isSessionReady() {
		// Unlike isLoggedIn, this compares the login state enum against Logined rather than
		// reading the isLogined flag.
		return YYStore.INSTANCE.getState().getLoginState() == LoginStateType.Logined;
	}

}
