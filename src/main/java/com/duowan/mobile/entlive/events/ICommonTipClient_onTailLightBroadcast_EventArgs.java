package com.duowan.mobile.entlive.events;

/**
 * A tail-light broadcast arrived in the channel; it carries nothing, listeners only react to it.
 */
public final class ICommonTipClient_onTailLightBroadcast_EventArgs {
}
