/*
 * Holds one global, mutable gift icon state, initially the gift value.
 */
package com.yy.live.gifticonapi;

import com.yy.mobile.liveapi.gift.IGiftServiceApi;

public class GiftIconStateManager {
    public static IGiftServiceApi.GiftIconState giftIconState = IGiftServiceApi.GiftIconState.gift;

}
