/*
 * Carries no data; posting one is the entire notification.
 */
package com.yy.mobile.plugin.main.events;

public final class ILianMaiClient_onInviteeStopLianMai_EventArgs {
}
