/*
 * Carries the outcome of a detailed info query for one user: the request id, the user id, the
 * returned info and an error. All are final fields, also exposed through getters.
 */
package com.garvato.core.event;

import com.garvato.core.CoreError;
import com.garvato.core.user.UserInfo;

public final class IUserDbClient_onQueryDetailUserInfo_EventArgs {
	public final String requestId;
	public final CoreError error;
	public final UserInfo userInfo;
	public final long userId;

	public IUserDbClient_onQueryDetailUserInfo_EventArgs(String requestId, long userId, UserInfo userInfo, CoreError error) {
		this.requestId = requestId;
		this.userId = userId;
		this.userInfo = userInfo;
		this.error = error;
	}

	public String getRequestId() {
		return requestId;
	}

	public CoreError getError() {
		return error;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public long getUserId() {
		return userId;
	}
}
