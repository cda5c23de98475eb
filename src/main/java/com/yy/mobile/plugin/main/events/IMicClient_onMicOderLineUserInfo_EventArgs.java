/*
 * Wraps a map from Long keys to UserInfo for one event, storing the caller's map reference
 * directly without copying it.
 */
package com.yy.mobile.plugin.main.events;

import com.garvato.core.user.UserInfo;

import java.util.Map;

public final class IMicClient_onMicOderLineUserInfo_EventArgs {

	public final Map<Long, UserInfo> userInfos;

	public IMicClient_onMicOderLineUserInfo_EventArgs(Map<Long, UserInfo> userInfos){
		this.userInfos = userInfos;
	}

	public Map<Long, UserInfo> getUserInfos() {
		return userInfos;
	}

}
