/*
 * Immutable payload for the result of a leave-replay query. It carries a result code, the channel
 * it concerns and the replay data.
 */
package com.yy.mobile.livebasebiz.event;

import com.yy.mobile.livebasebiz.mobilelive.LeaveReplayInfo;

/**
 *
 * @ClassName: IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs 
 * @Description: 查询主播下麦回看数据回调
 */
public final class IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs {
	public final int resultCode;
	public final long channelId;
	public final LeaveReplayInfo replayInfo;
	
	
	/**
	 * Stores all three values as given, without validation, so a null replayInfo reaches every
	 * receiver unchanged.
	 */
	public IMobileLiveClient_onQueryLeaveReplayInfo_EventArgs(int resultCode, long channelId, LeaveReplayInfo replayInfo) {
		this.resultCode = resultCode;
		this.channelId = channelId;
		this.replayInfo = replayInfo;
	}	
}
