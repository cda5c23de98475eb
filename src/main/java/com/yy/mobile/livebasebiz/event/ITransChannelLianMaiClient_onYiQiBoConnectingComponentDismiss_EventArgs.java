package com.yy.mobile.livebasebiz.event;

/** 主播发起邀请方  点击了拒绝按钮
 *
 * @ClassName: ITransChannelLianMaiClient_onYiQiBoConnectingComponentDismiss_EventArgs
 * @Description: 移除等待建立连接等待组件
 */
public final class ITransChannelLianMaiClient_onYiQiBoConnectingComponentDismiss_EventArgs {
	
}
