package com.yy.mobile.livebizwrapper.events;

/**
 * Asks the programme info views to remove the true-love view.
 */
public final class IProgramInfoClient_onRemoveRealLoveView_EventArgs {
}
