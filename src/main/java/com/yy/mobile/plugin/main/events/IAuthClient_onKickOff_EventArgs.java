/*
 * Immutable kick-off notice holding a raw byte payload, a reason code and a timestamp; the byte
 * array is stored by reference, not copied.
 */
package com.yy.mobile.plugin.main.events;

/**
 * 账号被踢下线。
 *
 */

public final class IAuthClient_onKickOff_EventArgs {

    public final byte[] data;
    public final int reason;
    public final long timestamp;

    public byte[] getData() {
        return data;
    }

    public int getReason() {
        return reason;
    }

    /**
     * When no timestamp is given, the field is set to 0L, so 0 marks an event built without one.
     */
    public IAuthClient_onKickOff_EventArgs(byte[] data, int reason) {
        this.data = data;
        this.reason = reason;
        this.timestamp = 0L;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public IAuthClient_onKickOff_EventArgs(byte[] data, int reason, long timestamp) {
        this.data = data;
        this.reason = reason;
        this.timestamp = timestamp;
    }
}
