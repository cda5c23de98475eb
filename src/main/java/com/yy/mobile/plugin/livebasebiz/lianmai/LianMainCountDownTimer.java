/*
 * Wraps Android's CountDownTimer so each tick posts an onLianMaiTick event carrying the remaining
 * milliseconds, and the finish posts an onLianMaiTimeout event, both to the default RxBus; nothing
 * fires until start() is called.
 */
package com.yy.mobile.plugin.livebasebiz.lianmai;

import android.os.CountDownTimer;

import com.yy.mobile.RxBus;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTick_EventArgs;
import com.yy.mobile.livebasebiz.event.ILianMaiClient_onLianMaiTimeout_EventArgs;

public class LianMainCountDownTimer extends CountDownTimer {

    public LianMainCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {
        RxBus.getDefault().post(new ILianMaiClient_onLianMaiTimeout_EventArgs());
    }

    @Override
    public void onTick(long millisUntilFinished) {
        RxBus.getDefault().post(new ILianMaiClient_onLianMaiTick_EventArgs(millisUntilFinished));
    }
}
