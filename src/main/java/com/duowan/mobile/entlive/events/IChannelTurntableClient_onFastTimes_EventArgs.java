package com.duowan.mobile.entlive.events;

/**
 * The turntable's fast-draw offer from a turntable reply: the reply's result, how many draws a
 * fast draw makes, what it costs and the kind of currency it costs.
 */
public final class IChannelTurntableClient_onFastTimes_EventArgs {
    public final int result;
    public final int fastTimes;
    public final int moneyNum;
    public final int costType;

    public IChannelTurntableClient_onFastTimes_EventArgs(int result, int fastTimes, int moneyNum, int costType) {
        this.result = result;
        this.fastTimes = fastTimes;
        this.moneyNum = moneyNum;
        this.costType = costType;
    }
}
