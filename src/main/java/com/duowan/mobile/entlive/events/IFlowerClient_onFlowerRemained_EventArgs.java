/*
 * Event pairing a FlowerInfo with an int remaining count; both fields are final and set only in
 * the constructor.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.flower.FlowerInfo;

public final class IFlowerClient_onFlowerRemained_EventArgs {
    public final FlowerInfo flowerInfo;
    public final int remainCount;
    public IFlowerClient_onFlowerRemained_EventArgs(FlowerInfo flowerInfo, int remainCount) {
        this.flowerInfo = flowerInfo;
        this.remainCount = remainCount;
    }
}
