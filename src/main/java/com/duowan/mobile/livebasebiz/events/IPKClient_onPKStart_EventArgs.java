package com.duowan.mobile.livebasebiz.events;

/**
 * Posted when a PK in the current channel starts; it carries nothing else.
 */
public final class IPKClient_onPKStart_EventArgs {
}
