/*
 * Immutable event holding a gift id and an upgrade level, both final ints set once in the
 * constructor.
 */
package com.duowan.mobile.entlive.events;

public final class IArGiftClient_onArGiftUpgradeNotify_EventArgs {
    public final int giftId;
    public final int upgradeLevel;
    
    public IArGiftClient_onArGiftUpgradeNotify_EventArgs(int giftId, int upgradeLevel) {
        this.giftId = giftId;
        this.upgradeLevel = upgradeLevel;
    }
}
