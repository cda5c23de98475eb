package com.yy.mobile.livebizwrapper.events;

/**
 * Asks the programme info views to remove the true-love invite view.
 */
public final class IProgramInfoClient_onRemoveRealLoveInviteView_EventArgs {
}
