/*
 * Immutable payload for the result of a record-list query. It holds a result code, a channel id
 * and replay info, each set once in the constructor and read back through plain getters.
 */
package com.yy.mobile.livebasebiz.event;

import com.garvato.core.mobilelive.AnchorReplayInfo;

/**
 *
 * @ClassName: IMobileLiveClient_onQueryRecordListInfo_EventArgs 
 * @Description: 查询开播时的回看数据回调
 */
public final class IMobileLiveClient_onQueryRecordListInfo_EventArgs {
	public final int resultCode;
	public final AnchorReplayInfo replayInfo;
	public final long channelId;

	/**
	 * The arguments come in the order code, channel, replay, which differs from the field order
	 * above. Check the call sites when editing either order.
	 */
	public IMobileLiveClient_onQueryRecordListInfo_EventArgs(int resultCode, long channelId, AnchorReplayInfo replayInfo) {
		super();
		this.resultCode = resultCode;
		this.channelId = channelId;
		this.replayInfo = replayInfo;
	}
	
	public AnchorReplayInfo getReplayInfo() {
		return replayInfo;
	}
	
	public int getResultCode() {
		return resultCode;
	}

	public long getChannelId() {
		return channelId;
	}
}
