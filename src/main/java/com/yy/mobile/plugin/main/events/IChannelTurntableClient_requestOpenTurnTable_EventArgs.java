/*
 * Has no fields; creating and posting one is the entire request.
 */
package com.yy.mobile.plugin.main.events;

public final class IChannelTurntableClient_requestOpenTurnTable_EventArgs {
}
