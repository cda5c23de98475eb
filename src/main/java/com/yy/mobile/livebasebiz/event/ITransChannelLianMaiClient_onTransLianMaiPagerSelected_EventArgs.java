package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_onTransLianMaiPagerSelected_EventArgs 
 * @Description: 跨频道面板选中
 */
public final class ITransChannelLianMaiClient_onTransLianMaiPagerSelected_EventArgs {
	
}
