/*
 * Pairs a GiftIconPositionManager.GiftIconType with a shown flag, both in public mutable fields.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.gift.GiftIconPositionManager;

public final class IGiftClient_onGiftIconChange_EventArgs {
    public GiftIconPositionManager.GiftIconType iconType;
    public boolean shown;

    public IGiftClient_onGiftIconChange_EventArgs(GiftIconPositionManager.GiftIconType iconType, boolean shown) {
        this.iconType = iconType;
        this.shown = shown;
    }

    /**
     * Labels the fields as type and isShown rather than by their field names, so log text differs
     * from the names in code.
     */
    @Override
    public String toString() {
        return "IGiftClient_onGiftIconChange_EventArgs{" +
                "type=" + iconType +
                ", isShown=" + shown +
                '}';
    }
}
