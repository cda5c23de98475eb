package com.duowan.mobile.entlive.events;

import com.garvato.core.flower.FlowerInfo;

/**
 * Posted with the user's flower state each time the server answers a flower info query.
 */
public final class IFlowerClient_onGetFlowerInfo_EventArgs {

    public final FlowerInfo flowerInfo;

    public IFlowerClient_onGetFlowerInfo_EventArgs(FlowerInfo flowerInfo) {
        this.flowerInfo = flowerInfo;
    }

    public FlowerInfo getFlowerInfo() {
        return flowerInfo;
    }
}
