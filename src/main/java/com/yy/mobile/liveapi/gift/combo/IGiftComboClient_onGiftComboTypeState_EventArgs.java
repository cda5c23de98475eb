/*
 * Immutable event payload that reports whether gift combos are enabled, and for which combo type.
 */
package com.yy.mobile.liveapi.gift.combo;

public final class IGiftComboClient_onGiftComboTypeState_EventArgs{

    public final boolean isEnabled;

    public final GiftComboType comboType;

    /**
     * Both fields are final, so a receiver sees the values exactly as the publisher set them here.
     */
    public IGiftComboClient_onGiftComboTypeState_EventArgs(boolean isEnabled, GiftComboType giftComboType){
        this.isEnabled = isEnabled;
        this.comboType = giftComboType;
    }
}
