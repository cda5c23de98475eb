package com.duowan.mobile.livebasebiz.events;

/**
 * Posted when a PK in the current channel ends; it carries nothing else.
 */
public final class IPKClient_onPKStop_EventArgs {
}
