package com.yy.mobile.livebizwrapper.events;

/**
 * The room advertisement should be removed.
 */
public final class IAdvertisementClient_removeAd_EventArgs {
}
