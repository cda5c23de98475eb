package com.yy.mobile.stuckminor.base;

/**
 * Listeners are attached to a thread's monitor through LooperMonitorUtil.
 */
public interface IMsgListener {

    /**
     * Called when a message was consumed
     *
     * @param msgInfo message info
     */
    void onMsgConsumed(MsgInfo msgInfo);

    /**
     * Called when a message was consumed
     *
     * @param elapsedRealTimeMs consuming elapsed real time
     */
    void onRealTimeConsumed(long elapsedRealTimeMs);
}
