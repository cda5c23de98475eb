/*
 * Holds the gift collections a stream-light view works from: two lists and two keyed maps, plus
 * one small-gift change listener. The collections are built in an instance initializer, so each
 * subclass sees them non-null before its own constructor body runs. The getters return the fields
 * themselves, so callers change the model's state directly. Subclasses supply showing, forced
 * showing and reset.
 */
package com.yy.mobile.ui.streamlight.model;

import com.garvato.core.gift.GiftContainer;
import com.garvato.core.gift.LimitPutLinkHashMap;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public abstract class StreamLightModel {
    public LinkedList<GiftContainer.GiftItem> gifts;
    public LinkedList<GiftContainer.GiftItem> pendingGifts;
    public LimitPutLinkHashMap<String, GiftContainer.GiftItem> limitedGiftsByKey;
    public LinkedHashMap<String, GiftContainer.GiftItem> giftsByKey;
    public GiftContainer.OnSmallGiftChangeListener smallGiftChangeListener;

    {
        gifts = new LinkedList<>();
        pendingGifts = new LinkedList<>();
        // Handed out by getLimitedGiftsByKey as a LinkedHashMap, so this map type must extend
        // LinkedHashMap.
        limitedGiftsByKey = new LimitPutLinkHashMap<>(100L);
        giftsByKey = new LinkedHashMap<>();
    }

    public LinkedList<GiftContainer.GiftItem> getGifts() {
        return gifts;
    }

    public LinkedHashMap<String, GiftContainer.GiftItem> getGiftsByKey() {
        return giftsByKey;
    }

    public LinkedHashMap<String, GiftContainer.GiftItem> getLimitedGiftsByKey() {
        return limitedGiftsByKey;
    }

    public LinkedList<GiftContainer.GiftItem> getPendingGifts() {
        return pendingGifts;
    }

    public void setSmallGiftChangeListener(GiftContainer.OnSmallGiftChangeListener smallGiftChangeListener) {
        this.smallGiftChangeListener = smallGiftChangeListener;
    }

    /**
     * Ignores its argument and drops whatever listener is set.
     */
    public void clearSmallGiftChangeListener(GiftContainer.OnSmallGiftChangeListener giftChangeListener) {
        this.smallGiftChangeListener = null;
    }

    public abstract void showGiftWithOptions(String giftUniqueId, boolean isShow, boolean isLimitedNormalClick);

    public abstract void showGift(String clearTag, boolean isForce);

    public abstract void reset();
}
