package com.yy.mobile.livebasebiz.event;

/**
 *
 * @ClassName: ITransChannelLianMaiClient_hideSoftKeyboard_EventArgs 
 * @Description: 隐藏键盘
 */
public final class ITransChannelLianMaiClient_hideSoftKeyboard_EventArgs {
}
