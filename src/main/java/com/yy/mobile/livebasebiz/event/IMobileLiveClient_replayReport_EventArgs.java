package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: IMobileLiveClient_replayReport_EventArgs 
 * @Description: 回看文件上报
 */
public final class IMobileLiveClient_replayReport_EventArgs {
	
}
