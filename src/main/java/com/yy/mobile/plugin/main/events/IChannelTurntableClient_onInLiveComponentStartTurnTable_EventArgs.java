/*
 * Has no fields; posting an instance alone signals this event.
 */
package com.yy.mobile.plugin.main.events;

public final class IChannelTurntableClient_onInLiveComponentStartTurnTable_EventArgs {
}
