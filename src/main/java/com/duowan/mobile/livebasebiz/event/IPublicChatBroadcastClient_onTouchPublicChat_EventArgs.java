package com.duowan.mobile.livebasebiz.event;

/**
 * Posted when the public chat list is touched.
 */
public final class IPublicChatBroadcastClient_onTouchPublicChat_EventArgs {
}
