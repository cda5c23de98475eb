/*
 * Start and end callbacks that LooperLoggerEx sends for each dispatched looper message.
 */
package com.yy.mobile.stuckminor.loopermintor;

/**
 * 消息执行监听者
 */
public interface MsgExcuteListener {
    void onMessageStart(String dispatch, long startNs, long startMs);

    void onMessageEnd(String dispatch, long startNs, long startMs, long timeCost, long timeCostMs);
}
