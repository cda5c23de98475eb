/*
 * Carries one map of free-gift entries keyed by string. The reference is stored as passed, so
 * later changes to that map show through getGifts.
 */
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public final class IGiftUIListener_onFreeGiftUpdate_EventArgs {
    public final Map<String, String> gifts;

    public IGiftUIListener_onFreeGiftUpdate_EventArgs(Map<String, String> gifts) {
        this.gifts = gifts;
    }

    public Map<String, String> getGifts() {
        return gifts;
    }
}
