package com.yy.mobile.livebizwrapper.events;

/**
 * The phone type of the current user changed; receivers re-read it from its source.
 */
public final class INotifyClient_onPhoneTypeChange_EventArgs {
}
