package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: IMobileLiveClient_onTransChannelLianMaiStart_EventArgs 
 * @Description: 频道互动连麦开始事件
 */
public final class IMobileLiveClient_onTransChannelLianMaiStart_EventArgs {
	
}
