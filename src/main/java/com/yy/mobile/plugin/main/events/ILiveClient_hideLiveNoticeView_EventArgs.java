/*
 * Has no fields; posting an instance alone signals the event.
 */
package com.yy.mobile.plugin.main.events;

public final class ILiveClient_hideLiveNoticeView_EventArgs {
}
