package com.duowan.mobile.entlive.events;

import com.yy.mobile.ui.turntable.info.TurnTableLotteryResult;

/**
 * Wraps one turntable lottery result, stored as given.
 */
public final class IChannelTurntableClient_onLottery_EventArgs {
    public final TurnTableLotteryResult lotteryResult;

    public IChannelTurntableClient_onLottery_EventArgs(TurnTableLotteryResult lotteryResult) {
        this.lotteryResult = lotteryResult;
    }
}
