package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: IMobileLiveClient_onNotifyStopCurrentLive_EventArgs 
 * @Description:当前连麦者连麦直播-观看者观看的频道直播 停播，顶栏提示，通知同一频道(含主播台) 
 */
public final class IMobileLiveClient_onNotifyStopCurrentLive_EventArgs {
	
}
