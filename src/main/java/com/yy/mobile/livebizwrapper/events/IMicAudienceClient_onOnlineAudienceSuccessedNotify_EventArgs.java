package com.yy.mobile.livebizwrapper.events;

/**
 * Posted when the online audience component has been set up.
 */
public final class IMicAudienceClient_onOnlineAudienceSuccessedNotify_EventArgs {
}
