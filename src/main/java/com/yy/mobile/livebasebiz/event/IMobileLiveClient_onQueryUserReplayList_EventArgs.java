/*
 * Payload for the result of a user's replay-list query: a result code, replay info, a string map
 * of extras, and two flags for paging and caching. Unlike the other fields, the two flags are not
 * final, so a receiver can change them after construction.
 */
package com.yy.mobile.livebasebiz.event;

import com.garvato.core.mobilelive.AnchorReplayInfo;

import java.util.Map;

/**
 *
 * @ClassName: IMobileLiveClient_onQueryUserReplayList_EventArgs 
 * @Description: 用户历史回看列表查询回调
 */
public final class IMobileLiveClient_onQueryUserReplayList_EventArgs {
	public final int resultCode;
	public final AnchorReplayInfo replayInfo;
	public final Map<String, String> extras;
	public boolean fromCache;
	public boolean hasMore;
	
	/**
	 * The constructor takes hasMore before fromCache, the reverse of the field order. Both are
	 * boolean, so swapped arguments compile without any error.
	 */
	public IMobileLiveClient_onQueryUserReplayList_EventArgs(int resultCode, AnchorReplayInfo replayInfo, Map<String, String> extras, boolean hasMore, boolean fromCache) {
		super();
		this.resultCode = resultCode;
		this.replayInfo = replayInfo;
		this.extras = extras;
		this.fromCache = fromCache;
		this.hasMore = hasMore;
	}

	public Map<String, String> getExtras() {
		return extras;
	}
	
	public AnchorReplayInfo getReplayInfo() {
		return replayInfo;
	}
	
	public int getResultCode() {
		return resultCode;
	}
	
	public boolean isHasMore() {
		return hasMore;
	}

	public boolean isFromCache() {
		return fromCache;
	}
}
