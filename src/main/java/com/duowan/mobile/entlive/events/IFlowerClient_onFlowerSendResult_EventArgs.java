/*
 * Event pairing a send result code with a FlowerInfo; both fields are final and set only in the
 * constructor.
 */
package com.duowan.mobile.entlive.events;

import com.garvato.core.flower.FlowerInfo;

public final class IFlowerClient_onFlowerSendResult_EventArgs {
    public final int resultCode;
    public final FlowerInfo flowerInfo;
    public IFlowerClient_onFlowerSendResult_EventArgs(int resultCode, FlowerInfo flowerInfo) {
        this.resultCode = resultCode;
        this.flowerInfo = flowerInfo;
    }
}
