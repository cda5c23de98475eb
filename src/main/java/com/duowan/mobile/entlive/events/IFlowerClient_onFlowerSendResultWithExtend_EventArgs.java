package com.duowan.mobile.entlive.events;

import com.garvato.core.flower.FlowerInfo;

import java.util.Map;

/**
 * The server's answer to sending flowers: result code, flowers sent, receiver, the user's flower
 * state afterwards and the answer's extra fields.
 */
public final class IFlowerClient_onFlowerSendResultWithExtend_EventArgs {
    public final int mResult;
    public final int mSendedNum;
    public final int mToUid;
    public final FlowerInfo mFlowerInfo;
    public final Map<String, String> mExtend;

    public IFlowerClient_onFlowerSendResultWithExtend_EventArgs(int result, int sendedNum, int toUid, FlowerInfo flowerInfo,
                                                               Map<String, String> extend) {
        this.mResult = result;
        this.mSendedNum = sendedNum;
        this.mToUid = toUid;
        this.mFlowerInfo = flowerInfo;
        this.mExtend = extend;
    }
}
