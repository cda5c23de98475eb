package com.yy.mobile.plugin.main.events;

/**
 * 订阅入场公聊
 */
public final class IChannelLinkClient_updateSubscribeEnterMessage_EventArgs {
    /**
     * Fields are public, mutable and null until a sender assigns them.
     */
    public String imageUrl; // '图标地址'
    public String title; // '标题'
    public String subtitle; // '副标题'
    public String linkUrl; // '跳转地址'
    public String buttonText; // '按钮文字'
    public String extraInfo; // '额外信息'
}
