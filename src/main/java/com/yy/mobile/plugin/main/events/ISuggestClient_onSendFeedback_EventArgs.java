package com.yy.mobile.plugin.main.events;

/**
 * Posted once feedback has been submitted; the suggest screens close on it.
 */
public final class ISuggestClient_onSendFeedback_EventArgs {
}
