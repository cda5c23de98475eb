package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: IMobileLiveClient_onTransChannelLianMaiExit_EventArgs 
 * @Description:频道互动连麦退出事件
 */
public final class IMobileLiveClient_onTransChannelLianMaiExit_EventArgs {
	
}
