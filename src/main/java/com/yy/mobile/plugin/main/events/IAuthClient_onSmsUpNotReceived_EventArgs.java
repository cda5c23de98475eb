/*
 * An empty event class whose type alone carries the signal.
 */
package com.yy.mobile.plugin.main.events;

public final class IAuthClient_onSmsUpNotReceived_EventArgs {
}
