package com.yy.mobile.livebasebiz.event;

/** 被邀请方 点击了拒绝按钮
 *
 * @ClassName: ITransChannelLianMaiClient_onYiQiBoAcceptingComponentDismiss_EventArgs 
 * @Description: 移除接受邀请组件
 */
public final class ITransChannelLianMaiClient_onYiQiBoAcceptingComponentDismiss_EventArgs {
	
}
