/*
 * Holds no fields; an instance only signals that the event occurred.
 */
package com.yy.mobile.plugin.main.events;

public final class ILiveClient_hideLiveNoticeViewTips_EventArgs {
}
