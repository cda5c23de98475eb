/*
 * Adapts PersonInfoHandler to the bridge API. Each call creates a new handler through newInstance
 * and forwards the uid and listener, so results reach the caller only through that listener.
 */
package com.yy.mobile.ui.ylink.bridge;

import com.yy.mobile.plugin.homepage.ui.utils.dialog.DialogManager;
import com.yy.mobile.ui.utils.PersonInfoHandler;
import com.yy.mobile.ylink.bridge.coreapi.PersonInfoHandlerApi;

public class PersonInfoHandlerApiImpl extends PersonInfoHandlerApi {
	@Override
	public void requestEntUserInfo(DialogManager dialogManager,
			boolean proxy, long uid, EntInfoListener entInfoListener) {
		// Only this overload also passes the DialogManager and proxy flag.
		PersonInfoHandler.newInstance().requestEntUserInfoWithDialog(dialogManager, proxy, uid, entInfoListener);
	}

	@Override
	public void requestUserInfo(long uid, UserInfoListener userInfoListener) {
		PersonInfoHandler.newInstance().requestUserInfo2(uid, userInfoListener);
	}

	@Override
	public void requestEntUserInfo(long uid, EntInfoListener entInfoListener) {
		PersonInfoHandler.newInstance().requestEntUserInfo2(uid, entInfoListener);
	}
}
