package com.duowan.mobile.livebasebiz.events;

/**
 * Posted when the anchor confirms leaving the mic queue for a mobile live.
 */
public final class IMicClient_notifyAnchorMobileLiveMic_EventArgs {
}
