/*
 * An event class with no data; posting an instance is the whole message.
 */
package com.yy.mobile.plugin.main.events;

public final class IAuthClient_onKickOffDialogDismiss_EventArgs {
}
