/*
 * Timed statistic record that reports a success flag, an error code and a duration as succ,
 * err_code and dur. startTiming begins a measurement with a 30 second limit and restarts any
 * running one. finish sends the result and resets the fields, onTimeout sends a failure with code
 * 1002, and stopTiming ends timing without sending. runStatisticTest drives an instance obtained
 * from StatisticService on the current thread's looper.
 */
package com.garvato.core.statistic;

import android.os.Looper;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.yy.mobile.statistic.DurationStatisticDataModel;
import com.yy.mobile.statistic.StatisticService;

public class CommonOptionSampling extends DurationStatisticDataModel {

    /**
     * Duration 超时判定
     */
    public static final long TIMEOUT_MS = 30 * 1000L;

    /**
     * 超时错误码
     */
    public static final int ERR_TIMEOUT = 1002;

    /** 成功 */
    public static final int STATUS_SUCCESS = 1;
    /** 失败 */
    public static final int STATUS_FAILURE = 0;
    /** 默认 */
    public static final int STATUS_DEFAULT = 0;

    /**
     * 成功与否
     */
    @SerializedName("succ")
    @Expose
    public int success = STATUS_DEFAULT;
    /**
     * 错误码
     */
    @SerializedName("err_code")
    @Expose
    public int errCode;
    /**
     * 耗时
     */
    @SerializedName("dur")
    @Expose
    public long duration;

    public CommonOptionSampling() {

    }

    @Override
    public String getActionName() {
        return "CommonOptionSampling";
    }


    /**
     * Calls startTiming twice, finish twice and startTiming again, then blocks in Looper.loop. On
     * a thread with no prepared looper, loop throws, and the exception is logged under the tag AA.
     */
    public static void runStatisticTest(){
        Looper.getMainLooper();
        try {
            StatisticService.getInstance().getModel(CommonOptionSampling.class).startTiming();
            StatisticService.getInstance().getModel(CommonOptionSampling.class).startTiming();
            StatisticService.getInstance().getModel(CommonOptionSampling.class).finish(true, 0);
            StatisticService.getInstance().getModel(CommonOptionSampling.class).finish(true, 0);
            StatisticService.getInstance().getModel(CommonOptionSampling.class).startTiming();
            Looper.loop();
        } catch (Exception e){
            Log.e("AA", Log.getStackTraceString(e));
        }
    }

    /**
     * 设置结束条件
     *
     * @param isSuccess 成功与否
     * @param errCode 错误码
     */
    public void finish(boolean isSuccess, int errCode) {

        // A finish while no timing is running sends nothing.
        if (!isRunning()) {
            return;
        }

        // STATUS_FAILURE and STATUS_DEFAULT are both 0, so this field marks success only when it
        // becomes 1.
        this.success = isSuccess ? STATUS_SUCCESS : STATUS_FAILURE;
        this.errCode = errCode;
        duration = onEventEnd();
        sendToContainer();

        //还原到默认的状态
        this.success = STATUS_DEFAULT;
        this.errCode = 0;
        this.duration = 0;
    }

    /**
     * 超时时以超时错误码上报
     *
     * @return 0
     */
    @Override
    public long onTimeout() {
        if (!isRunning()) {
            return 0;
        }
        // The duration is taken from the base class's timeout result before the failure status and
        // code 1002 are set and sent.
        duration = super.onTimeout();
        success = STATUS_FAILURE;
        errCode = ERR_TIMEOUT;
        sendToContainer();
        return 0;
    }


    /**
     * 结束当前计时
     */
    public void stopTiming(){
       // Ends timing without sending and without resetting the fields.
       onEventEnd();
    }

    /**
     * 开始定时，若正在计时则先结束
     */
    public void startTiming(){
        // A running measurement is ended without being sent, so its time is discarded.
        if (isRunning()) {
            onEventEnd();
        }
        success = STATUS_DEFAULT;
        errCode = 0;
        duration = 0;
        // Begins the new measurement with TIMEOUT_MS, 30000 ms, as its limit.
        super.onEventBegin(TIMEOUT_MS,true);
    }




}
