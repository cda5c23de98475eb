/*
 * Immutable event carrying a ChannelInfo list and a CoreError, both set once. Neither is checked
 * for null, so receivers must decide how to read an error alongside the list.
 */
package com.duowan.mobile.basemedia.api.event;

import com.garvato.core.CoreError;
import com.garvato.core.channel.ChannelInfo;

import java.util.List;

public final class IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs{

	public final List<ChannelInfo> channelInfoList;
	public final CoreError error;
	
	
	public IChannelLinkClient_onRequestCurrentChannelInfoList_EventArgs(
			List<ChannelInfo> channelInfoList, CoreError error) {
		this.channelInfoList = channelInfoList;
		this.error = error;
	}


	public CoreError getError() {
		return error;
	}


	public List<ChannelInfo> getChannelInfoList() {
		return channelInfoList;
	}
	
	
}
