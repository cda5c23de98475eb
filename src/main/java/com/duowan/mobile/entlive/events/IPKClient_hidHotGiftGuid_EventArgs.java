package com.duowan.mobile.entlive.events;

/**
 * Posted when the hot-gift guide shown by IPKClient_showHotGiftGuid_EventArgs goes away; it
 * carries nothing.
 */
public final class IPKClient_hidHotGiftGuid_EventArgs {
    public IPKClient_hidHotGiftGuid_EventArgs() {
    }
}
