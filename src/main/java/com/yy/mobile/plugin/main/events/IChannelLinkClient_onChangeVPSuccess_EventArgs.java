/*
 * A marker event that carries no fields, only its type.
 */
package com.yy.mobile.plugin.main.events;

public final class IChannelLinkClient_onChangeVPSuccess_EventArgs {
}
