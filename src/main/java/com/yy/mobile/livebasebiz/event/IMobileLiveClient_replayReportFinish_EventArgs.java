package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: IMobileLiveClient_replayReportFinish_EventArgs 
 * @Description: 延时上报回看，即下麦消息或开播消息上报 
 */
public final class IMobileLiveClient_replayReportFinish_EventArgs {
	
}
