/*
 * Carries the outcome of a basic user info query: the request id that ties it to its request, the
 * queried user ids, the resulting infos and any error. All four are public final fields, and the
 * getters return the same references.
 */
package com.garvato.core.event;

import com.garvato.core.CoreError;
import com.garvato.core.user.UserInfo;

import java.util.List;

public final class IUserDbClient_onQueryBasicUserInfo_EventArgs {
	public final String requestId;
	public final CoreError error;
	public final List<Long> userIds;
	public final List<UserInfo> userInfos;

	public IUserDbClient_onQueryBasicUserInfo_EventArgs(String requestId, List<Long> userIds, List<UserInfo> userInfos, CoreError error) {
		this.requestId = requestId;
		this.userIds = userIds;
		this.userInfos = userInfos;
		this.error = error;
	}

	public String getRequestId() {
		return requestId;
	}

	public CoreError getError() {
		return error;
	}

	public List<Long> getUserIds() {
		return userIds;
	}

	public List<UserInfo> getUserInfos() {
		return userInfos;
	}
}
