/*
 * Carries whether the game template should show the gift icon and its animation. The one-argument
 * constructor leaves showAnimation at false.
 */
package com.yy.live.module.giftmodule.event;

public class GameTemplateShowGiftEvent {
    public boolean showGift;
    public boolean showAnimation;

    public GameTemplateShowGiftEvent(boolean showG) {
        this.showGift = showG;
    }

    public boolean getShowGift() {
        return this.showGift;
    }

    public boolean getShowAnimation() {
        return this.showAnimation;
    }

    public GameTemplateShowGiftEvent(boolean showG, boolean showAni) {
        this.showGift = showG;
        this.showAnimation = showAni;
    }
}
