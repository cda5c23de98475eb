package com.yy.mobile.plugin.main.events;

/**
 * Posted when the live-push notice request is to be removed.
 */
public final class ILivePushClient_removeNoticeRequest_EventArgs {
}
