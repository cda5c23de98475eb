package com.duowan.mobile.entlive.events;

import java.util.Map;

/**
 * Posted to other plug-ins when the user's free gifts are refreshed: gift id to count, and the
 * response's extra data.
 */
public final class IGiftClientExternal_onFreeGiftUpdate_EventArgs {

    public final Map<String, String> freeGifts;
    public final Map<String, String> extData;

    public IGiftClientExternal_onFreeGiftUpdate_EventArgs(Map<String, String> freeGifts, Map<String, String> extData) {
        this.freeGifts = freeGifts;
        this.extData = extData;
    }
}
