package com.bratevik.base;

/**
 * Process-wide data of the signal SDK: the real-time message business id.
 */
public class SignalOSData {
    private static final SignalOSData INSTANCE = new SignalOSData();
    private volatile int rtmBusinessId;

    public static SignalOSData getInstance() {
        return INSTANCE;
    }

    public int getRtmBusinessId() {
        return rtmBusinessId;
    }

    public void setRtmBusinessId(int id) {
        rtmBusinessId = id;
    }
}
